/*
 * Parses a verification reply into retCode, retInfo and transactionId from top-level keys;
 * toString prints all three, e.g. {retCode=0, retInfo=ok, transactionId=t1}, and the other
 * overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class VerifyCodeBean extends BaseBean<VerifyCodeBean> {

	private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;
	public String transactionId;
	
	@Override
	public String toString() {
		return "{" + "retCode=" + retCode + ", retInfo=" + retInfo + ", transactionId="
				+ transactionId + "}";
	}

	@Override
	public VerifyCodeBean parseJSON(JSONObject jsonObj) {
		
		// Null input leaves all three fields unchanged; absent keys become empty strings.
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
			transactionId = jsonObj.optString("transactionId");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VerifyCodeBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
