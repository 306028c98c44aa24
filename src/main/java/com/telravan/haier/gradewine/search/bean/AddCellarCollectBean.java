/*
 * Response bean that adds a single CellarBean to BaseKachaBean; the CellarBean is held in cellar
 * and stays null until setCellar is called.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

public class AddCellarCollectBean extends BaseKachaBean {

	private static final long serialVersionUID = 2911474440429670472L;

	private CellarBean cellar;

	public CellarBean getCellar() {
		return cellar;
	}

	public void setCellar(CellarBean cellar) {
		this.cellar = cellar;
	}
}
