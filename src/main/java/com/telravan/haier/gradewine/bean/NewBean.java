/*
 * Holds one list article and moves it between SQLite and memory. beanToValues turns the five
 * fields into ContentValues for storing, and cursorToBean fills this instance from the current
 * cursor row by column name, so both must use the same keys as the @TableColumn fields. parseJSON
 * and toJSON both return null, so the object is filled through the setters or from a cursor.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/**
 * One article of a news/experience/professional list (id, title, date, imageurl) and whether it
 * was read; stored in its own table for offline display. Filled through the setters.
 */
public class NewBean extends BaseBean<NewBean> {

	private static final long serialVersionUID = 1L;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String id;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String title;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String date;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String imageurl;
	/** Stored as 0/1. */
	@TableColumn(type = TableColumn.Types.INTEGER)
	public boolean isborwse;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public boolean isIsborwse() {
		return isborwse;
	}

	public void setIsborwse(boolean isborwse) {
		this.isborwse = isborwse;
	}

	@Override
	public NewBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	/**
	 * Overwrites and returns this instance. getColumnIndex gives -1 for a column that is not in
	 * the projection, so the cursor must carry all five columns.
	 */
	@Override
	public NewBean cursorToBean(Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndex("id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		date = cursor.getString(cursor.getColumnIndex("date"));
		imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
		// Any nonzero integer reads as true, so the 1 that beanToValues writes comes back as true.
		isborwse = cursor.getInt(cursor.getColumnIndex("isborwse")) != 0;
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("date", date);
		values.put("imageurl", imageurl);
		values.put("isborwse", isborwse ? 1 : 0);
		return values;
	}
}
