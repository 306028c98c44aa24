/*
 * Holds a device brand and model, read from JSON by parseJSON into a new bean and written back by
 * toJSON under the same "brand" and "model" keys; the database conversions return null.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAttributeBean extends BaseBean<DeviceAttributeBean> {
	private static final long serialVersionUID = 1L;

	private String mBrand;
	private String mModel;

	@Override
	public DeviceAttributeBean parseJSON(JSONObject jsonObj) {
		// Returns a new bean and leaves this one unchanged; missing keys give empty strings rather
		// than null.
		DeviceAttributeBean bean = new DeviceAttributeBean();
		bean.setBrand(jsonObj.optString("brand"));
		bean.setModel(jsonObj.optString("model"));
		return bean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("brand", mBrand);
			obj.put("model", mModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public DeviceAttributeBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public String getBrand() {
		return mBrand;
	}

	public void setBrand(String mBrand) {
		this.mBrand = mBrand;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String mModel) {
		this.mModel = mModel;
	}
}
