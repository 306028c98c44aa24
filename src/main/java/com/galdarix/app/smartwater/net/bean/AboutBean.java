/*
 * Holds a title, type and data string read from JSON; parseJSON fills this same instance and
 * returns it, and toJSON writes the values back out.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutBean extends BaseBean<AboutBean>{
	private static final long serialVersionUID = 1L;

	private String mTitle;
	private String mType;
	private String mData;

	@Override
	public AboutBean parseJSON(JSONObject jsonObj) {
		setTitle(jsonObj.optString("title"));
		setType(jsonObj.optString("type"));
		// The "content" key fills mData, while toJSON writes it under "data", so the read and
		// write key sets differ.
		setData(jsonObj.optString("content"));
		return this;
	}


	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("title", mTitle);
			obj.put("type", mType);
			obj.put("data", mData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Both database conversions return null, so this bean is mapped only to and from JSON here.
	 */
	@Override
	public AboutBean cursorToBean(Cursor cursor) {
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
	public String getData() {
		return mData;
	}
	public void setData(String mData) {
		this.mData = mData;
	}

}
