/*
 * Carries one professional news item, filled either from a JSON reply or from a database row.
 * parseJSON takes result and message from the top level and the item's title, date, content,
 * source and first picture from the nested data object. cursorToBean and beanToValues move six
 * annotated columns between a Cursor row and ContentValues under the same key names, so a stored
 * item reads back as it was written.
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

/**
 * 专业信息详情
 * 
 */
public class ProfessionalDetailsResult extends BaseBean<ProfessionalDetailsResult>{
	@TableColumn(type = TableColumn.Types.TEXT)
	public String title;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String date;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String content;
	@TableColumn(type = TableColumn.Types.TEXT)
	public String infosource;
	/**
	 * Not written by parseJSON; it reaches the bean through setNew_id or cursorToBean.
	 */
	@TableColumn(type = TableColumn.Types.TEXT)
	public String new_id;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String news_pic;
    
    public String url;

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

	private String result;
	private String message;
	private String data;
	private List<NewsDetailsBean> bigPicList = new ArrayList<NewsDetailsBean>();

	
	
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
	public ProfessionalDetailsResult cursorToBean(Cursor cursor) {
		// Reads the cursor's current row; each of the six columns must be in the query's
		// projection, since getColumnIndex gives -1 for a missing one.
		new_id = cursor.getString(cursor.getColumnIndex("new_id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		date = cursor.getString(cursor.getColumnIndex("date"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		infosource = cursor.getString(cursor.getColumnIndex("infosource"));
		news_pic = cursor.getString(cursor.getColumnIndex("news_pic"));
		return this;
	}

	@Override
	public ContentValues beanToValues() {
		// Keys match those read in cursorToBean, so a change to one list needs the same change in
		// the other or stored rows will not read back; url, the status strings and bigPicList are
		// not put.
		ContentValues values = new ContentValues();
		values.put("new_id", new_id);
		values.put("title", title);
		values.put("date", date);
		values.put("content", content);
		values.put("infosource", infosource);
		values.put("news_pic", news_pic);
		return values;
	}
	


	@Override
	public ProfessionalDetailsResult parseJSON(JSONObject jsonObj) {
		// Expects a non-null jsonObj; absent keys give empty strings.
		result = jsonObj.optString("result");
		message = jsonObj.optString("message");
		JSONObject data = jsonObj.optJSONObject("data");
		// Without a data object the item fields keep their previous values.
		if(data!=null){
			title = data.optString("title");
			date = data.optString("date");
			content = data.optString("content");
			infosource = data.optString("infosource");
			JSONArray url = data.optJSONArray("url");

		    if (url != null) {
		        try {
		            
					// Only the first array entry is used, so url [{news_pic: p1}, {news_pic: p2}]
					// gives p1; an empty array or a non-object first entry throws JSONException,
					// which is printed and leaves news_pic unchanged.
					news_pic = url.getJSONObject(0).optString("news_pic");
					

				} catch (JSONException e) {
					
					e.printStackTrace();
				}             
			
	         }
		}
		return this;
	}

}
