/*
 * Carries five request fields as strings: login name, account type, validation type, validation
 * scene and recipient. They are filled either by the full constructor or by parseJSON. toJSON
 * turns them into a flat JSON object whose keys match the parse keys, so a parsed bean
 * round-trips.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetActivitionCodeBean extends BaseBean<GetActivitionCodeBean>{
	private static final long serialVersionUID = 1L;

	private String mLoginName;
	private String mAccType;
	private String mValidateType;
	private String mValidateScene;
	private String mSendTo;
	
	/**
	 * Leaves every field null; toJSON then emits an empty object because put drops null values.
	 */
	public GetActivitionCodeBean(){}
	
	/**
	 * Assigns the arguments in order without checks; null arguments are stored as they are.
	 */
	public GetActivitionCodeBean(String mLoginName, String mAccType,
			String mValidateType, String mValidateScene, String mSendTo) {
		super();
		this.mLoginName = mLoginName;
		this.mAccType = mAccType;
		this.mValidateType = mValidateType;
		this.mValidateScene = mValidateScene;
		this.mSendTo = mSendTo;
	}

	@Override
	public GetActivitionCodeBean parseJSON(JSONObject jsonObj) {
		// Returns a new bean rather than filling this one. optString turns each missing key into
		// an empty string, so no field of the result is null.
		GetActivitionCodeBean mGetActivitionCodeBean = new GetActivitionCodeBean();
		mGetActivitionCodeBean.setLoginName(jsonObj.optString("loginName"));
		mGetActivitionCodeBean.setAccType(jsonObj.optString("accType"));
		mGetActivitionCodeBean.setValidateType(jsonObj.optString("validateType"));
		mGetActivitionCodeBean.setValidateScene(jsonObj.optString("validateScene"));
		mGetActivitionCodeBean.setSendTo(jsonObj.optString("sendTo"));
		return mGetActivitionCodeBean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("loginName",mLoginName);
			obj.put("accType",mAccType);
			obj.put("validateType",mValidateType);
			obj.put("validateScene", mValidateScene);
			obj.put("sendTo", mSendTo);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public GetActivitionCodeBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	public String getLoginName() {
		return mLoginName;
	}

	public void setLoginName(String mLoginName) {
		this.mLoginName = mLoginName;
	}

	public String getAccType() {
		return mAccType;
	}

	public void setAccType(String mAccType) {
		this.mAccType = mAccType;
	}

	public String getValidateType() {
		return mValidateType;
	}

	public void setValidateType(String mValidateType) {
		this.mValidateType = mValidateType;
	}

	public String getValidateScene() {
		return mValidateScene;
	}

	public void setValidateScene(String mValidateScene) {
		this.mValidateScene = mValidateScene;
	}

	public String getSendTo() {
		return mSendTo;
	}

	public void setSendTo(String mSendTo) {
		this.mSendTo = mSendTo;
	}

	/**
	 * Static accessor for the serialisation version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
