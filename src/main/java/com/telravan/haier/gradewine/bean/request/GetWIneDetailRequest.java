/*
 * Request for goods detail. Both ids are fixed at construction and reach the outside only through
 * getJson, under the keys id and appId.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：获取商品详情
 */
public class GetWIneDetailRequest extends HaierBaseBean<GetWIneDetailRequest> {
    
    /**
     * Both fields are private with no accessors, so the constructor is the only way to set them.
     */
    private String id,appId;

    public GetWIneDetailRequest(String id,String appId) {
    	this.id=id;
    	this.appId=appId;
    }

	/**
	 * For example, ("7","a1") gives {"id":"7","appId":"a1"}. A null id or appId is omitted, and a
	 * caught exception is only logged.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("id", id);
	    	jsonObject.put("appId", appId);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public GetWIneDetailRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public GetWIneDetailRequest cursorToBean(Cursor cursor) {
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
