/*
 * Request body for a verification-code call. The constructor fills the login name, scene, type and
 * transaction id, and accType starts at 99. getJson writes all five as a JSON string. The four
 * BaseBean overrides return null, so getJson is the only way this bean produces output.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class VerificationRequest extends BaseBean<VerificationRequest> {
    private static final long serialVersionUID = 1L;

    public String loginName;//用户名
    public int validateScene;//验证码使用场景
    public int validateType;//验证码验证类型

    public String transactionId;//验证码获取时客户端提供的唯一标识
    /**
     * Not set by the constructor, so it stays 99 unless a caller changes this public field before
     * getJson.
     */
    public int accType =99;

    public VerificationRequest(String loginName, int validateScene, int validateType, String transactionId) {
        this.loginName = loginName;
        this.validateScene = validateScene;
        this.validateType = validateType;
        this.transactionId = transactionId;

    }

    @Override
    public VerificationRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null loginName or transactionId is left out, because JSONObject.put removes the
            // key for a null value. Any exception is only printed, and the keys added before it
            // are still returned.
            jsonObject.put("loginName", loginName);
            jsonObject.put("validateScene", validateScene);
            jsonObject.put("validateType", validateType);
            jsonObject.put("transactionId", transactionId);
            jsonObject.put("accType", accType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public VerificationRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
