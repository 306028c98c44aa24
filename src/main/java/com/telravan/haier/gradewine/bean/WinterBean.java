package com.telravan.haier.gradewine.bean;

import java.util.List;

/**
 * A wine cellar (merchant): logo, name, address, phone, services and its wines by class.
 */
public class WinterBean {

	private String logoUrl;
	private String name;
	private String address;
	private String phone;
	private String disservices;
	private List<WineTypeBean> wineTyeList;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDisservices() {
		return disservices;
	}

	public void setDisservices(String disservices) {
		this.disservices = disservices;
	}

	public List<WineTypeBean> getWineTyeList() {
		return wineTyeList;
	}

	public void setWineTyeList(List<WineTypeBean> wineTyeList) {
		this.wineTyeList = wineTyeList;
	}
}
