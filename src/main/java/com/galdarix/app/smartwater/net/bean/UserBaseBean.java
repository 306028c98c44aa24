/*
 * Holds a user's email, login name and mobile and converts them to and from JSON. parseJSON reads
 * the three keys into a fresh instance, and toJSON writes them back with a constant accType of 99
 * added, while the Cursor and ContentValues conversions return null.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBaseBean extends BaseBean<UserBaseBean> {

    /**
     * Set by parseJSON to the instance it builds; parsing does not touch the receiver's own
     * fields.
     */
    private UserBaseBean bean;

    private static final long serialVersionUID = 1L;

    @Override
    public UserBaseBean parseJSON(JSONObject jsonObj) {
        bean = new UserBaseBean();

        // optString gives an empty string for a missing key, so absent fields become "" rather
        // than null.
        bean.setEmail(jsonObj.optString("email"));
        bean.setLoginName(jsonObj.optString("loginName"));
        bean.setMobile(jsonObj.optString("mobile"));

        return bean;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            // org.json removes the key when the value is null, so unset fields are left out of the
            // output.
            obj.put("email", mEmail);
            obj.put("loginName", mLoginName);
            obj.put("mobile", mMobile);
            obj.put("accType", 99);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    @Override
    public UserBaseBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    private String mLoginName;
    private String mEmail;
    private String mMobile;

    public String getLoginName() {
        return mLoginName;
    }

    public void setLoginName(String mLoginName) {
        this.mLoginName = mLoginName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

}
