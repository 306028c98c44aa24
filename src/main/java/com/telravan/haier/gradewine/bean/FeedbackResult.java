/*
 * Reads only result and message from a feedback reply, with "" for either key when it is missing.
 * There is no database mapping, so cursorToBean and beanToValues return null. bigPicList starts
 * empty and changes only through its setter.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackResult extends BaseBean<FeedbackResult>{
	private  String result;  
	private  String message;
	private List<SearchBean> bigPicList = new ArrayList<SearchBean>();
	@Override
	public FeedbackResult parseJSON(JSONObject jsonObj) {
		result =jsonObj.optString("result");
		message = jsonObj.optString("message");
		return this;
	}
	public List<SearchBean> getBigPicList() {
		return bigPicList;
	}
	public void setBigPicList(List<SearchBean> bigPicList) {
		this.bigPicList = bigPicList;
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
	public FeedbackResult cursorToBean(Cursor cursor) {
		return null;
	}
	@Override
	public ContentValues beanToValues() {
		return null;
	}


}
