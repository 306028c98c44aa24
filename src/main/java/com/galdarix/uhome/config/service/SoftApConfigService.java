/*
 * Manages a SoftAP configuration module. A started flag gates the configuration, device-info and
 * SmartLink error-info requests, each of which reports ERR_MODULE_UNSTARTED until startService has
 * succeeded. startService and stopService run the native init and uninit on the
 * UserPackageReceiver handler and change the flag only on RET_USDK_OK. The request methods build a
 * request bound to the SoftApNativeSender singleton, send it through RequestManager and turn the
 * response errNo into an ErrorConst for the optional listener and the callback. Every early exit
 * reports through the callback thread, never on the caller's thread.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ExecuteListener;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.RequestManager;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.config.api.DeviceConfigInfo;
import com.galdarix.uhome.config.api.EncryptionType;
import com.galdarix.uhome.config.api.SoftApConfigInfoCallback;
import com.galdarix.uhome.config.api.WifiInfo;
import com.galdarix.uhome.config.json.ApInfo;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.SmartLinkErrInfoGetReq;
import com.galdarix.uhome.config.json.req.SoftapAplistGetReq;
import com.galdarix.uhome.config.json.req.SoftapConfigReq;
import com.galdarix.uhome.config.json.resp.SmartLinkErrInfoGetResp;
import com.galdarix.uhome.config.json.resp.SoftapAplistGetResp;

import java.util.ArrayList;

public class SoftApConfigService {
    private static class SoftApConfigServiceHolder {
        private static SoftApConfigService instance = new SoftApConfigService();
    }

    public static SoftApConfigService getInstance() {
        return SoftApConfigServiceHolder.instance;
    }

    private SoftApNativeSender nativeSender;

    /**
     * True only after a native init returned RET_USDK_OK and until a native uninit does; it is
     * written on the handler thread and read by every public method.
     */
    private boolean started;

    /**
     * Only the singleton is built, so the SoftAP JSON protocol is registered once and the module
     * starts stopped.
     */
    private SoftApConfigService() {
        nativeSender = SoftApNativeSender.getInstance();
        // 注册JSON协议
        ConfigProtocol.registerSoftAP();
        started = false;
    }

    /**
     * startService (模块启动).<br>
     * <p>
     * 初始化配置模块服务。所有配置API调用前必须先初始化。
     * 
     * @param callback
     */
    public void startService(final ResultCallback callback) {
        // Already started: it reports success at once without calling native init again.
        if (started) {
            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    } else {
                        Logger.warn("startService callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        // Native init runs on the handler's thread, so startService returns before the result is
        // known; the callback fires only after that posted task has run.
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("SoftApConfigService startService");

                final int ret = nativeSender.initSoftAp();

                Logger.debug("SoftApConfigService startService ret %d.", ret);

                final ErrorConst nativeResult = ErrorConst.getErrorConstById(ret);
                // Any other code leaves started false, so a later startService tries the init
                // again.
                if (nativeResult == ErrorConst.RET_USDK_OK) {
                    started = true;
                }

                ThreadManager.getCallbackThread().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(nativeResult);
                        } else {
                            Logger.warn("startService callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    /**
     * stopService (模块停止).
     * <p>
     * 停止配置模块服务。
     * 
     * 
     * @param callback
     */
    public void stopService(final ResultCallback callback) {
        // A module never started, or already stopped, counts as stopped: RET_USDK_OK with no
        // native call.
        if (!started) {
            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    } else {
                        Logger.warn("stopService callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("SoftApConfigService stopService");
                int ret = nativeSender.uninitSoftAp();
                Logger.debug("SoftApConfigService stopService ret %d.", ret);

                ErrorConst result = ErrorConst.getErrorConstById(ret);
                // A failed uninit keeps started true, so the request methods stay usable and
                // stopService can be called again.
                if (result == ErrorConst.RET_USDK_OK) {
                    started = false;
                }

                final ErrorConst nativeResult = result;
                ThreadManager.getCallbackThread().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(nativeResult);
                        } else {
                            Logger.warn("stopService callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    /**
     * configDeviceBySoftAp (通过SoftAP通道配置设备).
     * <p>
     * 该函数为用户提供SoftAP设备配置功能，设备通过SoftAP方式进行配网。本函数为异步API，需要用户设置回调来获取结果。
     * 
     * @param deviceConfigInfo
     *            [IN]配置参数，参见结构定义。
     * @param security
     *            [IN]是否启用安全模式，true支持安全模式，false不支持安全模式
     * @param callback
     *            [IN]当服务请求响应或无响应时进行的回调。
     * @param listener
     *            [IN]执行监听器。
     * 
     */
    public void configDeviceBySoftAp(final DeviceConfigInfo deviceConfigInfo, boolean security, final ResultCallback callback, final ExecuteListener listener) {
        if (!started) {
            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_MODULE_UNSTARTED);
                    } else {
                        Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        // Checked after the started gate, so an unstarted module reports ERR_MODULE_UNSTARTED even
        // for a null argument.
        if (null == deviceConfigInfo) {
            Logger.warn("configDeviceBySoftAp deviceConfigInfo is null.");

            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_INVALID_PARAM);
                    } else {
                        Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        SoftapConfigReq req = new SoftapConfigReq();
        try {
            req.setNativeSender(nativeSender);
            req.setTypeId(deviceConfigInfo.getTypeId());
            req.setApPassword(deviceConfigInfo.getApPassword());
            req.setApSsid(deviceConfigInfo.getApSsid());
            req.setSecurity(security ? 1 : 0);
            req.setMainDomain(deviceConfigInfo.getMainDomain());
            req.setMainDomainPort(deviceConfigInfo.getMainDomainPort());
            req.setCountry(deviceConfigInfo.getCountry());
            // A null DHCP type throws here. Like any exception in this block, it is reported as
            // ERR_USDK_INVALID_PARAM before the listener is started.
            req.setDhcpType(deviceConfigInfo.getDhcpType().name());
            req.setAssistantDomain(deviceConfigInfo.getAssistantDomain());
            req.setAssistantDomainPort(deviceConfigInfo.getAssistantDomainPort());

            // Static addressing, password and room name are always sent empty; none of them come
            // from deviceConfigInfo.
            req.setIp("");
            req.setMask("");
            req.setGateway("");
            req.setDns("");
            req.setPassword("");
            req.setRoomName("");

        } catch (Exception e) {
            Logger.error("configDeviceBySoftAp Error" + e.getMessage());

            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_INVALID_PARAM);
                    } else {
                        Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        // The configuration request gets a fixed 15-second wait, unlike the caller-chosen timeout
        // of SmartLink.
        RequestManager.getInstance().sendRequest(req, 15, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                if (listener != null) {
                    // The listener gets the raw errNo and deviceConfigInfo's result info on the
                    // response thread; the callback gets the mapped ErrorConst afterwards on the
                    // callback thread.
                    listener.onComplete(resp.getErrNo(), deviceConfigInfo.getResultInfo());
                }

                ThreadManager.getCallbackThread().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(ErrorConst.getErrorConstById(resp.getErrNo()));
                        } else {
                            Logger.warn("configDeviceBySoftAp callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    /**
     * getSoftApDeviceConfigInfo (设备配置之获取设备配置信息).
     * 
     * <p>
     * 该函数用于设备的配置，当手机ap连接到设备ap之后，调用该接口获取设备的配置信息
     * 
     * @param callback
     * @param listener
     */
    public void getSoftApDeviceConfigInfo(final SoftApConfigInfoCallback callback, final ExecuteListener listener) {
        if (!started) {
            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(null, ErrorConst.ERR_MODULE_UNSTARTED);
                    } else {
                        Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        SoftapAplistGetReq req = new SoftapAplistGetReq();
        req.setNativeSender(nativeSender);

        if (listener != null) {
            listener.onStart();
        }

        // Sent without a timeout argument, unlike configDeviceBySoftAp.
        RequestManager.getInstance().sendRequest(req, new ResponseCallback() {
            @Override
            public void onResponse(final BasicResp resp) {
                final DeviceConfigInfo deviceCfgInfo = new DeviceConfigInfo();
                // The response is parsed into deviceCfgInfo before errNo is checked. The listener
                // therefore receives the filled object even on failure, while the callback gets
                // null with the error.
                fillDeviceConfigInfo((SoftapAplistGetResp) resp, deviceCfgInfo);

                if (listener != null) {
                    listener.onComplete(resp.getErrNo(), deviceCfgInfo);
                }

                final ErrorConst nativeResult = ErrorConst.getErrorConstById(resp.getErrNo());
                if (nativeResult != ErrorConst.RET_USDK_OK) {

                    ThreadManager.getCallbackThread().execute(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(null, nativeResult);
                            } else {
                                Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
                            }
                        }
                    });
                    return;
                }

                ThreadManager.getCallbackThread().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(deviceCfgInfo, ErrorConst.RET_USDK_OK);
                        } else {
                            Logger.warn("getSoftApDeviceConfigInfo callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    private void fillDeviceConfigInfo(SoftapAplistGetResp resp, DeviceConfigInfo deviceConfigInfo) {
        // Each ApInfo becomes a WifiInfo with its ssid, power and an encryption type converted by
        // EncryptionType.from, in the order of the response list.
        ArrayList<WifiInfo> wifiListTemp = new ArrayList<>(resp.getApList().size());
        for (ApInfo wi : resp.getApList()) {
            WifiInfo wifiInfo = new WifiInfo(wi.getSsid(), wi.getPower(),
                    EncryptionType.from(wi.getEncryptionType()));
            wifiListTemp.add(wifiInfo);
        }

        // Protocol version, type id, MAC, IP and room name are copied together with the Wi-Fi list
        // in a single call.
        deviceConfigInfo.setDeviceInfo(
                resp.geteProtocolVer(),
                resp.getTypeId(),
                resp.getMac(),
                resp.getIp(),
                resp.getRoomName(),
                wifiListTemp);
    }

    /**
     * getSmartLinkConfigErrorInfo (获取SmartLink配网失败信息).
     * 
     * <p>
     * 该函数用于设备的配置，当手机ap连接到设备ap之后，调用该接口获取设备配网失败信息
     * 
     * @param callback
     * @param listener
     */
    public void getSmartLinkConfigErrorInfo(final ResultCallback callback, final ExecuteListener listener) {
        if (!started) {
            ThreadManager.getCallbackThread().execute(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_MODULE_UNSTARTED);
                    } else {
                        Logger.warn("getSmartLinkConfigErrorInfo callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        SmartLinkErrInfoGetReq req = new SmartLinkErrInfoGetReq();
        req.setNativeSender(nativeSender);

        if (listener != null) {
            listener.onStart();
        }

        RequestManager.getInstance().sendRequest(req, new ResponseCallback() {
            @Override
            public void onResponse(final BasicResp resp) {
                final SmartLinkErrInfoGetResp response = (SmartLinkErrInfoGetResp) resp;
                Logger.info("getSmartLinkConfigErrorInfo done,result is " + response.getSmartlinkErrNo());

                // Unlike the other request methods, this one runs the listener on the callback
                // thread, right before the callback.
                ThreadManager.getCallbackThread().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(response.getErrNo(), response.getSmartlinkErrNo());
                        }

                        if (callback != null) {
                            // The request's errNo chooses the ErrorConst, and the device's
                            // SmartLink error number is attached as its second error id, so the
                            // caller reads both from one result.
                            ErrorConst failedErrorConst = ErrorConst.getErrorConstById(response.getErrNo());
                            failedErrorConst.setSecondErrorId(response.getSmartlinkErrNo());
                            callback.onResult(failedErrorConst);
                        } else {
                            Logger.warn("getSmartLinkConfigErrorInfo callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }
}
