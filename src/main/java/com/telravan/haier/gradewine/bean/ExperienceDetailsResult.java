/*
 * Parses an article-detail reply and stores it as one row. parseJSON reads result and message,
 * then title, date, content and infosource from "data", and takes news_pic from the first element
 * of data.url. new_id is not read from JSON; it comes from setNew_id or a cursor row. cursorToBean
 * and beanToValues cover six columns: new_id, title, date, content, infosource and news_pic.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceDetailsResult  extends BaseBean<ExperienceDetailsResult>{
	private String result;
	private String message;
	private String data;
	@TableColumn(type = TableColumn.Types.TEXT)  public String title;
	@TableColumn(type = TableColumn.Types.TEXT)  public String date;
	/**
	 * Has no column and is not set by parseJSON, whose local "url" is the JSON array, not this
	 * field.
	 */
	public String url; 
	@TableColumn(type = TableColumn.Types.TEXT)  public String content;
	@TableColumn(type = TableColumn.Types.TEXT)  public String infosource;
	@TableColumn(type = TableColumn.Types.TEXT)  public String news_pic;
	@TableColumn(type = TableColumn.Types.TEXT)  public String new_id;
	/**
	 * Not filled by parseJSON; it changes only through setBigPicList.
	 */
	private List<NewsDetailsBean> bigPicList = new ArrayList<NewsDetailsBean>();


	@Override
	public ExperienceDetailsResult parseJSON(JSONObject jsonObj) {
		// jsonObj must be non-null. Missing keys yield "", and a missing "data" object keeps all
		// article fields from before.
		result=jsonObj.optString("result");
		message =jsonObj.optString("message");
		JSONObject data =jsonObj.optJSONObject("data");
		if(data!=null){
			title = data.optString("title");
			date = data.optString("date");
			content = data.optString("content");
			infosource = data.optString("infosource");
			JSONArray url =data.optJSONArray("url");
			if(url!=null){
				try {
					// Only the first picture is used, so a two-element array gives the first one's
					// news_pic. An empty array makes getJSONObject(0) throw, and after the catch
					// news_pic keeps its previous value. A first element without the key gives "".
					news_pic = url.getJSONObject(0).optString("news_pic");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return this;
	}

	public String getNew_id() {
		return new_id;
	}

	public void setNew_id(String new_id) {
		this.new_id = new_id;
	}

	public String getNews_pic() {
		return news_pic;
	}

	public void setNews_pic(String news_pic) {
		this.news_pic = news_pic;
	}

	public String getInfosource() {
		return infosource;
	}

	public void setInfosource(String infosource) {
		this.infosource = infosource;
	}


	public List<NewsDetailsBean> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(List<NewsDetailsBean> bigPicList) {
		this.bigPicList = bigPicList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
	public ExperienceDetailsResult cursorToBean(Cursor cursor) {
		// All six columns must be present in the cursor; url and bigPicList are not restored.
		new_id = cursor.getString(cursor.getColumnIndex("new_id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		date= cursor.getString(cursor.getColumnIndex("date"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		infosource = cursor.getString(cursor.getColumnIndex("infosource"));
		news_pic = cursor.getString(cursor.getColumnIndex("news_pic"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// Writes the same six names cursorToBean reads, so a saved article reads back unchanged.
		ContentValues values = new ContentValues();
		values.put("new_id", new_id);
		values.put("title", title);
		values.put("date", date);
		values.put("content", content);
		values.put("infosource", infosource);
		values.put("news_pic", news_pic);
		return values;
	}

	
}
