package com.telravan.haier.gradewine.bean;

/**
 * A wine of a cellar's price list: id, name and price as VintageWineBean (name is the wine name).
 */
public class WineBean extends VintageWineBean {

	private static final long serialVersionUID = 1L;

	public String getWineName() {
		return getName();
	}

	public void setWineName(String wineName) {
		setName(wineName);
	}
}
