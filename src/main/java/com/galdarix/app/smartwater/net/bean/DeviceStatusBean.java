/*
 * Holds a device's online flag and converts it to and from a JSON object with a single "online"
 * key; DeviceBean reads and writes it under its "status" key.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusBean extends BaseBean<DeviceStatusBean>{
	private static final long serialVersionUID = 1L;
	private Boolean online ;
	
	public DeviceStatusBean(){}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	@Override
	public DeviceStatusBean parseJSON(JSONObject jsonObj) {
		DeviceStatusBean bean = new DeviceStatusBean();
		// optBoolean yields false when the key is missing or not a boolean, so a parsed bean never
		// holds null here.
		bean.setOnline(jsonObj.optBoolean("online"));
		return bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// A null online goes to put as an Object, so the key is dropped.
			obj.put("online",online);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public DeviceStatusBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
