/*
 * Holds a user's profile as six text fields, all starting as empty strings, and moves them among
 * three forms: parseJSON reads them from JSON keys, cursorToBean from the current row of a Cursor,
 * and beanToValues into ContentValues for storage. All three use the same six names, so a renamed
 * field must change in each.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * 用户信息 Bean
 */
public class UserProfileBean extends BaseBean<UserProfileBean> {
	private static final long serialVersionUID = 6L;

	@TableColumn(type = TableColumn.Types.TEXT)
	public String avatarUrl = "";

	@TableColumn(type = TableColumn.Types.TEXT)
	public String nickName = "";

	@TableColumn(type = TableColumn.Types.TEXT)
	public String gender = "";

	@TableColumn(type = TableColumn.Types.TEXT)
	public String mobilePhone = "";

	@TableColumn(type = TableColumn.Types.TEXT)
	public String address = "";

	@TableColumn(type = TableColumn.Types.TEXT)
	public String age = "";

	@Override
	public UserProfileBean parseJSON(JSONObject jsonObj) {

		// Null input keeps the current values; absent keys become empty strings.
		if (jsonObj != null) {
			avatarUrl = jsonObj.optString("avatarUrl");
			nickName = jsonObj.optString("nickName");
			gender = jsonObj.optString("gender");
			mobilePhone = jsonObj.optString("mobilePhone");
			address = jsonObj.optString("address");
			age = jsonObj.optString("age");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserProfileBean cursorToBean(Cursor cursor) {

		// Each column must be in the query's projection, since getColumnIndex gives -1 for a
		// missing one; values read here replace the empty-string defaults.
		avatarUrl = cursor.getString(cursor.getColumnIndex("avatarUrl"));
		nickName = cursor.getString(cursor.getColumnIndex("nickName"));
		gender = cursor.getString(cursor.getColumnIndex("gender"));
		mobilePhone = cursor.getString(cursor.getColumnIndex("mobilePhone"));
		address = cursor.getString(cursor.getColumnIndex("address"));
		age = cursor.getString(cursor.getColumnIndex("age"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {

		// Every field is put, even an empty one, so an update with these values writes all six
		// columns.
		ContentValues values = new ContentValues();
		values.put("avatarUrl", avatarUrl);
		values.put("nickName", nickName);
		values.put("gender", gender);
		values.put("mobilePhone", mobilePhone);
		values.put("address", address);
		values.put("age", age);
		return values;
	}
}
