/*
 * Sends a login request as a POST to /security/userlogin. The body is built only from the values
 * given to setValue, so callers must call it after construction and before the base class asks for
 * getRequestParams. The reply is parsed into a response that carries the user id when the return
 * code is "00000".
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUserLogin extends HaierServerAPI {
    public static String sUrl = "/security/userlogin";

    /**
     * 私钥
     */
    private String mSecretKey;
    /**
     * 应用名称
     */
    private String mCoappName;
    private String loginId;
    private String password;
    private String loginType;
    /**
     * 用户名
     */
    private String mUserName;
    /**
     * 密码
     */
    private String mPassword;
    /**
     * 来源的名称
     */
    private String mSourceName;
    /**
     * 来源的IP地址
     */
    private String mClientIp;
    /**
     * 用户的COOKIE
     */
    private String mCosessionId;

    /**
     * Sets only the base path; the request body still needs setValue.
     */
    public UserAPIUserLogin() {
        super(sUrl, "IsCommonApi");
    }

    /**
     * These three fields feed getRequestParams; until this runs they are null, and org.json's put
     * with a null value removes the key, so the body would lack loginId, password and loginType.
     */
    public void setValue(String loginId, String password, String loginType) {
        this.loginId = loginId;
        this.password = password;
        this.loginType = loginType;

    }

    /**
     * Sets the same base path as the no-argument constructor and keeps the given values in the
     * m-prefixed fields.
     */
    public UserAPIUserLogin(String secretKey, String coappName, String userName, String password, String clientIp,
                            String sourceName, String coSessionId) {
        super(sUrl, "IsCommonApi");
        this.mSecretKey = secretKey;
        this.mCoappName = coappName;
        this.mUserName = userName;
        this.mPassword = password;
        this.mClientIp = clientIp;
        this.mSourceName = sourceName;
        this.mCosessionId = coSessionId;
    }


    @Override
    protected RequestParams getRequestParams() {

        JSONObject obj = new JSONObject();
        try {
            // sequenceId and accType are fixed literals sent with every login.
            obj.put("sequenceId", "20140305102633000001");
            obj.put("accType", "99");
            obj.put("loginId", loginId);
            obj.put("password", password);
            obj.put("loginType", loginType);//登陆类型

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams ret = super.getRequestParams();
        ret.put("data", obj.toString());
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return HTTP_POST;
    }

    @Override
    protected BasicResponse parseResponse(JSONObject json) {
        // Returns null when the response constructor throws JSONException.
        UserAPIUserRegitserResponse response = null;
        try {
            response = new UserAPIUserRegitserResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class UserAPIUserRegitserResponse extends BasicResponse {
        public String mUserId;

        public UserAPIUserRegitserResponse(JSONObject json)
                throws JSONException {
            super(json, null);

            // userId is read with optString, so a success reply without it gives an empty string;
            // any other code leaves mUserId null.
            if (mRetCode.equals("00000")) {

                mUserId = json.optString("userId");
            }
        }
    }


}
