package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * Reply of the bar-code lookup: result ("0" = wine found) with the wine id in data.id; retCode and
 * retInfo (inherited) when the server answers with a status code instead.
 */
public class BrandCodeResult extends HaierBaseBean<BrandCodeResult> {

	private static final long serialVersionUID = 1L;
	private String result;
	private String id;

	@Override
	public BrandCodeResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		retCode = jsonObj.optString("retCode");
		retInfo = jsonObj.optString("retInfo");
		JSONObject data = jsonObj.optJSONObject("data");
		if (data != null) {
			id = data.optString("id");
		}
		return this;
	}

	public String getResult() {
		return result;
	}

	public String getId() {
		return id;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BrandCodeResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
