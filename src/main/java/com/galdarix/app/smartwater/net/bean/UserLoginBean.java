/*
 * Carries the login request fields (client sequence id, login id, password, account type and login
 * type) as strings and maps each one onto a JSON key of the same name. The no-arg constructor
 * keeps the field defaults and the five-argument one overwrites all five. parseJSON builds a new
 * instance from a JSON object without changing the receiver, and the Cursor and ContentValues
 * conversions return null.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginBean extends BaseBean<UserLoginBean> {

    private static final long serialVersionUID = 1L;

    public UserLoginBean() {
    }

    /**
     * Field initializers run before this body, so the argument replaces each default, including
     * when the argument is null.
     */
    public UserLoginBean(String sequenceId, String loginId, String password,
            String accType, String loginType) {
        mSequenceId=sequenceId;
        mLoginId=loginId;
        mPassword=password;
        mAccType=accType;
        mLoginType=loginType;
    }

    @Override
    public UserLoginBean parseJSON(JSONObject jsonObj) {
        // optString returns empty strings for missing keys, so a parsed bean carries "" rather
        // than the field defaults.
        UserLoginBean loginbean = new UserLoginBean();
        loginbean.setSequenceId(jsonObj.optString("sequenceId"));
        loginbean.setLoginId(jsonObj.optString("loginId"));
        loginbean.setPassword(jsonObj.optString("password"));
        loginbean.setAccType(jsonObj.optString("accType"));
        loginbean.setLoginType(jsonObj.optString("loginType"));
        return loginbean;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            // org.json drops null fields from the object rather than writing them as JSON null.
            obj.put("sequenceId", mSequenceId);
            obj.put("loginId", mLoginId);
            obj.put("password", mPassword);
            obj.put("accType", mAccType);
            obj.put("loginType", mLoginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public UserLoginBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    private String mSequenceId = "87620056570355357690"; // 客户端标识
    private String mLoginId = "13800000000"; // 登录手机号或邮箱
    private String mPassword = "YOUR_PASSWORD"; // 登录密码
    /**
     * Kept as a string here, while UserBaseBean writes accType as the number 99; getUserType reads
     * it back.
     */
    private String mAccType = "99";
    private String mLoginType = "1"; // 登录类型

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * @return the sequenceId
     */
    public String getSequenceId() {
        return mSequenceId;
    }

    /**
     * @param sequenceId
     *            the sequenceId to set
     */
    public void setSequenceId(String sequenceId) {
        this.mSequenceId = sequenceId;
    }

    /**
     * @return the loginId
     */
    public String getLoginId() {
        return mLoginId;
    }

    /**
     * @param loginId
     *            the loginId to set
     */
    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * @return the userType
     */
    public String getUserType() {
        // Returns the accType value under a name that differs from setAccType and from the accType
        // JSON key.
        return mAccType;
    }

    /**
     * @param userType
     *            the userType to set
     */
    public void setAccType(String userType) {
        this.mAccType = userType;
    }

    /**
     * @return the loginType
     */
    public String getLoginType() {
        return mLoginType;
    }

    /**
     * @param loginType
     *            the loginType to set
     */
    public void setLoginType(String loginType) {
        this.mLoginType = loginType;
    }

}
