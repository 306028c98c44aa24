/*
 * Parses an anti-counterfeit lookup reply into its result string, message and a list of
 * traceability picture URLs, each wrapped in an AntifakeURLBean. Only parsing is done here:
 * toJSON, cursorToBean and beanToValues return null, so this object is never serialized or stored
 * through those methods.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntifakeResult extends BaseBean<AntifakeResult> {

    private String result;
    private String message; // - 成功失败原因

    /**
     * Null until parseJSON runs; after that it is a fresh list, which is empty when data or its
     * url array is missing.
     */
    private ArrayList<AntifakeURLBean> urlList = null;

    /**
     * {"result":"...","message":"...","data":{"url":[
     * {"security_traceability_pic":"..."}]}}
     */
    @Override
    public AntifakeResult parseJSON(JSONObject jsonObj) {
        // optString never returns null, so result and message are non-null after parsing, and a
        // missing key gives "".
        result = jsonObj.optString("result");
        message = jsonObj.optString("message");

        // data must be a JSON object, JSON null or absent; any other type throws ClassCastException.
        JSONObject data = jsonObj.isNull("data") ? null : (JSONObject) jsonObj.opt("data");
        urlList = new ArrayList<AntifakeURLBean>();
        if (data != null) {
            JSONArray list = data.optJSONArray("url");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    AntifakeURLBean anturlbean = new AntifakeURLBean();
                    // An element that is not an object, or that lacks security_traceability_pic,
                    // is logged and still added with a null picture URL, so the list keeps one
                    // bean per array element.
                    try {
                        anturlbean.setSecurity_traceability_pic(list
                                .getJSONObject(i).getString(
                                        "security_traceability_pic"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    urlList.add(anturlbean);
                }
            }
        }

        return this;
    }

    public ArrayList<AntifakeURLBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<AntifakeURLBean> urlList) {
        this.urlList = urlList;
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
    public AntifakeResult cursorToBean(Cursor c) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
