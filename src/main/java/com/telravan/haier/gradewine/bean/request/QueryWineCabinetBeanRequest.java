/*
 * Request for querying the wine cabinet. Only the app id reaches the JSON body produced by
 * getJson.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：查询酒柜
 */
public class QueryWineCabinetBeanRequest extends HaierBaseBean<QueryWineCabinetBeanRequest> {
    
    public String appId;
    
    public QueryWineCabinetBeanRequest(String goodId, String appId) {
    	this.appId = appId;
    }

	/**
	 * Yields {"appId":"..."}, or {} when appId is null. The catch only logs.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("appId", appId);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public QueryWineCabinetBeanRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public QueryWineCabinetBeanRequest cursorToBean(Cursor cursor) {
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
