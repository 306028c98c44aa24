/*
 * Registration request. The constructor fills the login name, password, mobile and account type,
 * and getJson places the password at the top level while nesting the rest under user.userBase.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功能描述：注册的bean类
 */
public class RegistRequest extends HaierBaseBean<RegistRequest> {

	private static final long serialVersionUID = 1L;

	public String password;
	/**
	 * 登录名
	 */
	public String loginName;
	/**
	 * 手机号
	 */
	public String mobile;
	
	public int accType;		//账号类型
	
	/**
	 * Argument order is loginName, password, mobile, accType. The three strings can be swapped
	 * without a compile error.
	 */
	public RegistRequest(String loginName, String password, String mobile,
			int accType) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.mobile = mobile;
		this.accType = accType;
	}
	
	@Override
	public RegistRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	/**
	 * For example, (null,"p","m1",1) gives
	 * {"password":"p","user":{"userBase":{"loginName":"","email":"","mobile":"m1","accType":1}}}.
	 * loginName falls back to "" so its key is always present, while a null mobile or password
	 * drops that key.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("password", password);
	    	JSONObject jsonUser = new JSONObject();
        	JSONObject jsonUserBase = new JSONObject();
        	jsonUserBase.put("loginName", loginName != null ? loginName : "");
        	// email is always sent as the empty string, because no field supplies it.
        	jsonUserBase.put("email", "");
        	jsonUserBase.put("mobile", mobile);
        	jsonUserBase.put("accType", accType);
        	jsonUser.put("userBase", jsonUserBase);
        	jsonObject.put("user", jsonUser);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
	}
	
	@Override
	public RegistRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
