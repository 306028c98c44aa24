/*
 * Request for checking a verification code, holding five string fields. The fields are set either
 * by the constructor or by parseJSON, which overwrites them from a JSON object and returns the
 * same instance.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功能描述：验证码接口bean类
 */
public class TestVerificationRequest extends
		HaierBaseBean<TestVerificationRequest> {

	private static final long serialVersionUID = 6257709216490645801L;

	public String loginName;

	public String validateType;

	public String validateScene;

	public String transactionId;

	public String accType;

	/**
	 * Missing keys become "" through optString; for example, {"transactionId":"t"} clears the
	 * other four fields to "". A null argument leaves the current values as they are.
	 */
	@Override
	public TestVerificationRequest parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			loginName = jsonObj.optString("loginName");
			validateScene = jsonObj.optString("validateScene");
			validateType = jsonObj.optString("validateType");
			transactionId = jsonObj.optString("transactionId");
			accType = jsonObj.optString("accType");
		}
		return this;
	}

	/**
	 * Argument order is loginName, validateScene, validateType, transactionId, accType. This
	 * differs from both the declaration order and the order used by the code-fetching request, and
	 * a swap still compiles because all are strings.
	 */
	public TestVerificationRequest(String loginName, String validateScene, String validateType, String transactionId, String accType) {
		super();
		this.loginName = loginName;
		this.validateScene = validateScene;
		this.validateType = validateType;
		this.accType = accType;
		this.transactionId = transactionId;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public TestVerificationRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
