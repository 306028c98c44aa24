/*
 * Reads a status-only reply: parseJSON copies the inherited retCode and retInfo from the JSON
 * object and returns this instance, and toString prints the same two values; the other overrides
 * return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 返回状态结果类
 */
public class NoDataResult extends HaierBaseBean<NoDataResult> {

	private static final long serialVersionUID = -201306521699988970L;

	@Override
	public String toString() {
		return "{" + "retCode=" + retCode + ", retInfo=" + retInfo + "}";
	}

	@Override
	public NoDataResult parseJSON(JSONObject jsonObj) {

		// Null input leaves both fields unchanged.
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
	public NoDataResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
