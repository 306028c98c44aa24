/*
 * Parses a reply whose data object describes one WelcomeBean. result and message are copied, and
 * the six bean fields are read with optString, so a missing key gives an empty string rather than
 * an exception.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class WelcomeResult extends BaseBean<WelcomeResult>{
	private String result;
	private String message;
	private String data;
	/**
	 * Stays null when the reply has no data object, so callers must check it before use.
	 */
	private WelcomeBean welcomeBean;
	public WelcomeBean getWelcomeBean() {
		return welcomeBean;
	}
	public void setWelcomeBean(WelcomeBean welcomeBean) {
		this.welcomeBean = welcomeBean;
	}
	@Override
	public WelcomeResult parseJSON(JSONObject jsonObj) {
		result=jsonObj.optString("result");			
		message=jsonObj.optString("message");
		// This local shadows the data field, so parsing never sets the String returned by getData.
		JSONObject data=jsonObj.optJSONObject("data");
		if (data!=null) {
			WelcomeBean bean=new WelcomeBean();
			bean.setFlash_pic(data.optString("flash_pic"));
			bean.setName(data.optString("name"));
			bean.setFlash_pic_m(data.optString("flash_pic_m"));
			bean.setName_m(data.optString("name_m"));
			// The JSON keys endtime and starttime have no underscore, unlike the bean's field
			// names.
			bean.setEnd_time(data.optString("endtime"));
			bean.setStart_time(data.optString("starttime"));
			this.setWelcomeBean(bean);
		}
		return  this;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public WelcomeResult cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	
	
}
