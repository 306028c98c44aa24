/*
 * Holds one element of WineDetailBean's year_list: a vintage year, two title and price pairs kept
 * as text, and the shops selling that vintage.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

import java.util.List;

/**
 * Prices of one vintage: internal and external price with their titles, and the shops.
 */
public class WineDetailYearBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String year;
	private String internal_title;
	private String internal_price;
	private String external_title;
	private String external_price;
	/**
	 * Null when the reply has no shops for this vintage, so check before iterating.
	 */
	private List<WineDetailYearRetailearBean> retailear_list;

	public String getYear() {
		return year;
	}

	public String getInternal_title() {
		return internal_title;
	}

	public String getInternal_price() {
		return internal_price;
	}

	public String getExternal_title() {
		return external_title;
	}

	public String getExternal_price() {
		return external_price;
	}

	public List<WineDetailYearRetailearBean> getRetailear_list() {
		return retailear_list;
	}
}
