/*
 * Holds a reply with an app id, a status pair and an optional nested appAdapter record. parseJSON
 * fills the three strings from top-level keys and, when appAdapter is present, builds a
 * PMSappAdapterbean from its five keys; the other overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class PMSResult extends BaseBean<PMSResult> {

	private String appId;
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetInfo() {
		return retInfo;
	}
	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}
	
	/**
	 * Stays null when the reply has no appAdapter object.
	 */
	PMSappAdapterbean pmsappadapterbean = null;

	public PMSappAdapterbean getPmsappadapterbean() {
		return pmsappadapterbean;
	}

	public void setPmsappadapterbean(PMSappAdapterbean pmsappadapterbean) {
		this.pmsappadapterbean = pmsappadapterbean;
	}

	private String retCode;
	private String retInfo;
	


	@Override
	public PMSResult parseJSON(JSONObject jsonObj) {
		// Expects a non-null jsonObj; absent keys give empty strings.
		appId = jsonObj.optString("appId");
		retCode = jsonObj.optString("retCode");
		retInfo = jsonObj.optString("retInfo");
		// The value is cast straight to JSONObject, so an appAdapter value that is not an object
		// throws ClassCastException here.
		JSONObject data = (JSONObject)jsonObj.opt("appAdapter");
		if(data!=null){
			pmsappadapterbean = new PMSappAdapterbean();
			try {
				pmsappadapterbean = new PMSappAdapterbean();
				pmsappadapterbean.setId(data.optString("id"));
				pmsappadapterbean.setM2mCallbackUri(data.optString("m2mCallbackUri"));
				pmsappadapterbean.setName(data.optString("name"));
				pmsappadapterbean.setType(data.optString("type"));
				pmsappadapterbean.setUri((data.optString("uri")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public PMSResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
