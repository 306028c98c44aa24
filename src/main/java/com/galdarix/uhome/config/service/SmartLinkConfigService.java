/*
 * Runs one SmartLink device configuration at a time and lets it be stopped. A call first checks
 * its timeout and type id. It then claims the service through a two-value status flag, builds a
 * SmartLinkConfigReq bound to the SmartLinkNativeSender singleton, and hands it to RequestManager
 * with the caller's timeout. The response clears the flag and is checked against the requested
 * device id. It is reported to the listener on the response thread and to the callback on the
 * shared callback thread. stopSmartLinkConfig asks the native sender to stop and clears the flag
 * only when that returns 0.
 */
package com.galdarix.uhome.config.service;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ExecuteListener;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.RequestManager;
import com.galdarix.uhome.config.api.SmartLinkCallback;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;

import java.util.ArrayList;
import java.util.List;

public class SmartLinkConfigService {
    /**
     * Only two states: NOT_STARTED means a new configuration may begin, and REQUEST_SERVER means
     * one is in flight, so further calls are rejected.
     */
    private enum SmartLinkStatus {
        SMART_LINK_STATUS_NOT_STARTED,
        SMART_LINK_STATUS_REQUEST_SERVER
    }

    /** 状态变量. */
    private volatile SmartLinkStatus status;

    /**
     * Shared native sender singleton: each request is given it, and stopSmartLinkConfig calls it
     * directly.
     */
    private SmartLinkNativeSender nativeSender;

    /**
     * The holder class defers construction until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class SmartLinkConfigServiceHolder {
        private static SmartLinkConfigService instance = new SmartLinkConfigService();
    }

    public static SmartLinkConfigService getInstance() {
        return SmartLinkConfigServiceHolder.instance;
    }

    /**
     * Runs only for the singleton, so the SmartLink JSON protocol is registered once and the
     * service starts idle.
     */
    private SmartLinkConfigService() {
        nativeSender = SmartLinkNativeSender.getInstance();
        // 注册JSON协议
        ConfigProtocol.registerSmartlink();

        // 将状态置为初始状态
        setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
    }

    private synchronized SmartLinkStatus getStatus() {
        return status;
    }

    private synchronized void setStatus(SmartLinkStatus status) {
        this.status = status;
    }

    /**
     * configDeviceBySmartLink (设备配置).
     * <p>
     * 该函数为用户提供SmartLink设备配置功能。本函数为异步API，需要用户设置回调来获取结果。
     * 
     * @param ssid
     *            [IN]无线热点ssid。路由器无线热点。
     * @param password
     *            [IN]无线热点密码。无线热点密码。
     * @param devId
     *            [IN]物理地址。若无此信息，请传入空字符串。
     * @param timeout
     *            [IN]超时时长。（单位为秒）超时时长范围为30~120s。超过范围，返回错误ERR_USDK_INVALID_PARAM。
     * @param callback
     *            [IN]回调对象。回调对象需要用户根据回调接口自行实现。
     * @param listener
     *            [IN]执行监听器。
     */
    public void configDeviceBySmartLink(final String ssid, final String password, final String devId, final int timeout,
            final SmartLinkCallback callback, final ExecuteListener listener) {
        // Delegates with no type id and security off; the null typeId passes validation and is
        // sent as an empty string.
        configDeviceBySmartLink(ssid, password, devId, null, timeout, false, callback, listener);
    }

    /**
     * configDeviceBySmartLink (设备配置).
     * <p>
     * 该函数为用户提供SmartLink设备配置功能。本函数为异步API，需要用户设置回调来获取结果。
     * 
     * @param ssid
     *            [IN]无线热点ssid。路由器无线热点。
     * @param password
     *            [IN]无线热点密码。无线热点密码。
     * @param devId
     *            [IN]物理地址。若无此信息，请传入空字符串。
     * @param typeId
     *            [IN]类型Id。长度须为32或64。若无此信息，请传入空字符串。
     * @param timeout
     *            [IN]超时时长。（单位为秒）超时时长范围为30~120s。超过范围，返回错误ERR_USDK_INVALID_PARAM。
     * @param security
     *            [IN]安全模式标志位，true支持安全模式，false不支持安全模式
     * @param callback
     *            [IN]回调对象。回调对象需要用户根据回调接口自行实现。
     * @param listener
     *            [IN]执行监听器。
     */
    public void configDeviceBySmartLink(final String ssid, final String password, final String devId,
            final String typeId, final int timeout,
            boolean security, final SmartLinkCallback callback, final ExecuteListener listener) {
        // Validation runs before the status is claimed, so a bad timeout or type id is reported
        // without blocking a later valid call.
        final ErrorConst paramResult = validateConfigParams(timeout, typeId);
        if (paramResult != ErrorConst.RET_USDK_OK) {
            ThreadManager.getCallbackThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(null, paramResult);
                    } else {
                        Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                    }
                }
            });
            return;
        }
        // Check and set share one lock, so of two overlapping calls only one moves to
        // REQUEST_SERVER. The other gets ERR_USDK_DEVICE_CONFIG_IN_PROGRESS, and the running
        // configuration is left alone.
        synchronized (this) {
            if (getStatus() != SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED) {
                Logger.error("SmartLink error, error id is <%d>",
                        ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS.getErrorId());
                ThreadManager.getCallbackThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(null, ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
                        } else {
                            Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                        }
                    }
                });
                return;
            } else {
                setStatus(SmartLinkStatus.SMART_LINK_STATUS_REQUEST_SERVER);
            }
        }

        Logger.info("configDeviceBySmartLink begin......");

        // 组装请求对象
        SmartLinkConfigReq req = new SmartLinkConfigReq();
        try {
            req.setNativeSender(nativeSender);
            // A null ssid throws here. The catch below resets the status to NOT_STARTED, without
            // which every later call would be rejected as in progress, and it reports
            // ERR_USDK_INVALID_PARAM.
            req.setApSsid(ssid.trim());
            req.setApPassword(password == null ? "" : password);
            req.setDevId(devId == null ? "" : devId);
            req.setTypeId(typeId == null ? "" : typeId);
            // The request timeout is two seconds shorter than the wait given to sendRequest: for a
            // timeout of 60 the request carries 58 while RequestManager waits 60.
            req.setTimeout(timeout - 2);
            req.setSecurity(security ? 1 : 0);
        } catch (Exception ex) {
            Logger.error("configDeviceBySmartLink Error" + ex.getMessage());
            setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
            ThreadManager.getCallbackThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(null, ErrorConst.ERR_USDK_INVALID_PARAM);
                    } else {
                        Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        // 配置开始监听
        if (listener != null) {
            listener.onStart();
        }

        // Once this is sent, the status stays REQUEST_SERVER until onResponse runs or a stop
        // succeeds.
        RequestManager.getInstance().sendRequest(req, timeout, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                // Cleared first, before any checks, so a new configuration can start whatever the
                // outcome.
                setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
                final SmartLinkConfigResp smartLinkResp = (SmartLinkConfigResp) resp;
                ErrorConst ec = ErrorConst.getErrorConstById(smartLinkResp.getErrNo());

                Logger.debug("smartlink config .server errNo is %d", smartLinkResp.getErrNo());

                // The listener receives the raw errNo and [devId, scm] before the error code is
                // rechecked below, so it can see RET_USDK_OK where the callback later gets a
                // custom error.
                List<String> paramList = new ArrayList<String>(2);
                paramList.add(smartLinkResp.getDevId());
                paramList.add(smartLinkResp.getScm());

                if (listener != null) {
                    listener.onComplete(smartLinkResp.getErrNo(), paramList);
                }

                // Only RET_USDK_OK can change the error code here; ERR_INTERNAL and
                // ERR_USDK_TIMEOUT only log, and every other code passes through unchanged.
                switch (ec) {
                    case RET_USDK_OK:
                        {
                            // 配置结果返回成功，对返回结果进行数据控制
                            if (TextUtils.isEmpty(smartLinkResp.getDevId())) {
                                // devId为空，smartlink服务返回异常
                                Logger.error("smartlink config result is ok,but devId is empty");
                                // An OK result with no device id becomes custom internal error -1,
                                // and the match check below is skipped.
                                ec = ErrorConst.getCustomInternalErrorConst(-1);
                                break;
                            }

                            // Suffix match: requested devId AABBCC accepts a returned 0011AABBCC,
                            // while 0011AABBCD becomes custom internal error -2. With no requested
                            // devId, any non-empty returned id is accepted.
                            if (!TextUtils.isEmpty(devId)) {
                                // 指定mac时同时判断mac地址是否匹配(当返回的mac以指定的mac结尾时也认为是成功的)
                                if (!smartLinkResp.getDevId().endsWith(devId)) {
                                    Logger.error("smartlink config result is ok,but received devid not match");
                                    ec = ErrorConst.getCustomInternalErrorConst(-2);
                                }
                            }
                            break;
                        }
                    case ERR_INTERNAL:
                        {
                            // Every errNo that maps to ERR_INTERNAL is logged except -21103.
                            if (smartLinkResp.getErrNo() != -21103) {
                                Logger.error("smartlink config failed.errNo is %d", smartLinkResp.getErrNo());
                            }
                            break;
                        }
                    case ERR_USDK_TIMEOUT:
                        {
                            // 配置超时
                            if (TextUtils.isEmpty(devId)) {
                                Logger.error("smartlink config timeout,and devId to be matched is empty,so return timeout");
                            }
                            break;
                        }
                    default:
                        break;
                }
                final ErrorConst finalEc = ec;

                // 在回调线程中调用对外回调
                ThreadManager.getCallbackThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The returned device id is passed even when finalEc is an error.
                            callback.onComplete(smartLinkResp.getDevId(), finalEc);
                        } else {
                            Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    /**
     * Timeout must be 30 to 120 inclusive, so 29 and 121 fail. A null or empty typeId is allowed;
     * otherwise only lengths 32 and 64 pass, so a 40-character id fails.
     */
    private ErrorConst validateConfigParams(int timeout, final String typeId) {
        if (timeout < 30 || timeout > 120) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (!TextUtils.isEmpty(typeId) && typeId.length() != 32 && typeId.length() != 64) {
            Logger.error("configDeviceBySmartLink typeId is invalid");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        return ErrorConst.RET_USDK_OK;
    }

    /**
     * stopSmartLinkConfig (停止配置设备).
     *
     * <p>
     * 该函数为用户提供SmartLink设备配置功能时，停止配置功能。
     * 
     * @param callback
     *            [IN]回调对象。回调对象需要用户根据回调接口自行实现。
     * @param listener
     *            [IN]执行监听器。
     *
     */
    public void stopSmartLinkConfig(final ResultCallback callback, final ExecuteListener listener) {
        Logger.info("stop device config begin!");
        Logger.debug("current smart link config state is:" + getStatus());
        // Nothing running means nothing to stop: it reports RET_USDK_OK without touching native
        // code or the listener.
        if (getStatus() == SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED) {
            ThreadManager.getCallbackThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    } else {
                        Logger.warn("stopSmartLinkConfig callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        // The native stop result both decides the status and is the reported code. A nonzero
        // result leaves REQUEST_SERVER set, so new configurations stay blocked.
        final int stopResult = nativeSender.stopConfig2();
        if(stopResult == 0) {
            setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
        }

        if(listener != null) {
            // The listener is told synchronously on the caller's thread, before the callback is
            // posted.
            listener.onComplete(stopResult, null);
        }

        ThreadManager.getCallbackThread().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.getErrorConstById(stopResult));
                } else {
                    Logger.warn("stopSmartLinkConfig callback is null,so give up callback");
                }
            }
        });
    }
}
