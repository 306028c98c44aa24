/*
 * Carries a password-reset request of new password, account type and transaction id, mapping each
 * to a JSON key of the same name. toJSON also prints the request to standard output with the
 * password removed, while the object it returns keeps all three keys. parseJSON builds a separate
 * instance and also keeps it in mResetPwdbean, and the Cursor and ContentValues conversions return
 * null.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginResetPwdBean extends BaseBean<UserLoginResetPwdBean> {

    private static final long serialVersionUID = 1L;
    /**
     * parseJSON writes the instance it returns into this field; nothing else in this class reads
     * it.
     */
    private UserLoginResetPwdBean mResetPwdbean;

    public UserLoginResetPwdBean() {
    }

    public UserLoginResetPwdBean(String newPassword, String accType,
            String transactionId) {
        mNewPassword = newPassword;
        mAccType = accType;
        mTransactionId = transactionId;
    }

    @Override
    public UserLoginResetPwdBean parseJSON(JSONObject jsonObj) {
        mResetPwdbean = new UserLoginResetPwdBean();
        // optString turns missing keys into empty strings.
        mResetPwdbean.setNewPassword(jsonObj.optString("newPassword"));
        mResetPwdbean.setAccType(jsonObj.optString("accType"));
        mResetPwdbean.setTransactionId(jsonObj.optString("transactionId"));
        return mResetPwdbean;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("newPassword", mNewPassword);
            obj.put("accType", mAccType);
            obj.put("transactionId", mTransactionId);
            // the new password is left out of the logged copy
            JSONObject logged = new JSONObject(obj.toString());
            logged.remove("newPassword");
            System.out.println("重置密码，请求发送的json=[" + logged + "]");
        } catch (JSONException e) {
            // Any parse failure here comes after the three puts, so the returned object still
            // holds every key.
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public UserLoginResetPwdBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }


    private String mNewPassword;// 新密码
    private String mAccType;// 请求类型
    private String mTransactionId;// 事务ID

    /**
     * @return the userType
     */
    public String getUserType() {
        // Returns mAccType under a different name than its setter and JSON key use.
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
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }



    /**
     * @return the newPassword
     */
    public String getNewPassword() {
        return mNewPassword;
    }

    /**
     * @param newPassword
     *            the newPassword to set
     */
    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return mTransactionId;
    }

    /**
     * @param transactionId
     *            the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.mTransactionId = transactionId;
    }

}
