package com.telravan.haier.gradewine.bean;

/**
 * A row of the bundled city name table: the city name and its sort key.
 */
public class CityNameBean {

	private String cityName;
	private String nameSort;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
