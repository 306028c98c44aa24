/*
 * Holds one power statistic entry, a power amount and its type as strings, parsed from and written
 * to a JSON object; PowerSavingInfoBean builds a list of these from its "stats" array.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemPowerBean extends BaseBean<ItemPowerBean>{
	private static final long serialVersionUID = 1L;
	private String mPowerType;
	private String mPowerNum;
	
	@Override
	public ItemPowerBean parseJSON(JSONObject jsonObj) {
		ItemPowerBean itemPowerBean = new ItemPowerBean();
		// The amount sits under the JSON key "power" even though the field is mPowerNum, and
		// toJSON writes it back under the same key. Missing keys parse to empty strings.
		itemPowerBean.setPowerNum(jsonObj.optString("power"));
		itemPowerBean.setPowerType(jsonObj.optString("powerType"));
		return itemPowerBean;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("power",mPowerNum);
			obj.put("powerType",mPowerType);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return  obj;
	}

	@Override
	public ItemPowerBean cursorToBean(Cursor cursor) {

		return null;
	}

	@Override
	public ContentValues beanToValues() {

		return null;
	}

	public String getPowerType() {
		return mPowerType;
	}

	public void setPowerType(String mPowerType) {
		this.mPowerType = mPowerType;
	}

	public String getPowerNum() {
		return mPowerNum;
	}

	public void setPowerNum(String mPowerNum) {
		this.mPowerNum = mPowerNum;
	}
	
	
}
