/*
 * BaseKachaBean subclass carrying only a list of MyKachaSearchMatchBean entries in match; the list
 * is null until setMatch runs and is returned as the same list object.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

import java.util.List;

public class MyKachaWineIdBean extends BaseKachaBean {

	private static final long serialVersionUID = 3581515867196167817L;
	
	private List<MyKachaSearchMatchBean> match;

	public List<MyKachaSearchMatchBean> getMatch() {
		return match;
	}

	public void setMatch(List<MyKachaSearchMatchBean> match) {
		this.match = match;
	}

}
