package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

/**
 * Reply of the like query: result plus info.
 */
public class WineLikeBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private WineLikeInfoBean info;

	public WineLikeInfoBean getInfo() {
		return info;
	}
}
