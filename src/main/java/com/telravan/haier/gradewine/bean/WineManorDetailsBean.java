/*
 * Holds one image URL of a wine manor together with a page_id. WineManoeDetailsResult.parseJSON
 * sets only url, so page_id comes only from setPage_id or from cursorToBean, which reads the same
 * two column names that beanToValues writes.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class WineManorDetailsBean extends BaseBean<WineManorDetailsBean>{
	@TableColumn(type = TableColumn.Types.TEXT)
	public String page_id;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String url;
	
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPage_id() {
		return page_id;
	}
	public void setPage_id(String page_id) {
		this.page_id = page_id;
	}

	@Override
	public WineManorDetailsBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineManorDetailsBean cursorToBean(Cursor cursor) {
		page_id = cursor.getString(cursor.getColumnIndex("page_id"));
		url = cursor.getString(cursor.getColumnIndex("url"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("page_id", page_id);
		values.put("url", url);
		return values;
	}

}
