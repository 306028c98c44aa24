/*
 * Maps the single id column of the user table. beanToValues writes the id for storing,
 * cursorToBean reads it back by name, and parseJSON takes it from the JSON object's id field.
 * toJSON returns null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * Row of the provider's user table (registered in IssProvider); the app keeps only the user id.
 */
public class User extends BaseBean<User> {

	private static final long serialVersionUID = 1L;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String id;

	@Override
	public User parseJSON(JSONObject jsonObj) {
		id = jsonObj.optString("id");
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public User cursorToBean(Cursor cursor) {
		// Reads the current row, so the cursor must contain an id column.
		id = cursor.getString(cursor.getColumnIndex("id"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("id", id);
		return values;
	}
}
