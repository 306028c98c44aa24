package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * A shop selling one vintage: name or logo, price, product page and retailer_online_flag (a number;
 * 3 or more = can be bought online).
 */
public class WineDetailYearRetailearBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String retailear_name;
	private String retailer_logo_url;
	private String retailer_online_flag;
	private String price;
	private String product_url;

	public String getRetailear_name() {
		return retailear_name;
	}

	public String getRetailer_logo_url() {
		return retailer_logo_url;
	}

	public String getRetailer_online_flag() {
		return retailer_online_flag;
	}

	public String getPrice() {
		return price;
	}

	public String getProduct_url() {
		return product_url;
	}
}
