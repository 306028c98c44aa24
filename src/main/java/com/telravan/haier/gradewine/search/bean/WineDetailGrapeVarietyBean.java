package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * One grape variety of a wine: name and the page that describes it.
 */
public class WineDetailGrapeVarietyBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String grape_name;
	private String grape_url;

	public String getGrape_name() {
		return grape_name;
	}

	public String getGrape_url() {
		return grape_url;
	}
}
