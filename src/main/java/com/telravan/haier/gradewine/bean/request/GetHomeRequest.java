/*
 * Request for the home selection list. It carries no parameters, so getJson always yields the
 * empty JSON object text {}.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：首页精选
 */
public class GetHomeRequest extends HaierBaseBean<GetHomeRequest> {

	/**
	 * A new object is built on each call, so the body is the constant "{}" whatever the instance
	 * holds.
	 */
	public String getJson() {
	    return new JSONObject().toString();
    }
	
    @Override
    public GetHomeRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public GetHomeRequest cursorToBean(Cursor cursor) {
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
