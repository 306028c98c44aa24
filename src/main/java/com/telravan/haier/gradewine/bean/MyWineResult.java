/*
 * Parses a JSON reply into result, message and a list of MyWineBean, one per element of data's
 * "list" array. parseJSON fills the instance in place and returns it.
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

public class MyWineResult extends BaseBean<MyWineResult> {
    /**
     * data and list are not read from the reply; getData returns whatever setData stored.
     */
    private String result;
    private String message;
    private String data;
    private String list;

    /**
     * Starts empty and is only appended to, so a second parseJSON on this instance adds the new
     * elements after the old ones.
     */
    private List<MyWineBean> bigPicList = new ArrayList<>();

    public MyWineResult parseJSON(JSONObject jsonObj) {
        result = jsonObj.optString("result");
        message = jsonObj.optString("message");
        // A "data" value that is not a JSON object is read as absent.
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (jsonData == null) {
            return this;
        }
        JSONArray jsonList = jsonData.optJSONArray("list");
        // A missing "list", or one that is not an array, returns with only result and message set.
        if (jsonList == null) {
            return this;
        }

        // id, goodsid, price and winename use optString and become empty when missing; only url
        // uses getString, so an element without "url" is still added with its other four fields
        // set and url null.
        for (int i = 0; i < jsonList.length(); i++) {
            MyWineBean myWineBean = new MyWineBean();
            try {
                myWineBean.setId(jsonList.getJSONObject(i).optString("id"));
                myWineBean.setGoodsid(jsonList.getJSONObject(i).optString("goodsid"));
                myWineBean.setPrice(jsonList.getJSONObject(i).optString("price"));
                myWineBean.setWinename(jsonList.getJSONObject(i).optString("winename"));
                myWineBean.setUrl(jsonList.getJSONObject(i).getString("url"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            bigPicList.add(myWineBean);
            setBigPicList(bigPicList);
        }
        return this;
    }

    public List<MyWineBean> getBigPicList() {
        return bigPicList;
    }

    public void setBigPicList(List<MyWineBean> bigPicList) {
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
    public MyWineResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
