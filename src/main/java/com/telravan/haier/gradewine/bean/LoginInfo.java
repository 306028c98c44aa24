/*
 * Holds a reply's retCode, retInfo and userId strings, read from JSON by parseJSON; toString lists
 * all three.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class LoginInfo  extends HaierBaseBean<LoginInfo>{
	private static final long serialVersionUID = 4190998875687859373L;
	public String retCode;
	public String retInfo;
	public String userId;
	
	@Override
	public String toString() {
		return "LoginInfo [retCode=" + retCode + ", retInfo=" + retInfo
				+ ", userId=" + userId + "]";
	}
	/**
	 * A null object leaves the fields untouched and still returns this; each missing key sets its
	 * field to an empty string.
	 */
	@Override
	public LoginInfo parseJSON(JSONObject jsonObj) {
	if(jsonObj != null){
		retCode = jsonObj.optString("retCode");
		retInfo = jsonObj.optString("retInfo");
		userId = jsonObj.optString("userId");
	}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public LoginInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
