/*
 * Request for the storage time and price of stored wine. It is built from an id and an ip string,
 * and getJson turns them into JSON.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：冬储酒储存时间和价格请求
 */
public class PMSBeanRequest extends HaierBaseBean<PMSBeanRequest> {
    
    /**
     * Both fields are public and mutable, so changes made after construction but before getJson
     * show up in the body.
     */
    public String id,ip;

    public PMSBeanRequest(String id,String ip) {
    	this.id=id;
    	this.ip=ip;
    }

	/**
	 * Produces {"id":...,"ip":...}, with null values left out. The catch only logs and returns
	 * what was built.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("id", id);
	    	jsonObject.put("ip", ip);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public PMSBeanRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public PMSBeanRequest cursorToBean(Cursor cursor) {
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
