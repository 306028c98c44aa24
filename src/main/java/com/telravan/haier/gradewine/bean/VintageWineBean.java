/*
 * Describes one wine as nine annotated text columns moved between a database and the bean:
 * cursorToBean reads them from the current Cursor row and beanToValues writes them into
 * ContentValues, both under the field names. parseJSON and toJSON return null, so values come from
 * the cursor, the setters or the two-argument constructor.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class VintageWineBean extends BaseBean<VintageWineBean> {
	@TableColumn(type = TableColumn.Types.TEXT)
	public String id;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String imageurl;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String name;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String address;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String winePrice;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String level;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String type;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String country_img;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String country;
	
	/**
	 * Leaves all nine fields null.
	 */
	public VintageWineBean(){
		
	}
	/**
	 * Sets only name and winePrice; beanToValues on new VintageWineBean("X", "100") gives name X,
	 * winePrice 100 and the seven other keys with null values.
	 */
	public VintageWineBean(String name,String winePrice){
		this.name = name;
		this.winePrice = winePrice;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCountry_img() {
		return country_img;
	}

	public void setCountry_img(String country_img) {
		this.country_img = country_img;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWinePrice() {
		return winePrice;
	}

	public void setWinePrice(String winePrice) {
		this.winePrice = winePrice;
	}

	/**
	 * Reads and writes the same level field as getLevel and setLevel.
	 */
	public String getlevel() {
		return level;
	}

	public void setlevel(String level) {
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}



	@Override
	public VintageWineBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VintageWineBean cursorToBean(Cursor cursor) {

		// Each of the nine columns must be in the query's projection, since getColumnIndex gives
		// -1 for a missing one.
		id = cursor.getString(cursor.getColumnIndex("id"));
		level = cursor.getString(cursor.getColumnIndex("level"));
		address = cursor.getString(cursor.getColumnIndex("address"));
		name = cursor.getString(cursor.getColumnIndex("name"));
		imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
		winePrice = cursor.getString(cursor.getColumnIndex("winePrice"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		country_img = cursor.getString(cursor.getColumnIndex("country_img"));
		country = cursor.getString(cursor.getColumnIndex("country"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {

		// Keys match those read in cursorToBean; a column added to one method needs the same key
		// in the other, or its value will not come back when the row is read.
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("level", level);
		values.put("address", address);
		values.put("name", name);
		values.put("imageurl", imageurl);
		values.put("winePrice", winePrice);
		values.put("type", type);
		values.put("country_img",country_img);
		values.put("country",country);
		return values;

	}
}
