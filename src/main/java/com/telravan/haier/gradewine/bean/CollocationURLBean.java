/*
 * Holds one pairing recommendation with the wine id it belongs to, both stored as text columns.
 * CollocationResult fills recommend during its own parsing, while wineId comes only from the
 * setter or a cursor row. parseJSON here returns null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class CollocationURLBean extends BaseBean<CollocationURLBean>{

@TableColumn(type = TableColumn.Types.TEXT)  public String recommend;
@TableColumn(type = TableColumn.Types.TEXT)  public String wineId;

public String getRecommend() {
	return recommend;
}
public void setRecommend(String recommend) {
	this.recommend = recommend;
}

@Override
public CollocationURLBean parseJSON(JSONObject jsonObj) {
	return null;
}

@Override
public JSONObject toJSON() {
	return null;
}

@Override
public CollocationURLBean cursorToBean(Cursor cursor) {
	// The cursor must contain both the wineId and recommend columns. The same two names are
	// written by beanToValues.
	wineId= cursor.getString(cursor.getColumnIndex("wineId"));
	recommend = cursor.getString(cursor.getColumnIndex("recommend"));
	return this;
}

@Override
public ContentValues beanToValues() {
	ContentValues values = new ContentValues();
	values.put("wineId", wineId);
	values.put("recommend", recommend);
	return values;
}
public String getWineId() {
	return wineId;
}
public void setWineId(String wineId) {
	this.wineId = wineId;
}

}
