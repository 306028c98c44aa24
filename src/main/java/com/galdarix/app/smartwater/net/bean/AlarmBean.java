/*
 * Carries one alarm's id, code, message and time as strings, filled either by the four-argument
 * constructor or by parseJSON, plus a public delete flag. parseJSON returns a new AlarmBean and
 * leaves the one it is called on unchanged, so callers must use the returned object.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmBean extends BaseBean<AlarmBean>{

	private static final long serialVersionUID = 1L;
	
	public AlarmBean() {}
	public AlarmBean(String alerm_id, String alerm_code, String alerm_msg,
			String alerm_time) {
		this.mAlermId = alerm_id;
		this.mAlermCode = alerm_code;
		this.mAlermMsg = alerm_msg;
		this.mAlermTime = alerm_time;
	}

	private String mAlermId;

	private String mAlermCode;

	private String mAlermMsg;

	private String mAlermTime;
	
	//删除开关
	public boolean ShowDeleteFlag=false;

	@Override
	public AlarmBean parseJSON(JSONObject jsonObj) {
		// optString turns missing keys into empty strings, so no field of the parsed bean is null.
		AlarmBean mAlarmBran = new AlarmBean();
		
		mAlarmBran.setAlerm_id(jsonObj.optString("alarmId"));
		mAlarmBran.setAlerm_code(jsonObj.optString("alarmCode"));
		mAlarmBran.setAlerm_msg(jsonObj.optString("alarmMsg"));
		mAlarmBran.setAlerm_time(jsonObj.optString("alarmTime"));
		return mAlarmBran;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();

		try {
			// Output keys are the alerm_* names, which differ from the alarm* keys parseJSON
			// reads; ShowDeleteFlag is not written.
			obj.put("alerm_id", mAlermId);
			obj.put("alerm_code",mAlermCode);
			obj.put("alerm_msg", mAlermMsg);
			obj.put("alerm_time", mAlermTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Both database conversions return null, so this bean is mapped only to and from JSON here.
	 */
	@Override
	public AlarmBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAlerm_id() {
		return mAlermId;
	}

	public void setAlerm_id(String mAlerm_id) {
		this.mAlermId = mAlerm_id;
	}

	public String getAlerm_code() {
		return mAlermCode;
	}

	public void setAlerm_code(String mAlerm_code) {
		this.mAlermCode = mAlerm_code;
	}

	public String getAlerm_msg() {
		return mAlermMsg;
	}

	public void setAlerm_msg(String mAlerm_msg) {
		this.mAlermMsg = mAlerm_msg;
	}

	public String getAlerm_time() {
		return mAlermTime;
	}

	public void setAlerm_time(String mAlerm_time) {
		this.mAlermTime = mAlerm_time;
	}
}
