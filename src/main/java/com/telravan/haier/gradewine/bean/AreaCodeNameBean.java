package com.telravan.haier.gradewine.bean;

/**
 * A province or city of the area pickers: code, name, the country id of a city, and whether it is
 * the checked one.
 */
public class AreaCodeNameBean {

	private String code;
	private String name;
	private String countryId;
	private boolean checked;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
