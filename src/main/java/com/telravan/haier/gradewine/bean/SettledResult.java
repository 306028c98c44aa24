package com.telravan.haier.gradewine.bean;

import org.json.JSONObject;

/**
 * Merchant settle-in contact: the fields of SettledBean read from the reply's data object (or
 * from the reply itself when it has no data object).
 */
public class SettledResult extends SettledBean {

	@Override
	public SettledResult parseJSON(JSONObject jsonObj) {
		JSONObject data = jsonObj.optJSONObject("data");
		if (data == null) {
			data = jsonObj;
		}
		setPhone(data.optString("phone"));
		set申请地址(data.optString("申请地址"));
		set邮箱(data.optString("邮箱"));
		return this;
	}

	public String getAddress() {
		return get申请地址();
	}

	public String getEmail() {
		return get邮箱();
	}
}
