/*
 * Parses a single news item reply and moves it to and from database rows. parseJSON copies title,
 * date, content and infosource from data, then news_pic from the first element of the "url" array;
 * cursorToBean and beanToValues exchange the same six TEXT columns, adding new_id. result and
 * message are kept only in memory.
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

public class NewsDetailsResult extends BaseBean<NewsDetailsResult> {

    private String result;
    private String message;
    private String data;
    /**
     * Each annotated field is a TEXT column; url carries no annotation and parseJSON does not fill
     * it, since the "url" key is read as an array instead.
     */
    @TableColumn(type = TableColumn.Types.TEXT)
    public String new_id;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String title;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String date;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String content;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String infosource;
    @TableColumn(type = TableColumn.Types.TEXT)
    public String news_pic;
    public String url;


    /**
     * Starts empty; nothing in this class adds to it.
     */
    private List<NewsDetailsBean> bigPicList = new ArrayList<>();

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

    /**
     * Fills this instance in place and returns it; new_id is never set here, so it keeps its
     * previous value.
     */
    public NewsDetailsResult parseJSON(JSONObject jsonObj) {
        result = jsonObj.optString("result");
        message = jsonObj.optString("message");
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (jsonData == null) {
            return this;
        }
        // Missing keys give empty strings, so these four are non-null once data is an object.
        title = jsonData.optString("title");
        date = jsonData.optString("date");
        content = jsonData.optString("content");
        infosource = jsonData.optString("infosource");
        // Without a "url" array the four strings above are kept and news_pic stays unchanged.
        JSONArray jsonUrlList = jsonData.optJSONArray("url");
        if (jsonUrlList == null) {
            return this;
        }
        try {
            // Only element 0 counts; an empty array makes getJSONObject throw, which is caught, so
            // news_pic stays unchanged, and an element without "news_pic" gives an empty string.
            news_pic = jsonUrlList.getJSONObject(0).optString("news_pic");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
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
    public NewsDetailsResult cursorToBean(Cursor cursor) {
        // Reads the cursor's current row into this instance and returns it; column names match the
        // beanToValues keys, so a stored item reads back unchanged apart from result, message and
        // url.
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
        ContentValues values = new ContentValues();
        // new_id goes in even when null, so a bean built only by parseJSON is stored without an id
        // unless setNew_id ran first.
        values.put("new_id", new_id);
        values.put("title", title);
        values.put("date", date);
        values.put("content", content);
        values.put("infosource", infosource);
        values.put("news_pic", news_pic);
        return values;
    }
}
