/*
 * Holds a device's online flag read from JSON. parseJSON uses optBoolean, so a missing or
 * unconvertible online key yields false, and it returns this.
 */
package com.telravan.haier.gradewine.bean;

import org.json.JSONObject;

public class DeviceStatusBean {
	private static final long serialVersionUID = 1L;
	public boolean online;
	
	public String getOnline() {
		return String.valueOf(online);
	}
	
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public DeviceStatusBean parseJSON(JSONObject jsonObj) {
		online = jsonObj.optBoolean("online");
		return this;
	}
}
