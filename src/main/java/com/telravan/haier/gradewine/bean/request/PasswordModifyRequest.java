/*
 * Password change request. The constructor takes the old and new passwords, and getJson writes
 * both into a two-key JSON object.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：修改密码请求
 */
public class PasswordModifyRequest extends BaseBean<PasswordModifyRequest> {
	
	private static final long serialVersionUID = 1L;
	
	public String oldPassword;
	public String newPassword;
	
	/**
	 * Defaults to 99 for every instance, and the constructor does not change it.
	 */
	public int accType=99;
	
	public PasswordModifyRequest(String oldPassword,String newPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public PasswordModifyRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * Serializes only oldPassword and newPassword; for example, ("a","b") yields
	 * {"oldPassword":"a","newPassword":"b"}. A null password drops its key.
	 */
	public String getJson(){
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("oldPassword", oldPassword);
	    	jsonObject.put("newPassword", newPassword);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
	}

	@Override
	public PasswordModifyRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
