package com.telravan.haier.gradewine.search.bean;

/**
 * A wine found by a search (wine_id, sign, year, region, country as CellarBean) with its Chinese
 * and English name.
 */
public class SimilarBean extends CellarBean {

	private static final long serialVersionUID = 1L;
	private String wine_name;
	private String wine_name_en;

	public String getWine_name() {
		return wine_name;
	}

	public void setWine_name(String wine_name) {
		this.wine_name = wine_name;
	}

	public String getWine_name_en() {
		return wine_name_en;
	}

	public void setWine_name_en(String wine_name_en) {
		this.wine_name_en = wine_name_en;
	}
}
