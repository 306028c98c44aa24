package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * Help block of a search reply; the app reads none of its content.
 */
public class HelpInfoBean extends KachaBean {

	private static final long serialVersionUID = 1L;
}
