/*
 * Supplies the HTTP client framework with this app's client settings through the
 * ISSRestClientParameter callbacks. The version code is read once, when the object is built. Error
 * text is looked up in the given Resources on every getErrorMessage call, so those Resources must
 * stay usable for the object's lifetime.
 */
package com.telravan.haier.gradewine.net;

import android.content.res.Resources;

import com.galdarix.net.http.ISSRestClient;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.tool.PackageUtils;

/**
 * 海尔构建于http框架之上的便于使用的parameter
 */
public class HaierRestClientParameterImpl implements ISSRestClient.ISSRestClientParameter {

    private Resources mRes;

    private String mUDID;
    private String mClientVersion;

    /**
     * 构造函数
     * @param r context.getResources()
     */
    public HaierRestClientParameterImpl(Resources r) {
        mRes = r;
        // Read once here, and PackageUtils is given the application context from AppContext rather
        // than the passed Resources, so that app-wide instance must exist before this constructor
        // runs.
        mClientVersion = String.valueOf(PackageUtils.getVersionCode(AppContext.getInst()));
    }

    @Override
    public String getUDID() {
        return null;
    }

    @Override
    public String getClientVersion() {
        return mClientVersion;
    }

    /**
     * 按错误码返回对应的提示文字，未知错误码返回空串
     */
    @Override
    public String getErrorMessage(int code) {
        // Set to the empty string first so the default branch needs no assignment and the result
        // is never null.
        String message = "";
        switch (code) {
            case ISSRestClient.ERROR_NETWORK_UNAVAILABLE:
                message = mRes.getString(R.string.errcode_network_unavailable);
                break;
            case ISSRestClient.ERROR_TIMEOUT:
                message = mRes.getString(R.string.errcode_network_response_timeout);
                break;
            case ISSRestClient.ERROR_JSON:
                message = mRes.getString(R.string.errcode_network_json_exception);
                break;
            case ISSRestClient.ERROR_NO_DATA:
                message = mRes.getString(R.string.errcode_network_response_no_data);
                break;
            case ISSRestClient.ERROR_COOKIE_REQUIRED:
                message = mRes.getString(R.string.errcode_network_cookie_required);
                break;
            default:
                break;
        }
        return message;
    }

    @Override
    public boolean isClientRelease() {
        return false;
    }


    @Override
    public String getCookiePrimaryIDKey() {
        // Fixed cookie key name handed to the client framework, the same for every instance.
        return "UID";
    }

}
