/*
 * Holds a verification request of login name, validate type, validate scene, account type and
 * transaction id, and maps each onto a JSON key of the same name. toJSON builds the request object
 * and prints all of it to standard output before returning it. parseJSON builds a separate
 * instance, also kept in mGetActivitionCodeBean, and reads the same five keys with optString, so
 * missing ones become empty strings. The no-arg constructor leaves every field null, and the
 * Cursor and ContentValues conversions return null.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVerifyActivitionBean extends BaseBean<UserVerifyActivitionBean> {

    private static final long serialVersionUID = 1L;
    /**
     * parseJSON writes the instance it returns into this field; the receiver's own request fields
     * stay as they were.
     */
    private UserVerifyActivitionBean mGetActivitionCodeBean;


    @Override
    public UserVerifyActivitionBean parseJSON(JSONObject jsonObj) {
        mGetActivitionCodeBean = new UserVerifyActivitionBean();
        mGetActivitionCodeBean.setLoginName(jsonObj.optString("loginName"));
        mGetActivitionCodeBean.setValidateType(jsonObj
                .optString("validateType"));
        mGetActivitionCodeBean.setValidateScene(jsonObj
                .optString("validateScene"));
        mGetActivitionCodeBean.setAccType(jsonObj.optString("accType"));
        mGetActivitionCodeBean.setTransactionId(jsonObj.optString("transactionId"));
        return mGetActivitionCodeBean;
    }



    public UserVerifyActivitionBean() {
    }

    /**
     * Sets all five fields directly; no value is checked or defaulted, so null arguments stay
     * null.
     */
    public UserVerifyActivitionBean(String loginName, String validateType,
            String validateScene, String accType, String transactionId) {
        mLoginName = loginName;
        mValidateType = validateType;
        mValidateScene = validateScene;
        mAccType = accType;
        mTransactionId=transactionId;
    }

    @Override
    public JSONObject toJSON() {

        JSONObject obj = new JSONObject();
        try {
            // org.json drops keys whose field is null, so a bean from the no-arg constructor
            // yields an empty object until its setters run.
            obj.put("loginName", mLoginName);
            obj.put("validateScene", mValidateScene);
            obj.put("validateType", mValidateType);
            obj.put("accType", mAccType);
            obj.put("transactionId", mTransactionId);
            // The printed text comes from the same object returned below, so it shows exactly what
            // is sent.
            System.out.println("请求发送的json=[" + obj + "]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public UserVerifyActivitionBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }


    private String mLoginName;// 手机号或邮箱
    private String mValidateType;// 校验类型
    private String mValidateScene;// 校验类别
    private String mAccType;// 请求类型
    private String mTransactionId;//事务ID

    public String getLoginName() {
        return mLoginName;
    }

    public void setLoginName(String mLoginName) {
        this.mLoginName = mLoginName;
    }

    /**
     * @return the accType
     */
    public String getAccType() {
        return mAccType;
    }

    /**
     * @param accType
     *            the accType to set
     */
    public void setAccType(String accType) {
        this.mAccType = accType;
    }

    /**
     * @return the validateType
     */
    public String getValidateType() {
        return mValidateType;
    }

    /**
     * @param validateType
     *            the validateType to set
     */
    public void setValidateType(String validateType) {
        this.mValidateType = validateType;
    }

    /**
     * @return the validateScene
     */
    public String getValidateScene() {
        return mValidateScene;
    }

    /**
     * @param validateScene
     *            the validateScene to set
     */
    public void setValidateScene(String validateScene) {
        this.mValidateScene = validateScene;
    }


    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }



    /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return mTransactionId;
    }



    /**
     * @param transactionId the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.mTransactionId = transactionId;
    }

}
