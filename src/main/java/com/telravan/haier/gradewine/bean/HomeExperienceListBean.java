package com.telravan.haier.gradewine.bean;

/**
 * One item of the home page's "artice" list, cached in its own table; the same columns as NewBean.
 */
public class HomeExperienceListBean extends NewBean {

	private static final long serialVersionUID = 1L;
}
