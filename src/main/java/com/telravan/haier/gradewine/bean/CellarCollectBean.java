/*
 * One page of cellar entries added to BaseApiBean's command and result: the entry list, the total
 * in all_counts, and range_return.
 */
package com.telravan.haier.gradewine.bean;

import java.util.List;

public class CellarCollectBean extends BaseApiBean {

	private static final long serialVersionUID = -5539695908047042517L;
	/**
	 * Stays null until set, so callers must check it before iterating.
	 */
	private List<CellarBean> cellar;
	//获取的全部个数
	private int all_counts;
	private int range_return;

	public int getRange_return() {
		return range_return;
	}

	public void setRange_return(int range_return) {
		this.range_return = range_return;
	}

	public int getAll_counts() {
		return all_counts;
	}

	public void setAll_counts(int all_counts) {
		this.all_counts = all_counts;
	}

	public List<CellarBean> getCellar() {
		return cellar;
	}

	public void setCellar(List<CellarBean> cellar) {
		this.cellar = cellar;
	}
}
