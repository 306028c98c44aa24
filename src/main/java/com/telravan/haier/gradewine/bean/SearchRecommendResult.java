/*
 * Parses search-page data: result and message come from the top level, and the nested data object
 * gives a default name and a list of id/name entries. Each entry is turned into a
 * SearchRecommendBean and appended to bigPicList. The other overrides return null.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果页面的数据结果解析
 */
public class SearchRecommendResult extends BaseBean<SearchRecommendResult> {

	private String result;
	private String message;
	private String data;
	private String list;
	private String nameDefault;
	/**
	 * Never cleared here, so each parseJSON call appends to entries already present.
	 */
	private List<SearchRecommendBean> bigPicList = new ArrayList<SearchRecommendBean>();
	
	public List<SearchRecommendBean> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(List<SearchRecommendBean> bigPicList) {
		this.bigPicList = bigPicList;
	}


	public String getNameDefault() {
		return nameDefault;
	}

	public void setNameDefault(String nameDefault) {
		this.nameDefault = nameDefault;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SearchRecommendResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public SearchRecommendResult parseJSON(JSONObject jsonObj) {
		// Expects a non-null jsonObj.
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");
		JSONObject data = jsonObj.optJSONObject("data");
		// Without a data object, nameDefault and the list keep their previous values.
		if (data != null) {
			nameDefault = data.optString("nameDefault");
			JSONArray list = data.optJSONArray("list");
			if (list!=null) {
				for(int i=0;i<list.length();i++){
					SearchRecommendBean searchRecommendBean = new SearchRecommendBean();
					// getString throws when a key is absent; the exception is printed and the
					// partly filled bean is still added, so entries [{id:1,name:A},{id:2}] add two
					// beans, the second with setName never called.
					try {
						searchRecommendBean.setId(list.getJSONObject(i).getString(
								"id"));
						searchRecommendBean.setName(list
								.getJSONObject(i).getString("name"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bigPicList.add(searchRecommendBean);
					this.setBigPicList(bigPicList);
				}
			}
		}
		return this;
	}
}
