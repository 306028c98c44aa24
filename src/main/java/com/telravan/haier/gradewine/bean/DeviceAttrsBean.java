package com.telravan.haier.gradewine.bean;

import org.json.JSONObject;

/**
 * Attributes of a device: brand and model.
 */
public class DeviceAttrsBean {

	public String brand;
	public String model;

	/** Fills this bean from the device's "attrs" object and returns it. */
	public DeviceAttrsBean parseJSON(JSONObject jsonObj) {
		brand = jsonObj.optString("brand");
		model = jsonObj.optString("model");
		return this;
	}
}
