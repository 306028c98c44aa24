package com.telravan.haier.gradewine.bean;

import org.json.JSONObject;

/**
 * Type of a device; typeIdentifier is the 64-hex type id the app compares.
 */
public class DeviceTypeBean {

	public String typeIdentifier;

	public String getTypeIdentifier() {
		return typeIdentifier;
	}

	/** Fills this bean from the device's "type" object and returns it. */
	public DeviceTypeBean parseJSON(JSONObject jsonObj) {
		typeIdentifier = jsonObj.optString("typeIdentifier");
		return this;
	}
}
