/*
 * Holds the title, type, url and content of a device manual. parseJSON fills this instance from a
 * JSON object, and toJSON writes the same four keys back. The BaseBean database conversions return
 * null here, so the bean has no database form.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The manual of a device type ("manual" of UserAPIDevice's reply).
 */
public class DeviceBookBean extends BaseBean<DeviceBookBean> {
	private static final long serialVersionUID = 1L;

	private String mTitle;
	private String mType;
	private String mUrl;
	private String mContent;

	/**
	 * Fills and returns this instance. Missing keys become empty strings.
	 */
	@Override
	public DeviceBookBean parseJSON(JSONObject jsonObj) {
		setTitle(jsonObj.optString("title"));
		setType(jsonObj.optString("type"));
		setUrl(jsonObj.optString("url"));
		setContent(jsonObj.optString("content"));
		return this;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			// A null field leaves its key out, because org.json's put drops null values; after
			// parseJSON no field is null, so all four keys are written.
			obj.put("title", mTitle);
			obj.put("type", mType);
			obj.put("url", mUrl);
			obj.put("content", mContent);
		} catch (JSONException e) {
			// The keys are constants and the values are strings, so put is not expected to throw;
			// the object built so far is still returned.
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public DeviceBookBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}
}
