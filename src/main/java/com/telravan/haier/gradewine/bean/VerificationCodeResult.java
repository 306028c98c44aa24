/*
 * Parses a verification-code reply in two ways: parseJSON(JSONObject) fills only transactionId on
 * this instance, while the Gson overload builds a new bean from a JSON string.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import org.json.JSONObject;

public class VerificationCodeResult extends HaierBaseBean<VerificationCodeResult> {
	private static final long serialVersionUID = -6098033259570227745L;
	public String transactionId;

	@Override
	public VerificationCodeResult parseJSON(JSONObject jsonObj) {
		// Null input leaves transactionId unchanged; retCode and retInfo are not read here.
		if (jsonObj != null) {
			transactionId = jsonObj.optString("transactionId");
		}
		return this;
	}

	/** Reads the whole reply (retCode, retInfo, transactionId) into a new bean. */
	public VerificationCodeResult parseJSON(Gson gson, String json) {
		// This instance is not changed; callers must keep the returned object.
		return gson.fromJson(json, VerificationCodeResult.class);
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VerificationCodeResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
