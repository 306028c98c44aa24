/*
 * Request for adding a goods item to the wine cabinet. The constructor captures the goods id and
 * the app id, and getJson turns them into the JSON text for the request.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：添加到酒柜
 */
public class AddWineCabinetBeanRequest extends HaierBaseBean<AddWineCabinetBeanRequest> {
    
    public String goodId;
    
    public String appId;
    
    public AddWineCabinetBeanRequest(String goodId, String appId) {
    	this.goodId = goodId;
    	this.appId = appId;
    }

	/**
	 * Builds a two-key object such as {"goodId":"12","appId":"a1"}. A null field is left out,
	 * because org.json's put removes a key whose value is null. The catch only logs, and whatever
	 * was built so far is still returned.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("goodId", goodId);
	    	jsonObject.put("appId", appId);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public AddWineCabinetBeanRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public AddWineCabinetBeanRequest cursorToBean(Cursor cursor) {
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
