/*
 * Carries a share request as four plain strings with getters and setters. Nothing is checked or
 * defaulted, so unset fields stay null and the sharing code must handle that.
 */
package com.telravan.haier.gradewine.bean;

/**
 * What a web page asks to share: title, text, picture and link.
 */
public class ShareInfoBean {

	private String title;
	private String content;
	private String imageUrl;
	private String targetUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
