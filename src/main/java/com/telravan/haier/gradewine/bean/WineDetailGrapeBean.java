/*
 * Stores one grape entry of a wine as four text columns, with wineId naming the wine it belongs
 * to. cursorToBean and beanToValues use the same column names, so a stored row reads back into the
 * same fields. parseJSON and toJSON return null, so instances are filled by setters or from a
 * cursor.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class WineDetailGrapeBean extends BaseBean<WineDetailGrapeBean> {

	@TableColumn(type=TableColumn.Types.TEXT)
	public String grape_name;
    @TableColumn(type=TableColumn.Types.TEXT)
	public String grape_content;
    @TableColumn(type=TableColumn.Types.TEXT)
	public String grape_pic;
	/** 用以表明与葡萄数据属于哪一条酒产品的id **/
	@TableColumn(type=TableColumn.Types.TEXT)
	public String wineId;
	public String getWineId() {
		return wineId;
	}
	public void setWineId(String wineId) {
		this.wineId = wineId;
	}
	public String getGrape_name() {
		return grape_name;
	}
	public void setGrape_name(String grape_name) {
		this.grape_name = grape_name;
	}
	public String getGrape_content() {
		return grape_content;
	}
	public void setGrape_content(String grape_content) {
		this.grape_content = grape_content;
	}
	public String getGrape_pic() {
		return grape_pic;
	}
	public void setGrape_pic(String grape_pic) {
		this.grape_pic = grape_pic;
	}
	@Override
	public JSONObject toJSON() {
		return null;
	}
	@Override
	public WineDetailGrapeBean cursorToBean(Cursor cursor) {
		// Reads the row the cursor is on and overwrites this instance before returning it, so a
		// caller walking several rows needs a new bean for each.
		wineId = cursor.getString(cursor.getColumnIndex("wineId"));
		grape_name = cursor.getString(cursor.getColumnIndex("grape_name"));
		grape_content = cursor.getString(cursor.getColumnIndex("grape_content"));
		grape_pic = cursor.getString(cursor.getColumnIndex("grape_pic"));
		return this;
	}
	@Override
	public ContentValues beanToValues() {
		// Null fields are put as null values rather than left out.
		ContentValues cv = new ContentValues();
		cv.put("wineId", wineId);
		cv.put("grape_name", grape_name);
		cv.put("grape_content", grape_content);
		cv.put("grape_pic", grape_pic);
		return cv;
	}
	@Override
	public WineDetailGrapeBean parseJSON(JSONObject jsonObj) {
		return null;
	}
}
