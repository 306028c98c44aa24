/*
 * Groups a wine manor's wines under one class. WineManoeDetailsResult.parseJSON sets classname and
 * the item list, while brand_classid comes only from its setter or a database row. cursorToBean
 * and beanToValues handle only brand_classid and classname.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.List;

import org.json.JSONObject;

public class WineManorListBean extends BaseBean<WineManorListBean> {

	@TableColumn(type = TableColumn.Types.TEXT)
	public String brand_classid;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String classname;
	
	/**
	 * Not a column, so a bean loaded by cursorToBean has a null list; it also stays null when the
	 * class's items failed to parse.
	 */
	private List<WineManorListItemBean> list;
	
	public List<WineManorListItemBean> getList() {
		return list;
	}

	public void setList(List<WineManorListItemBean> list) {
		this.list = list;
	}

	public String getBrand_classid() {
		return brand_classid;
	}

	public void setBrand_classid(String brand_classid) {
		this.brand_classid = brand_classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	@Override
	public WineManorListBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public WineManorListBean cursorToBean(Cursor cursor) {
		brand_classid = cursor.getString(cursor.getColumnIndex("brand_classid"));
		classname = cursor.getString(cursor.getColumnIndex("classname"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("brand_classid", brand_classid);
		values.put("classname", classname);
		return values;
	}

}
