/*
 * Holds a user's login record: parseJSON copies six top-level keys into public strings and returns
 * this instance; the other overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户登陆信息 Bean
 */
public class UserBaseBean extends BaseBean<UserBaseBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * loginName and mobile start as empty strings, the other four as null until parsed.
	 */
	public String loginName = "";
	public String email;
	public String mobile = "";
	public String accType;
	public String id;
	public String status;

	@Override
	public UserBaseBean parseJSON(JSONObject jsonObj) {

		if (jsonObj != null) {
			// Each field is overwritten and an absent key gives an empty string, so none of the
			// six is null after parsing a non-null object.
			loginName = jsonObj.optString("loginName");
			email = jsonObj.optString("email");
			mobile = jsonObj.optString("mobile");
			accType = jsonObj.optString("accType");
			id = jsonObj.optString("id");
			status = jsonObj.optString("status");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBaseBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
