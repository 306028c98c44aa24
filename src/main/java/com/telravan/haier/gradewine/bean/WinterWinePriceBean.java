/*
 * Plain holder for a stored-wine price entry made of an id, a name and a price, each read and
 * written through its own accessor. Its generic type argument is the status bean, so the inherited
 * conversion methods are typed to return that type rather than this class.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 冬储酒价格
 */
public class WinterWinePriceBean extends BaseBean<StatusBean> {
	private String id,winterName;
	/**
	 * This is a primitive double, so an unset price reads as 0.0 rather than null, and callers
	 * cannot tell an unset price from a zero one.
	 */
	private double winePrice;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getWinePrice() {
		return winePrice;
	}

	public void setWinePrice(double winePrice) {
		this.winePrice = winePrice;
	}

	public String getWinterName() {
		return winterName;
	}

	public void setWinterName(String winterName) {
		this.winterName = winterName;
	}

	@Override
	public StatusBean parseJSON(JSONObject jsonObj) {
		return null;
	}


	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public StatusBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
