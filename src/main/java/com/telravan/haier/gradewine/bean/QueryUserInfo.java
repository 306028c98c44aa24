/*
 * Parses a user query reply: parseJSON reads the status pair and hands the nested user object to a
 * fresh UserBean, which splits it further.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 查询用户信息的结果返回类
 */
public class QueryUserInfo extends BaseBean<QueryUserInfo> {

	private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;
	/**
	 * Starts as an empty UserBean, so it is non-null even when the reply has no user object.
	 */
	public UserBean user = new UserBean();

	@Override
	public QueryUserInfo parseJSON(JSONObject jsonObj) {

		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
			JSONObject jsonObject = jsonObj.optJSONObject("user");
			// Without a user object the previous UserBean is kept.
			if (jsonObject != null) {
				user = new UserBean();
				user.parseJSON(jsonObject);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public QueryUserInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
