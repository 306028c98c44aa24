/*
 * Parses a resource reply into five public strings, the status pair plus resId, quota and uri,
 * each read from a top-level key of the same name; the other overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 所有接口的状态结果类
 */
public class ResourcesBean extends BaseBean<ResourcesBean> {

	private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;
	public String resId;
	public String quota;
	public String uri;

	/**
	 * Prints only the status pair, not resId, quota or uri.
	 */
	@Override
	public String toString() {
		return "{" + "retCode=" + retCode + ", retInfo=" + retInfo + "}";
	}

	@Override
	public ResourcesBean parseJSON(JSONObject jsonObj) {

		// Null input leaves all five fields unchanged; absent keys become empty strings.
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
			resId = jsonObj.optString("resId");
			quota = jsonObj.optString("quota");
			uri = jsonObj.optString("uri");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ResourcesBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
