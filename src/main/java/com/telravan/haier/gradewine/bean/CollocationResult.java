/*
 * Parses a food-pairing reply. The top level gives result and message, data.foodDesc gives the
 * description, and each element of data.url becomes a CollocationURLBean carrying its "recommend"
 * text. Only foodDesc and wineId are stored as columns. wineId is never read from JSON and comes
 * only from setWineId or a cursor row.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollocationResult extends BaseBean<CollocationResult>{
	private  String result;
	private  String message;
	@TableColumn(type = TableColumn.Types.TEXT)  public String foodDesc;
	@TableColumn(type = TableColumn.Types.TEXT)  public String wineId;
	/**
	 * Is null until parseJSON runs, so getUrlList returns null on a bean built only from a cursor.
	 */
	private ArrayList<CollocationURLBean> urlList = null;
	
	public String getFoodDesc() {
		return foodDesc;
	}

	public void setFoodDesc(String foodDesc) {
		this.foodDesc = foodDesc;
	}

	@Override
	public CollocationResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");
		JSONObject data = jsonObj.optJSONObject("data");
		// A new list is made on every call, so a second parse does not pile onto the first, and
		// the list is empty rather than null when "data" is absent.
		urlList = new ArrayList<CollocationURLBean>();
		if(data!=null){
		 foodDesc= data.optString("foodDesc");
		 JSONArray list =data.optJSONArray("url");
		 if(list!=null){
			 for(int i=0;i<list.length();i++){
				 CollocationURLBean collocationurlbean = new CollocationURLBean();
				 try {
					// An element with no "recommend" is still added, with a null recommend,
					// because the exception is caught after the bean is created.
					collocationurlbean.setRecommend(list.getJSONObject(i).getString("recommend"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 urlList.add(collocationurlbean);
			 }
		 }
	}
		return this;
	}

	public ArrayList<CollocationURLBean> getUrlList() {
		return urlList;
	}

	public void setUrlList(ArrayList<CollocationURLBean> urlList) {
		this.urlList = urlList;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CollocationResult cursorToBean(Cursor cursor) {
		// Restores only wineId and foodDesc; result, message and urlList stay as they were.
		wineId = cursor.getString(cursor.getColumnIndex("wineId"));
		foodDesc = cursor.getString(cursor.getColumnIndex("foodDesc"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		ContentValues values = new ContentValues();
		values.put("wineId", wineId);
		values.put("foodDesc", foodDesc);
		return values;
	}

	public String getWineId() {
	return wineId;
}
public void setWineId(String wineId) {
	this.wineId = wineId;
}
	
	
}
