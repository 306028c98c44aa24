/*
 * Holds one class of a brand's wines: a class id, a class name and the item beans of that class.
 * Only brand_classid and classname are stored as columns; the item list lives only in memory and
 * is filled through setList by BrandWineDetailsResult's parser. parseJSON here returns null, so
 * the parent's parser builds these beans.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.List;

import org.json.JSONObject;

public class BrandWineListBean extends BaseBean<BrandWineListBean>{
	@TableColumn(type = TableColumn.Types.TEXT)  public String brand_classid;
	@TableColumn(type = TableColumn.Types.TEXT)  public String classname;
	/**
	 * Stays null until setList is called, which the parent's parser skips for a class that has no
	 * classlist or has a bad item.
	 */
	private  List<BrandWineListItemBean> list;


	public List<BrandWineListItemBean> getList() {
		return list;
	}

	public void setList(List<BrandWineListItemBean> list) {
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
	public BrandWineListBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BrandWineListBean cursorToBean(Cursor cursor) {
		// Reads both columns from the current cursor row into this instance; the item list is not
		// restored.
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
