/*
 * Stores one rating entry of a wine as five text columns: level_switch, level_name, level_content,
 * level_pic, and wineId naming the wine it belongs to. cursorToBean and beanToValues share these
 * column names, so a stored row reads back into the same fields. Its JSON methods return null, so
 * values come only from setters or a cursor.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class WineDetailLevelBean extends BaseBean<WineDetailLevelBean> {
    /**
     * 葡萄酒评级
     */
	@TableColumn(type=TableColumn.Types.TEXT)
	public String level_switch;
	@TableColumn(type=TableColumn.Types.TEXT)
	public String level_name;
	@TableColumn(type=TableColumn.Types.TEXT)
	public String level_content;
	@TableColumn(type=TableColumn.Types.TEXT)
	public String level_pic;		
	/** 用以表明与评级数据属于哪一条酒产品的id **/
	@TableColumn(type=TableColumn.Types.TEXT)
	public String wineId;
	
	public String getLevel_switch() {
		return level_switch;
	}
	public void setLevel_switch(String level_switch) {
		this.level_switch = level_switch;
	}
	public String getLevel_name() {
		return level_name;
	}
	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
	public String getLevel_content() {
		return level_content;
	}
	public void setLevel_content(String level_content) {
		this.level_content = level_content;
	}
	public String getLevel_pic() {
		return level_pic;
	}
	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}
	
	@Override
	public WineDetailLevelBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineDetailLevelBean cursorToBean(Cursor cursor) {
		// Overwrites this instance from the cursor's current row and returns it, so each row needs
		// its own bean. The read order does not matter because each column is looked up by name.
		wineId = cursor.getString(cursor.getColumnIndex("wineId"));
		level_name = cursor.getString(cursor.getColumnIndex("level_name"));
		level_content = cursor.getString(cursor.getColumnIndex("level_content"));
		level_pic = cursor.getString(cursor.getColumnIndex("level_pic"));
		level_switch = cursor.getString(cursor.getColumnIndex("level_switch"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// Null fields are put as null values rather than left out.
		ContentValues cv = new ContentValues();
		cv.put("wineId", wineId);
		cv.put("level_name", level_name);
		cv.put("level_content", level_content);
		cv.put("level_pic", level_pic);
		cv.put("level_switch", level_switch);
		return cv;
	}
	public String getWineId() {
		return wineId;
	}
	public void setWineId(String wineId) {
		this.wineId = wineId;
	}	
}
