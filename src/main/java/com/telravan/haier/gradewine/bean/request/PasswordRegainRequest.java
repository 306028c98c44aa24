/*
 * Password recovery request that pairs a transaction id with the new password. getJson adds the
 * fixed account type and emits all three values as one flat JSON object.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 功能描述：找回密码请求
 */
public class PasswordRegainRequest extends BaseBean<PasswordRegainRequest> {
	
	private static final long serialVersionUID = 1L;
	
	public String newPassword;
	public String transactionId;
	
	public int accType=99;
	
	/**
	 * Argument order is transactionId then newPassword, the reverse of the field declaration
	 * order. Both are strings, so swapped arguments still compile.
	 */
	public PasswordRegainRequest(String transactionId,String newPassword) {
		this.transactionId = transactionId;
		this.newPassword = newPassword;
	}

	@Override
	public PasswordRegainRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * accType is written as a number, as in {"accType":99,"newPassword":"p","transactionId":"t"}.
	 * Unlike the string fields, it is never omitted.
	 */
	public String getJson(){
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("accType", accType);
	    	jsonObject.put("newPassword", newPassword);
	    	jsonObject.put("transactionId", transactionId);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
	}

	@Override
	public PasswordRegainRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
