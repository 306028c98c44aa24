/*
 * Parses a paged JSON reply into result, message, page, count and a list of NewBean, one per
 * element of data's "list" array, filling the instance in place.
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

public class NewResult extends BaseBean<NewResult> {
    private String result;
    private String message;
    private String data;
    private String page;
    private String count;
    private String list;

    /**
     * Starts empty and parseJSON only appends, so reusing one instance for page 1 then page 2
     * leaves both pages' items in it.
     */
    private List<NewBean> bigPicList = new ArrayList<>();

    public NewResult parseJSON(JSONObject jsonObj) {
        result = jsonObj.optString("result");
        message = jsonObj.optString("message");
        // A "data" value that is not a JSON object is read as absent.
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (jsonData == null) {
            return this;
        }
        // Read as text: a numeric page of 2 gives "2", and a missing key gives an empty string.
        page = jsonData.optString("page");
        count = jsonData.optString("count");

        JSONArray jsonList = jsonData.optJSONArray("list");
        // Without a "list" array, page and count are kept but no items are added.
        if (jsonList == null) {
            return this;
        }
        // All four keys use getString, in the order id, title, imageurl, date; an element missing
        // "title" is still added with only its id set.
        for (int i = 0; i < jsonList.length(); i++) {
            NewBean newBean = new NewBean();
            try {
                newBean.setId(jsonList.getJSONObject(i).getString("id"));
                newBean.setTitle(jsonList.getJSONObject(i).getString("title"));
                newBean.setImageurl(jsonList.getJSONObject(i).getString("imageurl"));
                newBean.setDate(jsonList.getJSONObject(i).getString("date"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            bigPicList.add(newBean);
            setBigPicList(bigPicList);
        }
        return this;
    }

    public List<NewBean> getBigPicList() {
        return bigPicList;
    }

    public void setBigPicList(List<NewBean> bigPicList) {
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

    /**
     * Not filled by parseJSON; returns what setData stored, otherwise null.
     */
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
    public NewResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
