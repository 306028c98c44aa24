/*
 * Request body that asks for a code to be sent. The constructor fills the login name, the scene
 * and the sendTo address, while validateType starts at 1 and accType at 99. getJson writes these
 * five fields as a JSON string, and the four BaseBean overrides return null.
 */
package com.telravan.haier.gradewine.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * @Description:交验原验证码
 */
public class VerifyCodeRequest extends BaseBean<VerifyCodeRequest> {
    private static final long serialVersionUID = 1L;

    public String loginName;//用户名
    public int validateScene;//验证码使用场景
    public int validateType = 1;//短信验证码

    public String sendTo;//接收验证码地址手机号或邮箱地址
    public int accType =99;

    /**
     * validateType is not a parameter, so every instance sends 1 unless the public field is
     * changed before getJson.
     */
    public VerifyCodeRequest(String loginName, int validateScene, String sendTo) {
        this.loginName = loginName;
        this.validateScene = validateScene;
        this.sendTo = sendTo;
    }

    @Override
    public VerifyCodeRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginName", loginName);
            jsonObject.put("validateType", validateType);
            jsonObject.put("validateScene", validateScene);
            // A null sendTo or loginName is left out of the JSON, since JSONObject.put removes the
            // key for a null value.
            jsonObject.put("sendTo", sendTo);
            jsonObject.put("accType", accType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public VerifyCodeRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
