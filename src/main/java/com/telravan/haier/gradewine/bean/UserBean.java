/*
 * Splits a user JSON object into two parts: userBase goes to a UserBaseBean and userProfile to a
 * UserProfileBean, each parsed by its own parseJSON; the other overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户实体 Bean
 */
public class UserBean extends BaseBean<UserBean> {

	private static final long serialVersionUID = 1L;
	public UserProfileBean userProfile = new UserProfileBean();
	/**
	 * Filled from the key userBase, not userBaseBean.
	 */
	public UserBaseBean userBaseBean = new UserBaseBean();

	@Override
	public UserBean parseJSON(JSONObject jsonObj) {

		if (jsonObj != null) {
			JSONObject jsonProfile = jsonObj.optJSONObject("userProfile");
			JSONObject jsonBase = jsonObj.optJSONObject("userBase");
			// Each part is replaced by a freshly parsed bean only when its object is present;
			// otherwise the earlier instance, at first an empty one, stays.
			if (jsonBase != null) {
				userBaseBean = new UserBaseBean();
				userBaseBean.parseJSON(jsonBase);
			}
			if (jsonProfile != null) {
				userProfile = new UserProfileBean();
				userProfile.parseJSON(jsonProfile);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
