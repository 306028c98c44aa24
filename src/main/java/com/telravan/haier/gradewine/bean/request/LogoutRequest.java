/*
 * Logout request carrying only a sequence id, which getJson serializes into a one-key JSON object.
 * It extends the library base bean directly rather than the project's own base bean.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：登出请求
 */
public class LogoutRequest extends BaseBean<LogoutRequest> {

	private static final long serialVersionUID = 1L;
	public String sequenceId;
	
	public LogoutRequest(String sequenceId){
		this.sequenceId = sequenceId;
	}

	@Override
	public LogoutRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * Gives {"sequenceId":"..."}, or the empty object {} when sequenceId is null.
	 */
	public String getJson(){
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("sequenceId", sequenceId);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public LogoutRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
