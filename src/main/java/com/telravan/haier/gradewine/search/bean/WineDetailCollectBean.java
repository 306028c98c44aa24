package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

import java.util.List;

/**
 * Reply of "is this wine collected": result plus the wine ids in the user's cellar.
 */
public class WineDetailCollectBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private List<String> cellar;

	public List<String> getCellar() {
		return cellar;
	}
}
