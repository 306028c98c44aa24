package com.telravan.haier.gradewine.search.bean;

/**
 * The wine matched by one search of the history; the same fields as SimilarBean.
 */
public class MyKachaSearchMatchBean extends SimilarBean {

	private static final long serialVersionUID = 1L;
}
