/*
 * Request for adding a favorite. The constructor takes the goods, app and merchant ids, and
 * getJson writes them as one flat JSON object.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.telravan.haier.gradewine.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 功    能：添加收藏
 */
public class FavoriteBeanRequest extends HaierBaseBean<FavoriteBeanRequest> {
    
    public String goodsId;
    
    public String appId;
    
    public String merchantsId;
    
    public FavoriteBeanRequest(String goodsId, String appId, String merchantsId) {
    	this.goodsId = goodsId;
    	this.appId = appId;
    	this.merchantsId = merchantsId;
    }

	/**
	 * Produces {"goodsId":...,"appId":...,"merchantsId":...}, and the key here is goodsId, not the
	 * goodId used by the cabinet request. Any null id drops its key, and a caught exception is
	 * only logged before the partial object is returned.
	 */
	public String getJson() {
	    JSONObject jsonObject = new JSONObject();
	    try {
	    	jsonObject.put("goodsId", goodsId);
	    	jsonObject.put("appId", appId);
	    	jsonObject.put("merchantsId", merchantsId);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return jsonObject.toString();
    }
	
    @Override
    public FavoriteBeanRequest parseJSON(JSONObject jsonObj) {
        return null;
    }


    @Override
    public FavoriteBeanRequest cursorToBean(Cursor cursor) {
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
