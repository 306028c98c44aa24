/*
 * Wraps a device-list reply: retCode, retInfo and one DevicesBean. Each element of "devices" is
 * parsed into that same device object in turn. With several devices, the string fields end up
 * holding the last element's values, and each nested bean holds the last element that supplied it.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadUserDevice extends BaseBean<DownLoadUserDevice> {
	private static final long serialVersionUID = 1L;

	public String retCode;

	public String retInfo;

	/**
	 * This single instance is reused for every element and is never replaced.
	 */
	public DevicesBean device = new DevicesBean();

	@Override
	public String toString() {
		return "{" + "retCode=" + retCode + ", " + "retInfo=" + retInfo + ", "
				+ "device=" + device + "}";
	}

	@Override
	public DownLoadUserDevice parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
			JSONObject jsonDevice = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			jsonArray = jsonObj.optJSONArray("devices");
			// A missing or empty "devices" array leaves device exactly as it was.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						jsonDevice = (JSONObject) jsonArray.get(i);
						if (null != jsonDevice) {
							device.parseJSON(jsonDevice);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	@Override
	public DownLoadUserDevice cursorToBean(Cursor cursor) {
        return null;
	}

	@Override
	public ContentValues beanToValues() {
        return null;
	}
}
