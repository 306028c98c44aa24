package com.telravan.haier.gradewine.bean;

/**
 * One search hit: id and name as SearchRecommendBean, plus the picture url.
 */
public class SearchBean extends SearchRecommendBean {

	private static final long serialVersionUID = 1L;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
