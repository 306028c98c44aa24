/*
 * Parses a power-saving summary into a current power type string plus a list of ItemPowerBean
 * entries. The entries come from the "stats" array, with each element handed to
 * ItemPowerBean.parseJSON in array order.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerSavingInfoBean extends BaseBean<PowerSavingInfoBean>{

	private static final long serialVersionUID = 1L;
	/**
	 * Both fields start non-null, the type as an empty string and the list empty, so a bean that
	 * was never parsed can still be read without null checks.
	 */
	private String mCurrPowerType = "";
	private  ArrayList<ItemPowerBean> mItemArrayList = new ArrayList<ItemPowerBean>();
	@Override
	public PowerSavingInfoBean parseJSON(JSONObject jsonObj) {
		// parseJSON returns a new bean. parseItemList is called on this instance but uses only its
		// argument, so the receiver's own list is untouched.
		PowerSavingInfoBean powerSavingInfo = new PowerSavingInfoBean();
		powerSavingInfo.setCurrPowerType(jsonObj.optString("currPowerType"));
		powerSavingInfo.setItemArrayList(parseItemList(jsonObj));
		return powerSavingInfo;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public PowerSavingInfoBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	private ArrayList<ItemPowerBean> parseItemList(JSONObject jsonObj){
		// A null object returns an empty list. If "stats" is missing, the exception is caught
		// and nothing is added. If a later element is not an object, the items before it are kept.
		ArrayList<ItemPowerBean> itemList = new ArrayList<ItemPowerBean>();
		if(null != jsonObj){
			JSONArray array;
			try {
				array = jsonObj.getJSONArray("stats");
				// The list grows by one bean per object element, in array order, so index i of the
				// result matches index i of "stats".
				for (int i = 0; i < array.length(); i++) {
					itemList.add(new ItemPowerBean().parseJSON(array.getJSONObject(i)));
				}
			} catch (JSONException e) {

				e.printStackTrace();
		}
			
		}
		return itemList;
	}
	public String getCurrPowerType() {
		return mCurrPowerType;
	}

	public void setCurrPowerType(String mCurrPowerType) {
		this.mCurrPowerType = mCurrPowerType;
	}

	public ArrayList<ItemPowerBean> getItemArrayList() {
		return mItemArrayList;
	}

	public void setItemArrayList(ArrayList<ItemPowerBean> mItemArrayList) {
		this.mItemArrayList = mItemArrayList;
	}
	
	
}
