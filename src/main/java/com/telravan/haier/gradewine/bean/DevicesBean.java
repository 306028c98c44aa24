/*
 * Reads a device description from JSON into four strings (id, mac, name, location) and four nested
 * beans (attrs, version, status, type), each nested bean parsing its own sub-object. attrs,
 * version and status are created only when their key holds an object. type is created up front and
 * reused. There is no database mapping: cursorToBean and beanToValues return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DevicesBean extends BaseBean<DevicesBean> {
	private static final long serialVersionUID = 1L;

	public String id;

	public String mac;

	public String name;

	public String location;
	
	public DeviceAttrsBean attrs;

	public DeviceVersionBean version;

	public DeviceStatusBean status;

	/**
	 * Created with the bean, so type is non-null even when no "type" object arrives, unlike the
	 * other three nested beans.
	 */
	public DeviceTypeBean type = new DeviceTypeBean();

	@Override
	public String toString() {
		// Nested beans are printed through their own toString, and a nested bean that was never
		// created prints as "null".
		return "{" +
			"id=" + id + ", " +
			"mac=" + mac + ", " +
			"name=" + name + ", " +
			"attrs=" + attrs + ", " +
			"version=" + version + ", " +
			"status=" + status + ", " +
			"type=" + type + ", " +
			"location=" + location +
			"}";
	}

	@Override
	public DevicesBean parseJSON(JSONObject jsonObj) {
		// A null input changes nothing and still returns this.
		if (jsonObj != null) {
			id = jsonObj.optString("id");
			mac = jsonObj.optString("mac");
			name = jsonObj.optString("name");
			location = jsonObj.optString("location");
			JSONObject jsonAttrs = jsonObj.optJSONObject("attrs");
			// When "attrs" is missing or not an object, any attrs bean from an earlier parse is
			// kept, not cleared; version and status behave the same way.
			if (null != jsonAttrs) {
				attrs = new DeviceAttrsBean();
				attrs.parseJSON(jsonAttrs);
			}
			JSONObject jsonVersion = jsonObj.optJSONObject("version");
			if (null != jsonVersion) {
				version = new DeviceVersionBean();
				version.parseJSON(jsonVersion);
			}
			JSONObject jsonStatus = jsonObj.optJSONObject("status");
			if (null != jsonStatus) {
				status = new DeviceStatusBean();
				status.parseJSON(jsonStatus);
			}
			JSONObject jsonType = jsonObj.optJSONObject("type");
			if (null != jsonType) {
				type.parseJSON(jsonType);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	@Override
	public DevicesBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
        return null;
	}
}
