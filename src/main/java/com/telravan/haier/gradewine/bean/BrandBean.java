package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.db.TableColumn;

/**
 * One brand of the brand list, cached in its own table: the columns of VintageWineBean plus city.
 */
public class BrandBean extends VintageWineBean {

	private static final long serialVersionUID = 1L;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String city;

	/** The level's picture from the brand list; it is not cached in the table. */
	public String level_pic;

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public BrandBean cursorToBean(Cursor cursor) {
		super.cursorToBean(cursor);
		city = cursor.getString(cursor.getColumnIndex("city"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = super.beanToValues();
		values.put("city", city);
		return values;
	}
}
