/*
 * Stand-in for the uAccount SDK and the user cloud's device bind service behind it: custom requests
 * are not sent to the host in their URL; the bind ("/bindDevice") and unbind
 * ("/<deviceId>/unbindDevice") services are answered by the simulated wine cabinet's cloud side,
 * any other path as an HTTP 404. The access token is the one set here, else the token the app
 * connected to the device gateway with. Answers come later on the main looper.
 */
package com.galdarix.uhome.account.api;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

import org.json.JSONException;
import org.json.JSONObject;

public class uAccount {
    private static final uAccount INSTANCE = new uAccount();
    private static final String BIND = "/uds/v1/protected/bindDevice";
    private static final String UNBIND_SUFFIX = "/unbindDevice";
    private static final String UNBIND_PREFIX = "/uds/v1/protected/";

    private volatile String accessToken;

    public static uAccount getSingleInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return !TextUtils.isEmpty(accessToken) ? accessToken : ServiceContext.getInstance().getToken();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendCustomRequest(Context context, CustomRequest request, final IAccountListener listener) {
        String path = pathOf(request.getUrl());
        String token = !TextUtils.isEmpty(request.getAccessToken()) ? request.getAccessToken() : getAccessToken();
        Logger.info("uAccount request %s %s (answered by the simulated cloud)", request.getMethod(), path);
        final RespCommonModel failure;
        final String success;
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        if (request.isNeedAuth() && TextUtils.isEmpty(token)) {
            failure = new RespCommonModel("A00001", "access token required");
            success = null;
        } else if (BIND.equals(path)) {
            String deviceId = String.valueOf(request.getParams().get("deviceId"));
            Object name = request.getParams().get("name");
            Object data = request.getParams().get("data");
            boolean ok = cabinet.bind(deviceId, token, name == null ? null : name.toString(), data == null ? null : data.toString());
            failure = ok ? null : new RespCommonModel("G20101", "bind info not valid for device " + deviceId);
            success = ok ? answer() : null;
        } else if (path != null && path.startsWith(UNBIND_PREFIX) && path.endsWith(UNBIND_SUFFIX)) {
            String deviceId = path.substring(UNBIND_PREFIX.length(), path.length() - UNBIND_SUFFIX.length());
            boolean ok = cabinet.unbind(deviceId, token);
            failure = ok ? null : new RespCommonModel("G20202", "device " + deviceId + " is not bound to this user");
            success = ok ? answer() : null;
        } else {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onHttpError(new RespCommonModel("404", "no such service"));
                }
            });
            return;
        }
        CallbackExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onResponseSuccess(success);
                } else {
                    listener.onResponseFailed(failure);
                }
            }
        });
    }

    private static String pathOf(String url) {
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("://");
        int slash = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return slash < 0 ? "/" : url.substring(slash);
    }

    private static String answer() {
        try {
            return new JSONObject().put("retCode", "00000").put("retInfo", "success").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
