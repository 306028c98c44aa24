package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * Advert block of a search reply; the app reads none of its content.
 */
public class SearchResultAdvertBaen extends KachaBean {

	private static final long serialVersionUID = 1L;
}
