/*
 * Request for the list of vintage years. It carries no parameters, so getJson always returns the
 * empty object text {}.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：获取年份
 */
public class GetVintageRequest extends HaierBaseBean<GetVintageRequest> {

	/**
	 * A new empty object is built on each call, so the body never depends on instance state.
	 */
	public String getJson() {
	    return new JSONObject().toString();
    }
	
    @Override
    public GetVintageRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public GetVintageRequest cursorToBean(Cursor cursor) {
        return null;
    }


    @Override
    public ContentValues beanToValues() {
        return null;
    }

	@Override
	public JSONObject toJSON() {
		return null;
	}
}
