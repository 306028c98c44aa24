/*
 * Holds one wine entry within a brand class: an item id, an id, a price, a name and a picture, all
 * kept as text. BrandWineDetailsResult fills the bean through its setters, since parseJSON here
 * returns null. cursorToBean and beanToValues map the same five fields to columns of the same
 * names, so a row written by one reads back through the other.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class BrandWineListItemBean extends BaseBean<BrandWineListItemBean>{
	/**
	 * Never set from JSON; it comes only from a setter or a cursor row.
	 */
	@TableColumn(type = TableColumn.Types.TEXT)  public String brand_itemid;
	@TableColumn(type = TableColumn.Types.TEXT)  public String s_pic;
	/**
	 * Holds the JSON "id" value, stored under the column name "ids".
	 */
	@TableColumn(type = TableColumn.Types.TEXT)  public String ids;
	/**
	 * Kept as the text given in the reply, so no number parsing or rounding happens here.
	 */
	@TableColumn(type = TableColumn.Types.TEXT)  public String price;
	@TableColumn(type = TableColumn.Types.TEXT)  public String winename;

	public String getBrand_itemid() {
		return brand_itemid;
	}

	public void setBrand_itemid(String brand_itemid) {
		this.brand_itemid = brand_itemid;
	}

	public String getS_pic() {
		return s_pic;
	}

	public void setS_pic(String s_pic) {
		this.s_pic = s_pic;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getWinename() {
		return winename;
	}

	public void setWinename(String winename) {
		this.winename = winename;
	}

	@Override
	public BrandWineListItemBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public BrandWineListItemBean cursorToBean(Cursor cursor) {
		// The cursor must contain all five columns, or the lookups fail.
		brand_itemid = cursor.getString(cursor.getColumnIndex("brand_itemid"));
		s_pic = cursor.getString(cursor.getColumnIndex("s_pic"));
		ids = cursor.getString(cursor.getColumnIndex("ids"));
		price = cursor.getString(cursor.getColumnIndex("price"));
		winename = cursor.getString(cursor.getColumnIndex("winename"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("brand_itemid", brand_itemid);
		values.put("s_pic", s_pic);
		values.put("ids", ids);
		values.put("price", price);
		values.put("winename", winename);
		return values;
	}
	

}
