// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): the configuration API.
// SmartLink goes to config.service.SmartLinkConfigService, SoftAP and the SmartLink error query to
// config.service.SoftApConfigService (both in the tree); the trace callbacks are told when the native
// request starts and ends. Router-assisted ("no password") configuration asks the cabinet's router
// stand-in directly.
package com.galdarix.uhome.config.api;

import android.text.TextUtils;

import com.galdarix.library.common.thread.ThreadManager;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.api.DataTraceCallback;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ExecuteListener;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.service.SmartLinkConfigService;
import com.galdarix.uhome.config.service.SoftApConfigService;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile boolean noPasswordCanceled;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static ExecuteListener toListener(final DataTraceCallback trace) {
        return trace == null ? null : new ExecuteListener() {
            @Override
            public void onStart() {
                trace.onDataStart();
            }

            @Override
            public void onComplete(int code, Object data) {
                trace.onDataEnd(code, data);
            }
        };
    }

    private static ResultCallback toResult(final ErrorCallback callback) {
        return new ResultCallback() {
            @Override
            public void onResult(ErrorConst error) {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        };
    }

    public void configBySmartLink(String ssid, String password, String mac, String typeId, int timeoutSeconds,
            boolean security, final ConfigCallback callback, DataTraceCallback trace) {
        SmartLinkConfigService.getInstance().configDeviceBySmartLink(ssid, password, mac, typeId, timeoutSeconds, security,
                new SmartLinkCallback() {
                    @Override
                    public void onComplete(String deviceId, ErrorConst error) {
                        if (callback != null) {
                            callback.onConfigResult(deviceId, error);
                        }
                    }
                }, toListener(trace));
    }

    public void stopSmartLink(ErrorCallback callback, DataTraceCallback trace) {
        SmartLinkConfigService.getInstance().stopSmartLinkConfig(toResult(callback), toListener(trace));
    }

    public void configBySoftAp(SoftApConfigInfo info, boolean security, ErrorCallback callback, DataTraceCallback trace) {
        SoftApConfigService.getInstance().configDeviceBySoftAp(DeviceConfigInfo.of(info), security, toResult(callback),
                toListener(trace));
    }

    public void getSoftApConfigInfo(SoftApConfigInfoCallback callback, DataTraceCallback trace) {
        SoftApConfigService.getInstance().getSoftApDeviceConfigInfo(callback, toListener(trace));
    }

    public void getSmartLinkErrorInfo(ErrorCallback callback, DataTraceCallback trace) {
        SoftApConfigService.getInstance().getSmartLinkConfigErrorInfo(toResult(callback), toListener(trace));
    }

    /**
     * Router-assisted configuration of the device with this id onto the router the phone is on
     * (or the given router): the cabinet joins it if it matches the id.
     */
    public void configByNoPassword(final String deviceId, final String router, final int timeoutSeconds,
            final ConfigCallback callback, final DataTraceCallback trace) {
        noPasswordCanceled = false;
        ThreadManager.getCallbackThread().execute(new Runnable() {
            @Override
            public void run() {
                if (trace != null) {
                    trace.onDataStart();
                }
                SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
                String ssid = !TextUtils.isEmpty(router) ? router
                        : NetworkUtil.getCurrentSsid(ServiceContext.getInstance().getContext());
                ErrorConst result;
                if (TextUtils.isEmpty(deviceId) || timeoutSeconds <= 0) {
                    result = ErrorConst.ERR_USDK_INVALID_PARAM;
                } else if (noPasswordCanceled) {
                    result = ErrorConst.ERR_USDK_SMARTCONFIG_BE_CANCELED;
                } else if (cabinet.isThisCabinet(deviceId) && cabinet.joinByRouter(ssid)) {
                    result = ErrorConst.RET_USDK_OK;
                } else {
                    result = ErrorConst.ERR_USDK_TIMEOUT;
                }
                if (trace != null) {
                    trace.onDataEnd(result.getErrorId(), deviceId);
                }
                if (callback != null) {
                    callback.onConfigResult(result == ErrorConst.RET_USDK_OK ? cabinet.getMac() : null, result);
                }
            }
        });
    }

    public void stopNoPasswordConfig(final ErrorCallback callback, DataTraceCallback trace) {
        noPasswordCanceled = true;
        ThreadManager.getCallbackThread().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }
}
