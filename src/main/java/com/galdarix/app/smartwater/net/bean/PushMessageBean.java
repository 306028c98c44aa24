/*
 * Holds the identifiers for a push message, namely app id, message ids, user id and a local value.
 * It maps them to and from a flat JSON object whose keys match the field names without the m
 * prefix.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageBean extends BaseBean<PushMessageBean>  {
    private static final long serialVersionUID = 1L;
    private String mAppId;
    private String mMessageIds;//消息的id，推送服务器使用
    private String mUserId;//云端用户的id
    private String mLocal;

    public String getmAppId() {
        return mAppId;
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getmMessageIds() {
        return mMessageIds;
    }

    public void setmMessageIds(String mMessageIds) {
        this.mMessageIds = mMessageIds;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmLocal() {
        return mLocal;
    }

    public void setmLocal(String mLocal) {
        this.mLocal = mLocal;
    }

    @Override
    public PushMessageBean parseJSON(JSONObject jsonObj) {
        setmAppId(jsonObj.optString("appId"));
        setmMessageIds(jsonObj.optString("messageIds"));
        setmUserId(jsonObj.optString("userId"));
        setmLocal(jsonObj.optString("local"));
        return this;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            // A field that is still null, as before any parse, is left out because put removes the
            // key.
            obj.put("appId",mAppId);
            obj.put("messageIds",mMessageIds);
            obj.put("userId",mUserId);
            obj.put("local",mLocal);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return  obj;
    }

    @Override
    public PushMessageBean cursorToBean(Cursor cursor) {

        return null;
    }

    @Override
    public ContentValues beanToValues() {

        return null;
    }

}
