package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * Likes of a wine: count and state ("1" = liked by this user), both numbers as text.
 */
public class WineLikeInfoBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String count;
	private String state;

	public String getCount() {
		return count;
	}

	public String getState() {
		return state;
	}
}
