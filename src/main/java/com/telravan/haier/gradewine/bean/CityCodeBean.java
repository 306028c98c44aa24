/*
 * Holds one row of the city code table as four strings, each with a getter and setter, and does no
 * parsing or checking.
 */
package com.telravan.haier.gradewine.bean;

/**
 * A row of the bundled city code table: name, area id and position.
 */
public class CityCodeBean {

	private String name;
	private String areaId;
	/**
	 * Latitude and longitude stay unparsed text, so a caller that needs numbers must convert them
	 * and handle bad values itself.
	 */
	private String latitude;
	private String longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
