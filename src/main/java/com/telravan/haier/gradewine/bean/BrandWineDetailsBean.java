/*
 * Stores a page_id and url pair as two TEXT columns. cursorToBean reads them from a cursor by
 * column name, and beanToValues writes them back under the same names, so the two round-trip.
 * parseJSON and toJSON return null, so values come in through the setters or the public fields.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class BrandWineDetailsBean extends BaseBean<BrandWineDetailsBean>{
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
	public BrandWineDetailsBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BrandWineDetailsBean cursorToBean(Cursor c) {
		// Both page_id and url must be in the cursor's columns, since each is looked up by name.
		page_id = c.getString(c
                .getColumnIndex("page_id"));
		url=c.getString(c
                .getColumnIndex("url"));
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
