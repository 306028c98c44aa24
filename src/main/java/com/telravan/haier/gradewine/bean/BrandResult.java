/*
 * Parses a paged brand listing: result and message at the top level, and page and count strings
 * plus a list of brand entries inside data. Each list element becomes a BrandBean whose eight
 * string fields are read from keys of the same names, and the bean is appended to bigPicList. The
 * other BaseBean methods return null.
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

public class BrandResult extends BaseBean<BrandResult> {

	private String result;
	private String message; // - 成功失败原因
	private String data;
	private String page;
	private String count;
	private String list;
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Created once with the object and only appended to, so parsing twice on one instance keeps
	 * the first reply's brands ahead of the second's.
	 */
	private List<BrandBean> bigPicList = new ArrayList<BrandBean>();

	
	@Override
	public BrandResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");

		JSONObject data = jsonObj.optJSONObject("data");
		if (data != null) {  
			// page and count stay as text, and each becomes "" when its key is missing.
			page=data.optString("page");
			count=data.optString("count");
			JSONArray list = data.optJSONArray("list");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					BrandBean brandBean = new BrandBean();
					// getString throws at the first missing key, which skips the later setters. An
					// entry lacking "city" keeps id, name and imageurl, has null city, country,
					// country_img, level and level_pic, and is still added.
					try {
						brandBean.setId(list.getJSONObject(i).getString("id"));
						brandBean.setName(list.getJSONObject(i).getString("name"));
						brandBean.setImageurl(list.getJSONObject(i).getString("imageurl"));
						brandBean.setCity(list.getJSONObject(i).getString("city"));
						brandBean.setCountry(list.getJSONObject(i).getString("country"));
						brandBean.setCountry_img(list.getJSONObject(i).getString("country_img"));
						brandBean.setLevel(list.getJSONObject(i).getString("level"));
						brandBean.setLevel_pic(list.getJSONObject(i).getString("level_pic"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bigPicList.add(brandBean);
					// Reassigns the same list object, so the field is unchanged by this call.
					setBigPicList(bigPicList);
				}
			}
		}
	
		return this;
	}

	public List<BrandBean> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(List<BrandBean> bigPicList) {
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
	public BrandResult cursorToBean(Cursor c) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
