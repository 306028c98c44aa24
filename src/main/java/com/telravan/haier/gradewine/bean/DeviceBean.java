package com.telravan.haier.gradewine.bean;

/**
 * Local copy (xUtils DbUtils table) of a bound device: name, mac, type id and the area code of
 * its city.
 */
public class DeviceBean {

	/** Row key of the DbUtils table. */
	private int id;
	private String name;
	private String mac;
	private String typeIdentifier;
	private String devicectiy;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getTypeIdentifier() {
		return typeIdentifier;
	}

	public void setTypeIdentifier(String typeIdentifier) {
		this.typeIdentifier = typeIdentifier;
	}

	public String getDevicectiy() {
		return devicectiy;
	}

	public void setDevicectiy(String devicectiy) {
		this.devicectiy = devicectiy;
	}
}
