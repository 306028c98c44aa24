/*
 * Holds one news_pic string, set and read only through its accessors; the four base-bean
 * conversions all return null, so it is neither parsed from JSON nor stored in database rows by
 * itself.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class NewsDetailsBean extends BaseBean<NewsDetailsBean> {
    public String getNews_pic() {
        return news_pic;
    }

    public void setNews_pic(String news_pic) {
        this.news_pic = news_pic;
    }

    private String news_pic;

    @Override
    public NewsDetailsBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public NewsDetailsBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
