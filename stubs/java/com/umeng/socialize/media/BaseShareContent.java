// Stand-in for the Umeng social SDK: what is shared to one platform (title, text, link, picture).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	private String mTitle;
	private String mShareContent;
	private String mTargetUrl;
	private UMImage mShareImage;

	/** The platform this content is meant for. */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getShareContent() {
		return mShareContent;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}

	public UMImage getShareImage() {
		return mShareImage;
	}
}
