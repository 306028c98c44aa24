/*
 * Parses an app version check reply: result and message from the top level, and the url, no and
 * uphint strings from its data object. toJSON, cursorToBean and beanToValues return null, so this
 * result is only read from JSON.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppeditionResult extends BaseBean<AppeditionResult> {

	private String result;
	private String message; // - 成功失败原因
	private String url;     //下载地址
	private String no;
	private String uphint;
	public String getUphint() {
		return uphint;
	}

	public void setUphint(String uphint) {
		this.uphint = uphint;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	private List<SearchBean> bigPicList = new ArrayList<SearchBean>();

	
	@Override
	public AppeditionResult parseJSON(JSONObject jsonObj) {
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");

		// data that is absent or not a JSON object yields null here.
		JSONObject data = jsonObj.optJSONObject("data");
		// Without a data object, url, no and uphint keep their earlier values, which are null on a
		// new instance; with a data object, a missing key sets its field to "".
		if (data != null) {  
			url=data.optString("url");
			no=data.optString("no");
			uphint=data.optString("uphint");
		}
	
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
	public AppeditionResult cursorToBean(Cursor c) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
