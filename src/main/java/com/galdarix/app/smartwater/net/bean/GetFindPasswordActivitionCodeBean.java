/*
 * Carries the same request fields as the activation-code bean plus a sequence id, six strings in
 * all. They are filled either by the six-argument constructor or by parseJSON. toJSON writes them
 * back under the same keys that parseJSON reads, so a parsed bean round-trips.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFindPasswordActivitionCodeBean extends BaseBean<GetFindPasswordActivitionCodeBean>{
	private static final long serialVersionUID = 1L;

	private String mLoginName;
	private String mSequenceId;
	private String mAccType;
	private String mValidateType;
	private String mValidateScene;
	private String mSendTo;
	
	public GetFindPasswordActivitionCodeBean(){}
	
	/**
	 * The argument order is login name, sequence id, account type, validation type, validation
	 * scene, recipient. All six are strings, so swapping two still compiles.
	 */
	public GetFindPasswordActivitionCodeBean(String mLoginName, String mSequenceId, String mAccType,String mValidateType,
			String mValidateScene, String mSendTo) {
		super();
		this.mLoginName = mLoginName;
		this.mSequenceId = mSequenceId;
		this.mAccType = mAccType;
		this.mValidateType = mValidateType;
		this.mValidateScene = mValidateScene;
		this.mSendTo = mSendTo;
	}

	@Override
	public GetFindPasswordActivitionCodeBean parseJSON(JSONObject jsonObj) {
		// Builds and returns a new bean and leaves this one unchanged. optString gives an empty
		// string for a missing key, so parsing never throws and no field ends up null.
		GetFindPasswordActivitionCodeBean mGetActivitionCodeBean = new GetFindPasswordActivitionCodeBean();
		mGetActivitionCodeBean.setLoginName(jsonObj.optString("loginName"));
		mGetActivitionCodeBean.setSequenceId(jsonObj.optString("sequenceId"));
		mGetActivitionCodeBean.setAccType(jsonObj.optString("accType"));
		mGetActivitionCodeBean.setValidateType(jsonObj.optString("validateType"));
		mGetActivitionCodeBean.setValidateScene(jsonObj.optString("validateScene"));
		mGetActivitionCodeBean.setSendTo(jsonObj.optString("sendTo"));
		return mGetActivitionCodeBean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		// Keys are written only for non-null fields, since put removes a key given null; a
		// default-constructed bean yields an empty object.
		try {
			obj.put("loginName",mLoginName);
			obj.put("sequenceId",mSequenceId);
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
	public GetFindPasswordActivitionCodeBean cursorToBean(Cursor cursor) {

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
	public String getSequenceId() {
		return mSequenceId;
	}

	public void setSequenceId(String mSequenceId) {
		this.mSequenceId = mSequenceId;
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
	 * Static accessor for the serialisation version constant, independent of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
