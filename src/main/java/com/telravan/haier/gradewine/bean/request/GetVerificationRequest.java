/*
 * Request for fetching a verification code, holding five string fields. The fields are set either
 * through the five-argument constructor or by parseJSON, which reads them from a JSON object and
 * returns the same instance.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功能描述：获取验证码请求
 */
public class GetVerificationRequest extends
		HaierBaseBean<GetVerificationRequest> {

	private static final long serialVersionUID = 6534083886031307844L;

	/**
	 * 登录名称
	 */
	public String loginName;

	public String validateType;

	public String sendTo;

	public String accType;

	public String validateScene;

	/**
	 * Uses optString, so a missing key becomes the empty string rather than null. For example,
	 * {"loginName":"u1"} sets loginName to "u1" and leaves the other four fields as "". A null
	 * argument leaves all fields untouched.
	 */
	@Override
	public GetVerificationRequest parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			loginName = jsonObj.optString("loginName");
			validateType = jsonObj.optString("validateType");
			sendTo = jsonObj.optString("sendTo");
			accType = jsonObj.optString("accType");
			validateScene = jsonObj.optString("validateScene");
		}
		return this;
	}

	/**
	 * No-argument form, for instances that parseJSON fills afterwards.
	 */
	public GetVerificationRequest() {
	}

	/**
	 * Argument order is loginName, validateType, sendTo, accType, validateScene. All are strings,
	 * so swapped arguments still compile.
	 */
	public GetVerificationRequest(String loginName,
			String validateType, String sendTo,
			String accType,String validateScene) {
		super();
		this.loginName = loginName;
		this.validateType = validateType;
		this.sendTo = sendTo;
		this.accType = accType;
		this.validateScene = validateScene;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetVerificationRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
