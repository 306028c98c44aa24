/*
 * Common status reply: parseJSON copies retCode and retInfo from top-level keys and returns this
 * instance, and toString prints them, so retCode 0 and retInfo ok give {retCode=0, retInfo=ok}.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 所有接口的状态结果类
 */
public class StatusBean extends BaseBean<StatusBean> {

	private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;

	@Override
	public String toString() {
		return "{" + "retCode=" + retCode + ", retInfo=" + retInfo + "}";
	}

	@Override
	public StatusBean parseJSON(JSONObject jsonObj) {

		// Null input leaves both fields unchanged; absent keys become empty strings.
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public StatusBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
