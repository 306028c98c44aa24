/*
 * Keeps the SDK's table of known devices and runs the operations around it: cloud gateway login
 * and logout, reactions to local search, smart-device and cloud events, network configuration in
 * SoftAP, smart link and no-password modes, and cloud bind and unbind. One ConcurrentHashMap keyed
 * by device id holds the uSDKDevice objects. Each event source either creates an entry and
 * announces it through DeviceListenerDispatcher, or attaches or detaches its own control device on
 * the existing entry. The asynchronous public calls do their work in a BackgroundTask and report
 * in onPostExecute. The internal calls block on a BlockingWaiter around a library callback until a
 * timeout. Cloud state (cloudUser, the token in ServiceContext and remoteDeviceMap) is built by a
 * successful gateway connect and torn down by disconnectGateway. Bind and unbind go through the
 * nested CloudBindClient, which tracks a binding and cancel flag for each device.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.BlockingWaiter;
import com.galdarix.library.common.thread.TaskDispatcher;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.DnsUtil;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.library.model.ParamsBuilder;
import com.galdarix.uhome.account.api.CustomRequest;
import com.galdarix.uhome.account.api.RequestMethod;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.uAccount;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.base.annotation.ExtendedApi;
import com.galdarix.uhome.base.annotation.PublicApi;
import com.galdarix.uhome.base.api.DataTraceCallback;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.api.ConfigCallback;
import com.galdarix.uhome.config.api.ConfigManager;
import com.galdarix.uhome.config.api.SoftApConfigInfo;
import com.galdarix.uhome.config.api.SoftApConfigInfoCallback;
import com.galdarix.uhome.control.base.device.TokenInfoCallback;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.base.token.DeviceTokenManager;
import com.galdarix.uhome.control.cloud.api.CloudConnectionState;
import com.galdarix.uhome.control.cloud.api.CloudDevice;
import com.galdarix.uhome.control.cloud.api.CloudUser;
import com.galdarix.uhome.control.cloud.api.CloudUserListener;
import com.galdarix.uhome.control.local.api.LocalDevice;
import com.galdarix.uhome.control.local.api.LocalDeviceManager;
import com.galdarix.uhome.control.noumenon.api.NoumenonDevice;
import com.galdarix.uhome.search.api.DeviceInfo;
import com.galdarix.uhome.search.api.DeviceListener;
import com.galdarix.uhome.search.api.DeviceScanListener;
import com.galdarix.uhome.search.api.SearchDevice;
import com.galdarix.uhome.search.api.SearchManager;
import com.galdarix.uhome.smart.api.SmartDevice;
import com.galdarix.uhome.usdk.api.SmartDeviceManager;
import com.galdarix.uhome.smart.api.callback.SmartDeviceListener;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.impl.TraceImpl;
import com.galdarix.uhome.trace.impl.TraceManager;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.ILocalOnlineStrategy;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKConfigCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-wide singleton reached through getSingleInstance. The private constructor installs the
 * local-online strategy and the search listener. The smart-device listener only takes effect once
 * registerSmartListener is called, and the cloud listener only once a gateway connection creates a
 * CloudUser.
 */
public class uSDKDeviceManager {

    /**
     * Null while there is no gateway session. A connect replaces it with a fresh map built from
     * the caller's list, and a disconnect or a failed connect sets it back to null. Bind and
     * unbind events edit it only while it is non-null. createLocalDevice reads it to decide
     * whether a locally found device receives the session token.
     */
    private ConcurrentHashMap<String, uSDKDeviceInfo> remoteDeviceMap;//云端发过来的设备信息

    /**
     * Created by the first successful doConnectToGateway and reset to null only inside the delete
     * callback of disconnectGateway. A null value means there is no cloud session:
     * getOrCreateRemoteDevice then returns null and getCloudConnectionState reports
     * connect-failed.
     */
    private CloudUser cloudUser;

    /**
     * Stored only for getDeviceManagerListener. This class itself announces device and cloud
     * events through DeviceListenerDispatcher.
     */
    private IuSDKDeviceManagerListener deviceManagerListener;

    /**
     * Prefix put in front of raw smart-device ids to form their key in deviceMap. It is refreshed
     * from SmartDeviceManager inside the smart listener callbacks before each lookup.
     */
    private String smartDevicePrefix;
    /**
     * Set when each smart link run starts. Used only to log elapsed times in the config result and
     * in a successful bind.
     */
    private long configStartTime;

    /**
     * Writes the flag that waitForSmartLinkDevice polls. The stop methods set it to true, and the
     * config callbacks set it back to false once a result other than in-progress arrives.
     */
    private void setConfigCanceled(boolean canceled) {
        configCanceled.set(canceled);
    }

    /**
     * smartdevice监听
     */
    SmartDeviceListener smartDeviceListener = new SmartDeviceListener() {
        @Override
        public void onDeviceAdd(String deviceId) {
            String smartPrefix = SmartDeviceManager.getInstance().getDevicePrefix();
            // The stored prefix is taken from the manager when it is empty, or when the manager
            // reports a different non-empty prefix. For example, stored "" and reported "P" gives
            // "P", while stored "P" and reported "" keeps "P". This runs before addSmartDevice,
            // which builds the map key from this field.
            if ((TextUtils.isEmpty(uSDKDeviceManager.this.smartDevicePrefix)) ||
                    (!TextUtils.isEmpty(smartPrefix) && !uSDKDeviceManager.this.smartDevicePrefix.equals(smartPrefix))) {
                uSDKDeviceManager.this.smartDevicePrefix = smartPrefix;
                Logger.debug("onDeviceAdd mSmartDevicePrifix : " + uSDKDeviceManager.this.smartDevicePrefix);
            }
            Logger.debug("USmartDeviceManager : onDeviceAdd " + deviceId);
            // addSmartDevice creates the noumenon entry for a new id, or attaches the noumenon
            // control device to an entry that already exists.
            addSmartDevice(deviceId);
        }

        @Override
        public void onDeviceRemove(String deviceId) {
            // Applies the same prefix refresh rule as onDeviceAdd, so that the removal looks up
            // the same key the add stored.
            String smartPrefix = SmartDeviceManager.getInstance().getDevicePrefix();
            if ((TextUtils.isEmpty(uSDKDeviceManager.this.smartDevicePrefix)) ||
                    (!TextUtils.isEmpty(smartPrefix) && !uSDKDeviceManager.this.smartDevicePrefix.equals(smartPrefix))) {
                uSDKDeviceManager.this.smartDevicePrefix = smartPrefix;
                Logger.debug("onDeviceRemove mSmartDevicePrifix : " + uSDKDeviceManager.this.smartDevicePrefix);
            }
            // The key is the current prefix plus the raw id. With prefix "P" and id "123", the
            // entry looked up is "P123".
            String realDeviceId = uSDKDeviceManager.this.smartDevicePrefix + deviceId;
            uSDKDevice device = uSDKDeviceManager.this.deviceMap.get(realDeviceId);
            if(device == null) {
                Logger.error("device map have no this device" + realDeviceId);
            } else {
                // Passing a null config with NET_NOUMENON detaches only the noumenon path. The
                // entry stays in deviceMap, and its local or remote paths are kept.
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_NOUMENON);
            }
        }

        // Errors reported by the smart device manager are not acted on here.
        @Override
        public void onError(int error) {

        }
    };

    /**
     * Number of bind-info responses in the current queryBindInfo run. It is reset to 0 at the
     * start of each run and only appears in debug logs.
     */
    private int bindInfoQueryCount = 0;
    /**
     * Number of cloud bind responses in the current sendBindRequest run. It is reset at the start
     * of each run and is used only for logging.
     */
    private int bindDeviceCount = 0;

    //当前uSDKDevice
    private ConcurrentHashMap<String, uSDKDevice> deviceMap = new ConcurrentHashMap<String, uSDKDevice>();
    /**
     * Cancel flag shared by smart link and no-password configuration. waitForSmartLinkDevice
     * checks it on every poll.
     */
    private AtomicBoolean configCanceled = new AtomicBoolean(false);
    /**
     * Type filter applied by getDeviceList. The setter stores the caller's list reference, so
     * later changes the caller makes to that list change the filtering.
     */
    private ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = new ArrayList<uSDKDeviceTypeConst>();

    /**
     * Guards the check-then-create in getOrCreateRemoteDevice, so that cloud connect and cloud
     * events running at the same time do not build two uSDKDevice objects for one id. The search
     * and smart paths write to deviceMap without taking this lock.
     */
    private Object deviceLock = new Object();
    /**
     * Ids for which a cloud bind event has arrived. sendBindRequest removes an id from here and
     * treats a retryable bind failure for that id as success.
     */
    private List<String> pendingBindIds = new ArrayList<String>();
    /**
     * Ids for which a cloud unbind event has arrived. doUnbindDevice removes an id from here and
     * reports RET_USDK_OK whatever the HTTP result was.
     */
    private List<String> pendingUnbindIds = new ArrayList<String>();
    /**
     * Strategy chosen in initLocalManager. setKeepLocalOnline delegates to it, and subclasses
     * reach it through getLocalManager.
     */
    private ILocalOnlineStrategy localManager;


    public static uSDKDeviceManager getSingleInstance() {
        // The holder class is initialised on first access. The JVM runs that initialisation once,
        // so every caller gets the same manager.
        return InstanceHolder.instance;
    }

    /**
     * 构造
     */
    private uSDKDeviceManager() {
        // The strategy is set before the search listener is registered. As a result, local
        // discovery events reach deviceMap from the moment the singleton exists, even before the
        // SDK is started or any gateway connection is made.
        initLocalManager();
        registerSearchListener();
    }

    private void initLocalManager() {
        // Selects the local-online strategy by mode. With the mode set here, the choice is
        // DefaultLocalOnlineStrategy.
        int mode = 1;
        switch (mode) {
            case 1:
                localManager = new DefaultLocalOnlineStrategy();
                break;
            case 2:
                localManager = new AlternativeLocalOnlineStrategy();
                break;
            case 3:
                localManager = new DefaultLocalOnlineStrategy();
                break;
        }
    }

    /**
     * Turns a search result into the DeviceConfig that updateControlDevice uses for NET_LOCAL.
     * Unlike createLocalDevice, it always copies the session token from ServiceContext, whether or
     * not the device is in remoteDeviceMap. A null input is logged and gives null.
     */
    private com.galdarix.uhome.usdk.api.DeviceConfig buildDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            Logger.error("parse a NULL DeviceInfo 2 uSDKDeviceBaseInfo!!");
            return null;
        }

        com.galdarix.uhome.usdk.api.DeviceConfig config = new com.galdarix.uhome.usdk.api.DeviceConfig();
        config.uplusId = deviceInfo.getUplusId();
        config.ip = deviceInfo.getIp();
        config.port = deviceInfo.getPort();
        config.connectMode = deviceInfo.getConnectMode();
        config.token = ServiceContext.getInstance().getToken();
        config.protocolType = deviceInfo.getProtocolType();
        config.securityVersion = deviceInfo.getSecurityVersion();
        config.busy = deviceInfo.isBusy();
        config.readyToBind = deviceInfo.isReadyToBind();
        return config;
    }

    /**
     * Returns null when there is no cloud session. Under deviceLock, it reuses or creates the
     * CloudDevice inside cloudUser, then builds a uSDKDevice only if deviceMap has no entry for
     * the id. A new entry is marked NET_REMOTE, takes the software type from the cloud info,
     * receives the token, and is stored and announced. An existing entry is returned as it is,
     * without the cloud device being attached to it here.
     */
    private uSDKDevice getOrCreateRemoteDevice(uSDKDeviceInfo deviceInfo) {
        if (cloudUser == null) {
            return null;
        }
        synchronized (deviceLock) {
            CloudDevice controlDevice = cloudUser.getDevice(deviceInfo.getDeviceId());
            if (controlDevice == null) {
                controlDevice = cloudUser.createDevice(deviceInfo.getDeviceId(), deviceInfo.getUplusId());
            }
            uSDKDevice device = deviceMap.get(deviceInfo.getDeviceId());
            if (device == null) {
                device = new uSDKDevice(controlDevice);
                device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_REMOTE);
                // A new device has no software type yet, so the cloud-reported one is copied in.
                // The same guard elsewhere keeps a known value from being overwritten.
                if (TextUtils.isEmpty(device.getSoftwareType())) {
                    device.refreshBaseInfo("SoftwareType", deviceInfo.getSoftwareType());
                }
                // The device is stored before it is announced, so listeners that call getDevice
                // during the add notification can find it.
                addDeviceToMap(device);
                Logger.debug("device map put remote device id = " + deviceInfo.getDeviceId());
                device.setToken(ServiceContext.getInstance().getToken());
                notifyDeviceAdded(device);
            }
            return device;
        }
    }

    /**
     * Builds an uncached local device from a search result; the caller adds and announces it.
     * Token rule: with no gateway session (remoteDeviceMap null), the ServiceContext token is
     * passed as it is. With a session, the token is kept only when the device id is in the cloud
     * list, and is null otherwise. Example: a neighbour's device found on the LAN during a session
     * gets a null token.
     */
    private uSDKDevice createLocalDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            Logger.error("parse a NULL DeviceInfo 2 SDKDevice!!");
            return null;
        }
        String token = ServiceContext.getInstance().getToken();
        if (null != remoteDeviceMap) {
            if (null == token || !remoteDeviceMap.containsKey(deviceInfo.getDeviceId()))
                token = null;
        }

        LocalDevice controlDevice = new LocalDevice(
                ServiceContext.getInstance().getContext(),
                deviceInfo.getDeviceId(),
                deviceInfo.getUplusId(),
                deviceInfo.getIp(),
                deviceInfo.getPort(),
                token,
                deviceInfo.getProtocolType());

        // The connection attributes from the search result are copied onto the LocalDevice before
        // it is wrapped, so the uSDKDevice starts with the busy and ready-to-bind state as
        // discovered.
        controlDevice.setConnectMode(deviceInfo.getConnectMode());
        controlDevice.setSecurityVersion(deviceInfo.getSecurityVersion());
        controlDevice.setBusy(deviceInfo.isBusy());
        controlDevice.setReadyToBind(deviceInfo.isReadyToBind());

        uSDKDevice device = new uSDKDevice(controlDevice);
        // Local devices always take the software type from the search result. The remote path only
        // fills it in when it is empty.
        device.refreshBaseInfo("SoftwareType", deviceInfo.getSoftwareType());
        device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_LOCAL);

        return device;
    }

    /**
     * The caller passes the prefixed id as the device id, while the uplusId comes from the
     * SmartDevice itself. A null SmartDevice is logged and gives null.
     */
    private uSDKDevice createNoumenonDevice(SmartDevice smartDevice, String realDeviceId) {
        if (smartDevice == null) {
            Logger.error("parse a NULL SmartDevice 2 SDKDevice!!");
            return null;
        }

        NoumenonDevice controlDevice = new NoumenonDevice(realDeviceId, smartDevice.getUplusId());
        uSDKDevice device = new uSDKDevice(controlDevice);
        device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_NOUMENON);
        return device;
    }

    /**
     * 获取预期发现的设备类型列表
     *
     * @return uSDKDeviceTypeConst
     */
    public ArrayList<uSDKDeviceTypeConst> getInterestedDeviceTypes() {
        // Returns the live list, not a copy, so adding to it changes what getDeviceList returns.
        return interestedDeviceTypes;
    }

    /**
     * 指定预期发现的设备类型
     *
     * @param interestedDeviceTypes list类型
     */
    public void setInterestedDeviceTypes(ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes) {
        this.interestedDeviceTypes = interestedDeviceTypes;
    }

    private static String maskToken(String token) {
        // Null and empty values are returned unchanged, so logs and traces can still tell a
        // missing value from a present one. Any other value becomes "***". The same masking is
        // applied to router passwords in trace parameters.
        return TextUtils.isEmpty(token) ? token : "***";
    }


    //************************************云端连接 begin************************************

    /**
     * Description: 已注册用户使用token进行登录进行连接云端服务
     *
     * @param token         （必填）          连接云端服务的token
     * @param domain        （必填）          连接网关的domain
     * @param port          (必填)           连接网关端口
     * @param devices        (必填)          已云端绑定的全量设备信息，包括deviceId和uplusId
     * @return uSDKErrorConst
     */
    @Deprecated
    @PublicApi
    public uSDKErrorConst remoteUserLogin(String token, String domain, int port, List<uSDKDevice> devices) {
        // A null list is rejected before conversion; only the domain and the masked token are
        // logged. Each uSDKDevice is passed through as its uSDKDeviceInfo view. Any exception
        // during the conversion maps to ERR_USDK_INVALID_PARAM. The connect then runs on the
        // caller's thread, so calling from the main thread returns the main-thread error.
        if (devices == null) {
            Logger.warn("token is " + maskToken(token) +
                    ",  domain is " + domain);
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        List<uSDKDeviceInfo> infos;
        try {
            infos = CollectionUtil.convert(devices, new Converter<uSDKDevice, uSDKDeviceInfo>() {
                @Override
                public uSDKDeviceInfo convert(uSDKDevice device) {
                    return device;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("uSDKDevice in list should not be null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        return doConnectToGateway(token, domain, port, infos);
    }

    /**
     * Synchronized on the manager, the same lock as disconnectGateway, so a connect and a
     * disconnect never overlap. The checks run in order: parameters, id and uplusId format, SDK
     * started, not on the main thread, duplicate ids, token conflict. Only after all of them pass
     * is any state changed.
     */
    private synchronized uSDKErrorConst doConnectToGateway(String token, String domain, int port, List<uSDKDeviceInfo> deviceInfos) {
        // A port below 1, such as 0 or a negative value, is rejected together with an empty token
        // or domain. An empty device list is accepted.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || deviceInfos == null || port < 1) {
            Logger.error("token, domain, port or remoteDevices is null or empty");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        Logger.debug("device is %d:<%s>", deviceInfos.size(), deviceInfos);
        uSDKErrorConst err = validateDeviceInfos(deviceInfos);
        if (err != uSDKErrorConst.RET_USDK_OK) {
            return err;
        }
        if (!uSDKManager.getSingleInstance().isStarted()) {//sdk未启动
            Logger.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        // Collapsing the list by device id detects duplicates. For example, [A, B, A] gives a map
        // of size 2 against a list of size 3, so the result is ERR_USDK_REMOTE_DEVICE_DUPLICATE.
        // Null elements cannot reach this point, because validateDeviceInfos already rejected
        // them.
        Map<String, uSDKDeviceInfo> map = new HashMap<String, uSDKDeviceInfo>();
        for (uSDKDeviceInfo info : deviceInfos) {
            if (info == null) {
                continue;
            }
            map.put(info.getDeviceId(), info);
        }
        if (map.size() != deviceInfos.size()) {
            return uSDKErrorConst.ERR_USDK_REMOTE_DEVICE_DUPLICATE;
        }
        // Reconnecting with the same token is allowed and refreshes the device set. A different
        // token while one is still stored returns ERR_USDK_GATEWAY_IS_CONNECTED, so callers must
        // disconnect first. After a disconnect the stored token is null, and any token is
        // accepted.
        String lastToken = ServiceContext.getInstance().getToken();
        if (lastToken != null && !lastToken.equals(token)) {
            Logger.error("tryConnectToGateway error,last mToken = %s & token = %s", maskToken(lastToken), maskToken(token));
            return uSDKErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED;
        }
        try {
            // The CloudUser is created only once per session. The token is stored in
            // ServiceContext before creation, so code reading it later sees the new session. The
            // listener is registered straight away, so no cloud event is missed.
            if (cloudUser == null) {
                ServiceContext.getInstance().setToken(token);
                cloudUser = CloudUser.create(ServiceContext.getInstance().getContext(), token, domain, port);
                registerCloudListener();
            }
            // Matched ids are removed from a snapshot, not from the live map, so devices
            // discovered while the loop runs are not disturbed.
            Map<String, uSDKDevice> copyDeviceMap = new HashMap<String, uSDKDevice>(deviceMap);
            for (uSDKDeviceInfo deviceInfo : deviceInfos) {
                uSDKDevice uSdkDevice = copyDeviceMap.remove(deviceInfo.getDeviceId());
                // A device that is already known, for example one found locally first, gets a
                // remote control device carrying the cloud uplusId, plus the session token.
                // Unknown ids go through getOrCreateRemoteDevice, which also announces them.
                if (uSdkDevice != null) {
                    com.galdarix.uhome.usdk.api.DeviceConfig config = new com.galdarix.uhome.usdk.api.DeviceConfig();
                    config.uplusId = deviceInfo.getUplusId();
                    if (TextUtils.isEmpty(uSdkDevice.getSoftwareType())) {
                        uSdkDevice.refreshBaseInfo("SoftwareType", deviceInfo.getSoftwareType());
                    }
                    uSdkDevice.updateControlDevice(config, uSDKDeviceNetTypeConst.NET_REMOTE);
                    uSdkDevice.setToken(token);
                } else {
                    getOrCreateRemoteDevice(deviceInfo);
                }
            }
            // The DNS report runs only while tracing is active, and runs on its own thread so the
            // connect does not wait for name resolution.
            if (TraceManager.getInstance().isStarted()) {
                reportDnsTrace();
            }
            // The cloud device list is recorded only after every device has been processed. On an
            // exception it is cleared to null and the call reports ERR_USDK_INVALID_PARAM.
            resetRemoteDeviceMap(deviceInfos);
            return uSDKErrorConst.RET_USDK_OK;
        } catch (Exception e) {
            Logger.error("tryConnectGateway exception <%s>", e.toString());
            resetRemoteDeviceMap(null);
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
    }

    /**
     * Resolves each host name from the hostname string array resource on a fresh thread, because
     * DNS lookups block. The map sent to the trace manager holds host-to-address pairs plus app
     * id, business id "dns", a millisecond timestamp and the token. Any exception is printed and
     * the report is dropped.
     */
    private void reportDnsTrace() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debug("start parseDNS-->");
                    String[] hostNames = ServiceContext.getInstance().getContext().getResources().getStringArray(R.array.hostname);
                    HashMap<String, String> ipMaps = new HashMap<String, String>();
                    for (String host : hostNames) {
                        ipMaps.put(host, DnsUtil.resolve(host));
                    }
                    ipMaps.put("aId", ServiceContext.getInstance().getAppId());
                    ipMaps.put("bId", "dns");
                    ipMaps.put("ts", String.valueOf(System.currentTimeMillis()));
                    ipMaps.put("tk", ServiceContext.getInstance().getToken());
                    TraceManager.getInstance().addDnsNode(ipMaps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Collects every problem into a single log message instead of stopping at the first one, but
     * stops scanning at the first null entry. A device id must be non-empty and at most 32
     * characters. A uplusId must be '0' followed by 31 non-blank characters, or '1' or '2'
     * followed by 63. Example: "0" plus 31 characters passes, "1" plus 31 fails.
     */
    private uSDKErrorConst validateDeviceInfos(List<uSDKDeviceInfo> deviceInfos) {
        StringBuilder sb = new StringBuilder();
        for (uSDKDeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo == null) {
                sb.append(" uSDKDeviceInfo is null");
                break;
            }
            if (TextUtils.isEmpty(deviceInfo.getDeviceId()) || deviceInfo.getDeviceId().length() > 32) {
                sb.append(" deviceId error:").append(deviceInfo.getDeviceId());
            }
            if (TextUtils.isEmpty(deviceInfo.getUplusId()) ||
                    !deviceInfo.getUplusId().matches("^([0]\\S{31})|([1-2]\\S{63})$")) {
                sb.append(" uplusId error:").append(" deviceId =").append(deviceInfo.getDeviceId())
                        .append("; uplusId =").append(deviceInfo.getUplusId());
            }
        }
        // An empty builder means every entry passed, so the connect can go on.
        if (TextUtils.isEmpty(sb.toString())) {
            return uSDKErrorConst.RET_USDK_OK;
        }
        Logger.error("ConnectGateway error:<%s>", sb.toString());
        return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
    }

    /**
     * Null ends the session's record. Otherwise a new map is built from the list, and when the
     * same id appears twice the later entry wins.
     */
    private void resetRemoteDeviceMap(List<uSDKDeviceInfo> remoteDevices) {
        if (remoteDevices == null) {
            remoteDeviceMap = null;
        } else {
            remoteDeviceMap = new ConcurrentHashMap<String, uSDKDeviceInfo>();
            for (uSDKDeviceInfo device : remoteDevices) {
                remoteDeviceMap.put(device.getDeviceId(), device);
                Logger.debug("add <%s> to RemoteDeviceMap", device);
            }
        }
    }

    /**
     * Does nothing without a session, so unbind events that arrive before a connect leave no
     * record.
     */
    private void removeRemoteDevices(List<String> deviceIds) {
        if (deviceIds == null || remoteDeviceMap == null) {
            return;
        }
        for (String deviceId : deviceIds) {
            uSDKDeviceInfo removed = remoteDeviceMap.remove(deviceId);
            Logger.debug("remove <%s> form RemoteDeviceMap with %s", removed, deviceId);
        }
    }

    /**
     * Does nothing without a session. Bind events therefore only extend the list while a gateway
     * connection holds it.
     */
    private void addRemoteDevices(List<uSDKDeviceInfo> deviceInfos) {
        if (deviceInfos == null || remoteDeviceMap == null) {
            return;
        }
        for (uSDKDeviceInfo deviceInfo : deviceInfos) {
            remoteDeviceMap.put(deviceInfo.getDeviceId(), deviceInfo);
            Logger.debug("add <%s> to RemoteDeviceMap with %s", deviceInfo, deviceInfo.getDeviceId());
        }
    }

    /**
     * Description: 退出用户登录，断开云端连接，清除用户的token等信息。
     *
     * @return uSDKErrorConst
     */
    @Deprecated
    @PublicApi
    public uSDKErrorConst remoteUserLogout() {
        // Blocking form of disconnectToGateway. It runs on the caller's thread and returns the
        // main-thread error when called from the UI thread.
        return disconnectGateway();
    }

    /**
     * Description: 连接网关（异步）
     *
     * @param token         （必填）          连接云端服务的token
     * @param domain        （必填）          连接网关的domain
     * @param port          (必填)           连接网关端口
     * @param deviceInfos      (必填)           已云端绑定的设备信息，包括deviceId和uplusId
     * @param callback      uSDKErrorConst
     */
    public void connectToGateway(String token, String domain, int port, List<uSDKDeviceInfo> deviceInfos, IuSDKCallback callback) {
        Logger.debug("start connectToGateway. token is " + maskToken(token) +
                ",  domain is " + domain + ",  port is " + port);
        // Running doConnectToGateway inside a BackgroundTask keeps it off the main thread, so its
        // main-thread check passes. The result reaches the callback in onPostExecute, and a null
        // callback only produces a log line.
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... params) {
                return doConnectToGateway(token, domain, port, deviceInfos);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback != null) {
                    callback.onCallback(result);
                } else {
                    Logger.warn("connectToGateway callback is null,so give up this callback.");
                }
            }
        }.execute();
    }

    /**
     * Description: 断开网关连接,退出登录
     *
     * @param callback uSDKErrorConst
     */
    public void disconnectToGateway(IuSDKCallback callback) {
        Logger.debug("start disconnectToGateway.");
        // Same pattern as connectToGateway. The blocking two-stage disconnect runs in the
        // background, and the result is delivered in onPostExecute.
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... params) {
                return disconnectGateway();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback != null) {
                    callback.onCallback(result);
                } else {
                    Logger.warn("disconnectToGateway is null,so give up this callback.");
                }
            }
        }.execute();

    }


    /**
     * Two blocking stages, each limited to 5200 ms with ERR_USDK_TIMEOUT as the fallback: stop the
     * cloud user, then delete it. Returns RET_USDK_OK at once when there is no session. The SDK
     * must be started, and the call must not be on the main thread.
     */
    private synchronized uSDKErrorConst disconnectGateway() {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            Logger.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (cloudUser == null) {
            Logger.info("try stop user but CloudUser is null so return");
            return uSDKErrorConst.RET_USDK_OK;
        }
        // The same waiter serves both stages. The result of the stop stage is not returned; only
        // the delete stage decides the return value.
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        //掐断设备的连接
        waiter.await(new Runnable() {
            @Override
            public void run() {
                cloudUser.stop(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst ret) {
                        // A failed stop is only logged. The sequence still goes on to delete the
                        // user.
                        if (ret != ErrorConst.RET_USDK_OK || cloudUser == null) {
                            Logger.error("cloudUser stop fail!! error = " + ret);
                        }
                        waiter.signal(uSDKErrorConst.getErrorConst(ret));
                    }
                });
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
        // If cloudUser is already null here, the same local cleanup that the delete callback
        // performs is run directly, and delete is not called.
        if (cloudUser == null) {
            Logger.info("try delete user but CloudUser is null so return");
            for (uSDKDevice device : deviceMap.values()) {
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.lostUser();
            }
            ServiceContext.getInstance().setToken(null);
            resetRemoteDeviceMap(null);
            return uSDKErrorConst.RET_USDK_OK;
        }
        // If the delete callback does not arrive within 5200 ms, the method returns
        // ERR_USDK_TIMEOUT, and the cleanup has not run by the time it returns.
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                cloudUser.delete(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst ret) {
                        // Each device loses its remote control device and its user binding, but
                        // stays in deviceMap, so its local or noumenon paths keep working.
                        for (uSDKDevice device : deviceMap.values()) {
                            device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                            device.lostUser();
                        }
                        ServiceContext.getInstance().setToken(null);
                        // Clearing cloudUser lets the next doConnectToGateway create a new
                        // CloudUser and register a new cloud listener.
                        cloudUser = null;
                        resetRemoteDeviceMap(null);
                        waiter.signal(uSDKErrorConst.getErrorConst(ret));
                    }
                });
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }
    //************************************云端连接 end************************************


    //************************************设备发现 begin************************************

    /**
     * 设置device manager监听,用于监听新增/丢失/状态变化的设备
     *
     * @param listener ISDKDeviceManagerListener
     */
    public void setDeviceManagerListener(IuSDKDeviceManagerListener listener) {
        Logger.debug("setDeviceManagerListener <%s>", listener);
        deviceManagerListener = listener;
    }

    private void registerSearchListener() {
        // Search events are keyed by the raw device id, with no prefix. They only update
        // deviceMap, and only onDeviceAdd ever creates or announces a device.
        SearchManager.getInstance().setDeviceListener(new DeviceListener() {
            /**
             * 设备上线回调
             */
            @Override
            public void onDeviceAdd(DeviceInfo deviceInfo) {
                // An unknown id becomes a new local device that is stored and announced. A known
                // id, for example a device first seen through the cloud, gets its local control
                // device attached from buildDeviceInfo instead. The protocol type is refreshed in
                // both cases.
                uSDKDevice device = deviceMap.get(deviceInfo.getDeviceId());
                if (device == null) {
                    device = createLocalDevice(deviceInfo);
                    if (device == null) {
                        return;
                    }
                    addDeviceToMap(device);
                    notifyDeviceAdded(device);
                } else {
                    device.updateControlDevice(buildDeviceInfo(deviceInfo), uSDKDeviceNetTypeConst.NET_LOCAL);
                }
                device.setProtocolType(deviceInfo.getProtocolType());
            }

            /**
             * 设备下线回调
             * @param reason  下线原因
             */
            @Override
            public void onDeviceDel(DeviceInfo deviceInfo, int reason) {
                // The offline reason is recorded and the local path detached, but the entry stays
                // in deviceMap. An unknown id is only logged.
                uSDKDevice device = deviceMap.get(deviceInfo.getDeviceId());
                if(device == null) {
                    Logger.error("onDeviceDel device map have no this device" + deviceInfo.toString());
                } else {
                    device.setOffLineReason(reason);
                    device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_LOCAL);
                    Logger.debug("devId:%s offLine reason:%d",device.getDeviceId(),reason);
                }
            }

            /**
             * 设备信息更新回调
             */
            @Override
            public void onDeviceUpdate(DeviceInfo deviceInfo) {
                // Updates only devices that are already known. An update for an unknown id is
                // logged and does not create an entry.
                uSDKDevice device = deviceMap.get(deviceInfo.getDeviceId());
                if(device == null) {
                    Logger.error("onDeviceUpdate device map have no this device" + deviceInfo.toString());
                } else {
                    device.updateControlDevice(buildDeviceInfo(deviceInfo), uSDKDeviceNetTypeConst.NET_LOCAL);
                    device.setProtocolType(deviceInfo.getProtocolType());
                }
            }
        });
    }

    /**
     * 注册smart监听
     */
    protected void registerSmartListener() {
        // Until this is called, smart-device additions and removals never reach deviceMap.
        SmartDeviceManager.getInstance().setSmartDeviceListener(smartDeviceListener);
    }

    private void addSmartDevice(String deviceId) {
        // The SmartDevice is fetched by its raw id. The map key then joins the current prefix and
        // that id; with prefix "P" and id "123" the key is "P123".
        SmartDevice smartDevice = SmartDeviceManager.getInstance().getDevice(deviceId);
        if (smartDevice == null) {
            Logger.error("get smart device<%s> from SmartDeviceManager fail!!", deviceId);
            return;
        }
        String realDeviceId = smartDevicePrefix + deviceId;
        uSDKDevice device = deviceMap.get(realDeviceId);
        if (device == null) { //如果是newdevice
            device = createNoumenonDevice(smartDevice, realDeviceId);
            if (device == null) {
                return;
            }
            addDeviceToMap(device);
            notifyDeviceAdded(device);
        } else {
            // For an existing entry, only the uplusId is carried into the noumenon control device,
            // and no new-device notification is sent.
            com.galdarix.uhome.usdk.api.DeviceConfig config = new com.galdarix.uhome.usdk.api.DeviceConfig();
            config.uplusId = smartDevice.getUplusId();
            device.updateControlDevice(config, uSDKDeviceNetTypeConst.NET_NOUMENON);
            Logger.info("add a already exist device!");
        }
    }

    /**
     * 注册云端回调信息
     */
    private void registerCloudListener() {
        // Does nothing without a session. It is called right after CloudUser.create, so each new
        // CloudUser gets exactly one listener from here.
        if (cloudUser == null) {
            return;
        }
        cloudUser.setCloudUserListener(new CloudUserListener() {
            @Override
            public void onDeviceBind(String token, String deviceId, String uplusId) {
                // The device is recorded in remoteDeviceMap first, which only happens during a
                // session. It is then found through getDevice, which is case-insensitive and
                // suffix-based, or created if absent. An existing entry gets its remote path
                // attached with the new uplusId. Then the token is set, the id is queued for
                // sendBindRequest, and the event is forwarded.
                addRemoteDevices(Arrays.asList(new uSDKDeviceInfo(deviceId, uplusId, true)));
                uSDKDevice remoteDevice = getDevice(deviceId);
                if (remoteDevice == null) { //如果是newdevice
                    remoteDevice = getOrCreateRemoteDevice(new uSDKDeviceInfo(deviceId, uplusId, true));
                } else {
                    com.galdarix.uhome.usdk.api.DeviceConfig config = new com.galdarix.uhome.usdk.api.DeviceConfig();
                    config.uplusId = uplusId;
                    remoteDevice.updateControlDevice(config, uSDKDeviceNetTypeConst.NET_REMOTE);
                }

                if (remoteDevice != null) {
                    remoteDevice.setToken(token);
                }
                if (null == pendingBindIds) {
                    pendingBindIds = new ArrayList<String>();
                }
                // The found device's own id is queued instead of the event id, because getDevice
                // may match by case or suffix. sendBindRequest looks the queue up by the
                // upper-cased device id.
                pendingBindIds.add(remoteDevice != null ? remoteDevice.getDeviceId() : deviceId);
                DeviceListenerDispatcher.getInstance().notifyDeviceBind(token, deviceId);
            }

            @Override
            public void onDeviceUnbind(String token, String deviceId) {
                // The id leaves remoteDeviceMap, but the uSDKDevice stays in deviceMap with its
                // remote path detached and its user lost. Queuing the id lets a waiting
                // doUnbindDevice report success.
                removeRemoteDevices(Arrays.asList(deviceId));
                uSDKDevice device = uSDKDeviceManager.this.getDevice(deviceId);
                if (device == null) {
                    Logger.error("unbind can not find device<%s>", deviceId);
                    return;
                }
                if (pendingUnbindIds == null) {
                    pendingUnbindIds = new ArrayList<String>();
                }
                pendingUnbindIds.add(device.getDeviceId());
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.lostUser();
                DeviceListenerDispatcher.getInstance().notifyDeviceUnbind(token, deviceId);
            }

            @Override
            public void onInvalidToken(String token) {
                // Every device loses its remote path and user binding. The token in ServiceContext
                // and cloudUser are left as they are; the dispatcher is told about the invalid
                // token.
                for (String deviceId : deviceMap.keySet()) {
                    uSDKDevice device = deviceMap.get(deviceId);
                    // A device can remove itself through its delete listener between reading the
                    // key set and calling get, so a missing entry is skipped.
                    if (device == null) {
                        Logger.error("onInvalidToken can not find device<%s>", deviceId);
                        continue;
                    }
                    device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                    device.lostUser();
                }
                DeviceListenerDispatcher.getInstance().notifyInvalidToken(token);
            }

            @Override
            public void onTokenUpdate(String token) {
                // Token changes are only forwarded. The token stored in ServiceContext is not
                // updated here.
                DeviceListenerDispatcher.getInstance().notifyTokenUpdate(token);
            }

            /**
             * 云端连接状态
             * @param state 新状态
             */
            @Override
            public void onConnectionStateChange(CloudConnectionState state) {
                // Iterates over a snapshot of the cloud list. Each device that is present gets
                // onCloudStateChange, and each one that is missing from deviceMap is recreated and
                // announced. The new state is then dispatched, converted by enum name.
                if (remoteDeviceMap != null) {
                    ArrayList<uSDKDeviceInfo> deviceInfos = new ArrayList<uSDKDeviceInfo>(remoteDeviceMap.values());
                    for (uSDKDeviceInfo deviceInfo : deviceInfos) {
                        uSDKDevice remoteDevice = getDevice(deviceInfo.getDeviceId());
                        if (remoteDevice != null) {
                            remoteDevice.onCloudStateChange();
                        } else {
                            getOrCreateRemoteDevice(deviceInfo);
                        }
                    }
                }
                DeviceListenerDispatcher.getInstance().notifyCloudConnectionStateChange(uSDKCloudConnectionState.getInstance(state.name()));
            }
        });
    }

    public IuSDKDeviceManagerListener getDeviceManagerListener() {
        return deviceManagerListener;
    }

    /**
     * 根据mac检索uSDKDevice，这个方法忽略大小写
     *
     * @param mac 设备mac
     * @return uSDKDevice
     */
    @Deprecated
    @PublicApi
    public uSDKDevice getDeviceByMac(String mac) {
        // The MAC is treated as a device id, so the lookup follows the same exact-then-suffix rule
        // as getDevice.
        return getDevice(mac);
    }

    /**
     * 根据deviceId检索uSDKDevice，这个方法忽略大小写
     *
     * @param deviceId 设备Id
     * @return uSDKDevice
     */
    public uSDKDevice getDevice(String deviceId) {
        // Tries the upper-cased id as an exact key first, then returns the first key that ends
        // with it. Example: key "P1A2B" and query "1a2b": there is no exact key "1A2B", but the
        // suffix test finds "P1A2B". When several keys share the suffix, map iteration order
        // decides which one is returned. An empty or null id gives null.
        if (!TextUtils.isEmpty(deviceId)) {
            String upperDeviceId = deviceId.toUpperCase();
            if (deviceMap.get(upperDeviceId) != null) {
                return deviceMap.get(upperDeviceId);
            } else {
                for (String realDeviceId : deviceMap.keySet()) {
                    if (realDeviceId.endsWith(upperDeviceId)) {
                        return deviceMap.get(realDeviceId);
                    }
                }
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取当前所有设备信息
     *
     * @return 当前有效的设备列表
     */
    public ArrayList<uSDKDevice> getDeviceList() {
        // Returns a filtered snapshot, so devices added or removed afterwards do not change a list
        // already handed out.
        return DeviceTypeFilter.filter(new ArrayList<uSDKDevice>(deviceMap.values()), interestedDeviceTypes);
    }

    /**
     * 按类型获取SDKDevice列表
     *
     * @param deviceType 设备类型
     * @return 该类型的设备列表
     */
    public ArrayList<uSDKDevice> getDeviceList(uSDKDeviceTypeConst deviceType) {
        // Filters twice: first by the interested types inside getDeviceList, then by the single
        // requested type.
        ArrayList<uSDKDeviceTypeConst> types = new ArrayList<uSDKDeviceTypeConst>(1);
        types.add(deviceType);
        return DeviceTypeFilter.filter(getDeviceList(), types);
    }

    /**
     * 用户直接配置设备
     *
     * @param configMode       配置方式
     * @param runInForeground  是否同步等待配置结果
     * @param deviceConfigInfo 配置信息
     * @return 直接返回配置结果
     */
    @Deprecated
    @PublicApi
    public uSDKErrorConst setDeviceConfigInfo(final uSDKDeviceConfigModeConst configMode, Boolean runInForeground, final uSDKDeviceConfigInfo deviceConfigInfo) {
        // In SoftAP mode, the caller blocks up to 5200 ms. The callback wrapper reports
        // RET_USDK_OK as soon as the config info is sent, so that report can end the wait before
        // the final configuration result arrives. Modes other than SoftAP and smart config return
        // ERR_USDK_INVALID_PARAM.
        switch (configMode) {
            case CONFIG_MODE_SOFTAP:
                final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
                return waiter.await(new Runnable() {
                    @Override
                    public void run() {
                        configDeviceBySoftAp(deviceConfigInfo, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst ret) {
                                waiter.signal(ret);
                            }
                        });
                    }
                }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);

            case CONFIG_MODE_SMARTCONFIG:
                // A null info is rejected before its SSID and password are read.
                if (deviceConfigInfo == null) {
                    Logger.warn("deviceConfigInfo is null");
                    return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
                }
                final String ssid = deviceConfigInfo.getApSsid();
                final String pwd = deviceConfigInfo.getApPassword();
                // In the foreground, the caller waits up to 60200 ms for a 60-second smart link,
                // and the result takes the callback's error. In the background, a 30-second run is
                // started with no callback, and the freshly created result's error is returned at
                // once.
                final APSmartConfigResult result = new APSmartConfigResult();
                //同步
                if (runInForeground) {
                    final BlockingWaiter<Boolean> waiter2 = new BlockingWaiter<>();
                    waiter2.await(new Runnable() {
                        @Override
                        public void run() {
                            configDeviceBySmartLink(ssid, pwd, 60, new IuSDKSmartLinkCallback() {
                                @Override
                                public void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst error) {
                                    result.setResult_error(error);
                                    result.setDevice(device);
                                    waiter2.signal(true);//取消等待
                                }
                            });
                        }
                    }, false, 60200);
                } else {
                    // 30 s: the shortest timeout SmartLinkConfigService accepts (30..120)
                    configDeviceBySmartLink(ssid, pwd, 30, null);
                }
                return result.getResult_error();
            default:
                break;
        }
        return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
    }

    @Deprecated
    @PublicApi
    public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo deviceConfigInfo) {
        // Uses a 60-second timeout by default.
        return setSmartConfigV2(context, deviceConfigInfo, 60);
    }

    @Deprecated
    @PublicApi
    public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo deviceConfigInfo, int timeoutSecond) {
        // Runs smart link directly on the caller's thread, unencrypted and without a type id. It
        // blocks for the whole config plus the device search.
        return configSmartLinkInternal(
                deviceConfigInfo.getApSsid(),
                deviceConfigInfo.getApPassword(),
                deviceConfigInfo.getDeviceMac(),
                null, false, timeoutSecond);
    }

    @Deprecated
    public void configDeviceBySoftAp(uSDKDeviceConfigInfo deviceConfigInfo, boolean withDcsInfo, final IuSDKCallback callback) {
        // Uses a 60-second SoftAP run with device search off. The single IuSDKCallback can be
        // called twice: with RET_USDK_OK when the config info is sent, and again with the final
        // result.
        configDeviceBySoftAp(deviceConfigInfo, withDcsInfo, false, 60, new IuSDKSoftApCallback() {
            @Override
            public void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst error) {
                if (callback != null) {
                    callback.onCallback(error);
                }
            }

            @Override
            public void sendConfigInfoSuccess() {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.RET_USDK_OK);
                }
            }
        });

    }

    /**
     * 设备辅助配置接口
     *
     * @param deviceConfigInfo 代码应用提供的配置信息
     * @param withDcsInfo      是否携带DCS信息
     * @param timeoutSecond    配置超时时长单位秒
     * @param cb               IuSDKSoftApCallback
     */
    public void configDeviceBySoftAp(uSDKDeviceConfigInfo deviceConfigInfo, boolean withDcsInfo, int timeoutSecond, IuSDKSoftApCallback cb) {
        // The public variant turns device search on, so after the device acknowledges, the
        // callback waits until the device appears locally.
        configDeviceBySoftAp(deviceConfigInfo, withDcsInfo, true, timeoutSecond, cb);
    }

    private void configDeviceBySoftAp(final uSDKDeviceConfigInfo deviceConfigInfo, final boolean withDcsInfo, final boolean searchDevice, final int timeoutSecond, final IuSDKSoftApCallback cb) {
        // Before the work starts, a trace records the call: ctype "1" with DCS info and "2"
        // without, cfg "2" for SoftAP against "1" for smart link, and parameters with the password
        // masked.
        TraceNode traceNode = createTraceNode();
        traceNode.setBusinessName("configDeviceBySoftAp");
        traceNode.add("ctype", withDcsInfo ? "1" : "2");
        traceNode.add("cfg", "2");
        traceNode.add("dId", deviceConfigInfo.getMac());
        traceNode.add("ver", "4.4.01");
        ParamsBuilder ipms = new ParamsBuilder();
        ipms.put("ssid", deviceConfigInfo.getApSsid());
        ipms.put("passwd", maskToken(deviceConfigInfo.getApPassword()));
        ipms.put("search", searchDevice ? "1" : "0");
        ipms.put("timeout", timeoutSecond);
        // Gateway domain and port are traced only when a domain is set; the country is traced only
        // when present.
        if (!TextUtils.isEmpty(deviceConfigInfo.getMainGatewayDomain())) {
            ipms.put("domain", deviceConfigInfo.getMainGatewayDomain());
            ipms.put("port", deviceConfigInfo.getMainGatewayPort());
        }
        if (!TextUtils.isEmpty(deviceConfigInfo.getCountry())) {
            ipms.put("country", deviceConfigInfo.getCountry());
        }
        traceNode.add("ipm", ipms.build());
        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
        if (traceImpl != null) {
            traceImpl.traceApiCall(traceNode);
        }
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            protected APSmartConfigResult doInBackground(Void... params) {
                return configSoftApInternal(deviceConfigInfo, withDcsInfo, searchDevice, timeoutSecond, cb);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult result) {
                TraceNode traceNode = createTraceNode();
                traceNode.setBusinessName("configDeviceBySoftAp");
                traceNode.add("ver", "4.4.01");
                traceNode.add("dId", deviceConfigInfo.getMac());
                // The result trace includes the error code, and on success with a found device
                // also its id and its security version. The version is omitted when it is below 0.
                if (result != null && result.getResult_error() != null) {
                    traceNode.add("code", String.valueOf(result.getResult_error().getErrorId()));
                    if (uSDKErrorConst.RET_USDK_OK == result.getResult_error() && result.getDevice() != null) {
                        traceNode.add("dId", result.getDevice().getDeviceId());
                        traceNode.add("stype", result.getDevice().getSecurityVersion() > -1 ? String.valueOf(result.getDevice().getSecurityVersion()) : null);
                    }
                }

                TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                if (traceImpl != null) {
                    traceImpl.traceApiResult(traceNode);
                }
                //callback
                if (cb == null) {
                    Logger.info("configDeviceBySoftap callback is null,so give up this callback.");
                } else {
                    // The callback gets the found device, which is null when search was off or
                    // nothing was found, together with the final error.
                    Logger.info("configDeviceBySoftap return<%s>,device is <%s>", result.getResult_error(), result.getDevice());
                    cb.onSoftApConfigCallback(result.getDevice(), result.getResult_error());
                }
            }
        }.execute();
    }

    /**
     * The SoftAP timeout must be between 30 and 120 seconds. The error starts as ERR_USDK_TIMEOUT,
     * so that value remains if no callback arrives within timeout*1000+200 ms (60 gives 60200 ms).
     * On success with search on, the remaining whole seconds are spent looking for the device.
     */
    private APSmartConfigResult configSoftApInternal(
            final uSDKDeviceConfigInfo deviceConfigInfo,
            final boolean withDcsInfo,
            boolean searchDevice,
            int timeoutSecond, IuSDKSoftApCallback cb) {
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        if (timeoutSecond < 30 || timeoutSecond > 120) {
            Logger.error("illegal parameter timeout :" + timeoutSecond);
            result.setResult_error(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }
        result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
        final SoftApConfigInfo configInfo = deviceConfigInfo.getDeviceConfigInfo();
        long start = System.currentTimeMillis();
        final BlockingWaiter<APSmartConfigResult> waiter = new BlockingWaiter<>();
        waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().configBySoftAp(configInfo, withDcsInfo, new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst error) {
                        if (error == ErrorConst.RET_USDK_OK) {
                            result.setResult_error(uSDKErrorConst.getErrorConst(error));
                            result.setDevice(null);
                            // sendConfigInfoSuccess fires from the config callback as soon as the
                            // device acknowledges, before any device search starts.
                            if (cb != null) {
                                cb.sendConfigInfoSuccess();
                            }
                        } else {
                            result.setResult_error(uSDKErrorConst.getErrorConst(error));
                            result.setDevice(null);
                        }
                        waiter.signal(result);
                    }
                }, new DataTraceCallback() {
                    @Override
                    public void onDataStart() {
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("configDeviceBySoftAp");
                        traceNode.add("ctype", withDcsInfo ? "1" : "2");
                        traceNode.add("cfg", "2");
                        traceNode.add("dId", deviceConfigInfo.getMac());
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if(traceImpl != null) {
                            traceImpl.traceDataStart(traceNode);
                        }
                    }

                    @Override
                    public void onDataEnd(int code,
                                  Object data) {
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("configDeviceBySoftAp");
                        traceNode.add("code", "" + code);
                        // The data-end trace takes the MAC from the SoftApConfigInfo, while the
                        // data-start trace takes it from the caller's uSDKDeviceConfigInfo.
                        traceNode.add("dId", configInfo.getMac());
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if (traceImpl != null) {
                            traceImpl.traceDataEnd(traceNode);
                        }
                    }
                });
            }
        }, result, 1000 * timeoutSecond + 200);

        //返回等待结果
        if (result.getResult_error() == uSDKErrorConst.RET_USDK_OK
                && searchDevice) {
            // Whole seconds, truncated. With a 60-second timeout and an acknowledgement after 12.7
            // s, passedSecond is 12 and the search gets 48 s.
            int passedSecond = (int) ((System.currentTimeMillis() - start) / 1000);
            parseSoftApConfigResult(configInfo.getSsid(), configInfo.getMac(), timeoutSecond - passedSecond, result);
        }
        return result;
    }

    /**
     * 根据softap配置结果，搜索是否有该设备
     */
    private void parseSoftApConfigResult(String ssid, String mac, int timeoutSecond, APSmartConfigResult result) {
        // Polls every 500 ms until the device appears or the deadline passes; a device found on
        // the last poll still wins. After the deadline, if the phone's current SSID differs from
        // the configured one, the error is network-not-switched. Otherwise it is
        // acknowledged-but-not-found.
        Logger.info("parseSoftApConfigResult devId<%s> ", mac);
        long deadline = System.currentTimeMillis() + timeoutSecond * 1000;
        while (true) {
            uSDKDevice device = findDeviceByDevId(mac);
            if (device != null) {
                result.setResult_error(uSDKErrorConst.RET_USDK_OK);
                result.setDevice(device);
                Logger.info("parseSoftApConfigResult RET_USDK_OK");
                break;
            } else if (deadline - System.currentTimeMillis() >= 0) {
                SystemClock.sleep(500);
            } else if (!ssid.contentEquals(NetworkUtil.getCurrentSsid(ServiceContext.getInstance().getContext()))) {
                result.setDevice(null);
                result.setResult_error(uSDKErrorConst.ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID);
                Logger.info("parseSoftApConfigResult ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
                break;
            } else {
                result.setDevice(null);
                result.setResult_error(uSDKErrorConst.ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE);
                Logger.info("parseSoftApConfigResult ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE");
                break;
            }
        }
    }

    @Deprecated
    public void configDeviceBySoftAp(final uSDKDeviceConfigInfo deviceConfigInfo, final IuSDKCallback callback) {
        // Same as the three-argument deprecated form with DCS info off.
        configDeviceBySoftAp(deviceConfigInfo, false, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final IuSDKSmartLinkCallback callback) {
        // Every smart link overload ends at the seven-argument form. The defaults are 60 seconds,
        // no MAC, no encryption and no type id.
        configDeviceBySmartLink(ssid, password, 60, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final int timeoutSecond, final IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, null, timeoutSecond, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final String mac, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, mac, 60, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final String mac, final int timeoutSecond, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, mac, timeoutSecond, false, callback);
    }

    /**
     * smart link device configuration interface
     *
     * @param ssid          router ssid
     * @param password      router password
     * @param mac           lock mac,if device mac is not confirmed ,set it to NULL
     * @param timeoutSecond working timeout
     * @param encrypted     whether the security is enabled
     * @param callback      callback
     */
    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final String mac, final int timeoutSecond, final boolean encrypted, IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, mac, null, encrypted, timeoutSecond, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password, final String mac, final String typeId, final boolean encrypted, final int timeoutSecond, final IuSDKSmartLinkCallback smartLinkCallback) {
        // The MAC is upper-cased for the config and for the call trace, while the result trace
        // below uses the MAC as the caller passed it.
        final String macMod = mac == null ? null : mac.toUpperCase();

        TraceNode traceNode = createTraceNode();
        traceNode.setBusinessName("configDeviceBySmartLink");
        // ctype is "1" for encrypted and "2" otherwise, and cfg "1" marks smart link in the bind
        // trace.
        traceNode.add("ctype", encrypted ? "1" : "2");
        traceNode.add("cfg", "1");
        traceNode.add("dId", macMod);
        traceNode.add("ver", "4.4.01");
        ParamsBuilder ipms = new ParamsBuilder();
        ipms.put("typeid", typeId);
        ipms.put("ssid", ssid);
        ipms.put("passwd", maskToken(password));
        ipms.put("timeout", timeoutSecond);
        traceNode.add("ipm", ipms.build());
        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
        if (traceImpl != null) {
            traceImpl.traceApiCall(traceNode);
        }
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            protected APSmartConfigResult doInBackground(Void... params) {
                // Runs the blocking config plus device wait in the background. The callback then
                // gets the device (or null) and the error, and the result trace also carries the
                // scm value captured during the data trace.
                return configSmartLinkInternal(ssid, password, macMod, typeId, encrypted, timeoutSecond);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult result) {
                TraceNode traceNode = createTraceNode();
                traceNode.setBusinessName("configDeviceBySmartLink");
                traceNode.add("dId", mac);
                traceNode.add("ver", "4.4.01");
                if (result != null && result.getResult_error() != null) {
                    traceNode.add("code", String.valueOf(result.getResult_error().getErrorId()));
                    if (result.getResult_error() == uSDKErrorConst.RET_USDK_OK && result.getDevice() != null) {
                        traceNode.add("dId", result.getDevice().getDeviceId());
                        traceNode.add("stype", result.getDevice().getSecurityVersion() > -1 ? String.valueOf(result.getDevice().getSecurityVersion()) : null);
                        traceNode.add("scm", result.getScm());
                    }
                }

                TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                if (traceImpl != null) {
                    traceImpl.traceApiResult(traceNode);
                }
                if (smartLinkCallback == null) {
                    Logger.info("configDeviceBySmartLink callback is null,so give up this callback.");
                } else {
                    Logger.info("configDeviceBySmartLink return<%s>,device is <%s> scm is <%s>", result.getResult_error(), result.getDevice(), result.getScm());
                    smartLinkCallback.onSmartLinkCallback(result.getDevice(), result.getResult_error());
                }
            }
        }.execute();
    }

    /**
     * Requires a started SDK and a timeout of 0 or more. The wait lasts timeout*1000+200 ms, and
     * the error starts as ERR_USDK_TIMEOUT. On success, the remaining time is spent waiting for
     * the reported device. When a MAC was given and the error id is one of two specific ids, the
     * wait uses that MAC instead. Example: timeout 0 waits 200 ms, then returns ERR_USDK_TIMEOUT.
     */
    private APSmartConfigResult configSmartLinkInternal(String ssid, String password, String mac, String typeName, boolean encrypt, int timeoutSecond) {
        configStartTime = System.currentTimeMillis();
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        if (timeoutSecond < 0) {
            Logger.error("illegal parameter timeout :" + timeoutSecond);
            result.setResult_error(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }
        result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
        // A single-element array, so the anonymous callback can hand back the device id it
        // reports.
        final String[] dev = new String[]{""};
        long start = System.currentTimeMillis();
        final BlockingWaiter<APSmartConfigResult> waiter = new BlockingWaiter<>();
        waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().configBySmartLink(ssid, password, mac, typeName, timeoutSecond, encrypt, new ConfigCallback() {
                    @Override
                    public void onConfigResult(String devId, ErrorConst error) {

                        Logger.debug("tryConfigDeviceBySmartLink result<%s> time<%d>", error, System.currentTimeMillis() - configStartTime);
                        // Only a final result clears the cancel flag. An in-progress report leaves
                        // a pending stop request in force.
                        if (error != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                            setConfigCanceled(false);
                        }

                        dev[0] = devId;
                        result.setResult_error(uSDKErrorConst.getErrorConst(error));
                        // Any callback, in-progress included, ends the wait, and its error becomes
                        // the result's error.
                        waiter.signal(result);
                    }
                }, new DataTraceCallback() {
                    @Override
                    public void onDataStart() {
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("configDeviceBySmartLink");
                        traceNode.add("ctype", encrypt ? "1" : "2");
                        traceNode.add("cfg", "1");
                        traceNode.add("dId", mac);
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if(traceImpl != null) {
                            traceImpl.traceDataStart(traceNode);
                        }
                    }

                    @Override
                    public void onDataEnd(int code,
                                  Object data) {
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("configDeviceBySmartLink");
                        traceNode.add("code", "" + code);
                        // The data is expected to be a list holding the device id at index 0 and
                        // the scm value at index 1. scm is stored on the result for the success
                        // trace.
                        List<String> infos = (List<String>) data;
                        String deviceId = infos.get(0);
                        String scm = infos.get(1);
                        // The trace id is the caller's MAC when given, otherwise the id the device
                        // reported.
                        traceNode.add("dId", TextUtils.isEmpty(mac) ? deviceId : mac);
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if (traceImpl != null) {
                            traceImpl.traceDataEnd(traceNode);
                        }
                        result.setScm(scm);
                    }
                });
            }
        }, result, 1000 * timeoutSecond + 200);

        // Example: with a 60-second timeout, a callback at 59.4 s leaves 1 s to find the device. A
        // callback at 60.1 s gives passedSecond 60, so ERR_USDK_TIMEOUT is returned even if the
        // callback reported success.
        int passedSecond = (int) ((System.currentTimeMillis() - start) / 1000);
        if (timeoutSecond - passedSecond <= 0) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }
        if (uSDKErrorConst.RET_USDK_OK == result.getResult_error()) {
            waitForSmartLinkDevice(timeoutSecond - passedSecond, dev[0], result);
        } else if (!TextUtils.isEmpty(mac) &&
                ((result.getResult_error().getErrorId() == -21103) || (result.getResult_error().getErrorId() == -21011))) {
            waitForSmartLinkDevice(timeoutSecond - passedSecond, mac, result);
        }
        return result;
    }

    /**
     * Shared by smart link and no-password configuration. Polls every 500 ms until the deadline.
     * The cancel flag is checked after each lookup, so a cancel wins over a device found in the
     * same round. It ends with RET_USDK_OK and the device, with cancelled, or with
     * acknowledged-but-not-found.
     */
    private void waitForSmartLinkDevice(int timeout, String mac, APSmartConfigResult result) {
        long deadline = System.currentTimeMillis() + timeout * 1000;
        uSDKDevice device;
        while (true) {
            device = findDeviceByDevId(mac);
            if (configCanceled.get()) {
                result.setResult_error(uSDKErrorConst.ERR_USDK_SMARTCONFIG_BE_CANCELED);
                return;
            }
            if (device != null) {
                break;
            } else if (deadline - System.currentTimeMillis() >= 0) {
                SystemClock.sleep(500);
            } else {
                Logger.info("config not find dev " + mac);
                result.setResult_error(uSDKErrorConst.ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE);
                return;
            }
        }
        Logger.info("find config device :" + device);
        result.setDevice(device);
        result.setResult_error(uSDKErrorConst.RET_USDK_OK);
    }

    /**
     * A device counts only when it is in the search manager's current list, matched by
     * case-insensitive id suffix, first match wins. It is then resolved through getDevice, which
     * can return null while deviceMap has no entry yet, so the pollers keep trying. Example:
     * "a1b2" matches search id "0007A1B2".
     */
    private uSDKDevice findDeviceByDevId(String mac) {
        Logger.debug("findMatchDeviceByDevId %s", mac);
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        String deviceId = null;
        for (DeviceInfo searchedDevice : SearchManager.getInstance().getDeviceList()) {
            String id = searchedDevice.getDeviceId();
            if (id == null) {
                continue;
            }
            if (id.toUpperCase().endsWith(mac.toUpperCase())) {
                deviceId = id;
                break;
            }
        }
        if (deviceId == null) {
            Logger.debug("findMatchDeviceByDevId %s, not found in search list", mac);
            return null;
        }
        return uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
    }

    /**
     * 停止智联配网
     *
     * @return 停止结果
     */
    @Deprecated
    @PublicApi
    public uSDKErrorConst stopDeviceConfig() {
        // Blocking form. The 5200 ms wait runs on the caller's thread.
        return stopSmartLinkInternal();
    }

    /**
     * 停止智联配网
     *
     * @param callback 异步回调
     */
    @PublicApi
    public void stopSmartLinkConfig(final IuSDKCallback callback) {
        // Runs the stop in the background and reports the result in onPostExecute.
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... params) {
                return stopSmartLinkInternal();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback == null) {
                    Logger.info("stopSmartLinkConfig callback is null,so give up this callback.");
                } else {
                    callback.onCallback(result);
                }
            }
        }.execute();

    }

    /**
     * Checks that the SDK is started before setting the flag, unlike stopNoPasswordConfigInternal.
     * The flag is set before the stop request, so waitForSmartLinkDevice exits on its next poll
     * even if the stop call itself times out.
     */
    private uSDKErrorConst stopSmartLinkInternal() {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        setConfigCanceled(true);
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().stopSmartLink(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst error) {
                        waiter.signal(uSDKErrorConst.getErrorConst(error));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    /**
     * 获取当前手机连接的softap设备的配置信息
     *
     * @return uSDKDeviceConfigInfo
     */
    @Deprecated
    @PublicApi
    public uSDKDeviceConfigInfo getDeviceConfigInfo() {
        // Blocking form. The reported error is dropped, and null is returned when no answer
        // arrives within 5200 ms.
        final BlockingWaiter<uSDKDeviceConfigInfo> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
                    @Override
                    public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst error, uSDKDeviceConfigInfo deviceConfigInfo) {
                        waiter.signal(deviceConfigInfo);
                    }
                });
            }
        }, null, 5200);
    }

    /**
     * 获取当前手机连接的softap设备的配置信息
     *
     * @param cb 结果回调
     */
    public void getSoftApDeviceConfigInfo(final IuSDKSoftApDeviceConfigInfoCallback cb) {
        // Traces the call, runs the query in the background, then traces the result code, with the
        // device MAC added on success, before calling back.
        TraceNode traceNode = createTraceNode();
        traceNode.setBusinessName("getSoftApDeviceConfigInfo");
        traceNode.add("cfg", "2");
        traceNode.add("ver", "4.4.01");
        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
        if (traceImpl != null) {
            traceImpl.traceApiCall(traceNode);
        }
        new BackgroundTask<Void, Void, ConfigQueryResult>() {
            @Override
            protected ConfigQueryResult doInBackground(Void... params) {
                return getSoftApConfigInternal();
            }

            @Override
            protected void onPostExecute(ConfigQueryResult result) {
                TraceNode traceNode = createTraceNode();
                traceNode.setBusinessName("getSoftApDeviceConfigInfo");
                traceNode.add("ver", "4.4.01");
                // errorCode is always set by getSoftApConfigInternal, either to not started, to
                // the timeout fallback, or to the callback's value, so reading its id here does
                // not see null.
                if (result.errorCode == uSDKErrorConst.RET_USDK_OK && result.configInfo != null) {
                    traceNode.add("dId", result.configInfo.getMac());
                }
                traceNode.add("code", String.valueOf(result.errorCode.getErrorId()));

                TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                if(traceImpl != null) {
                    traceImpl.traceApiResult(traceNode);
                }

                if (cb == null) {
                    Logger.info("getSoftApDeviceConfigInfo callback is null,so give up this callback.");
                } else {
                    cb.onSoftApDeviceConfigInfoCallback(result.errorCode, result.configInfo);
                }
            }
        }.execute();
    }

    /**
     * The error starts as ERR_USDK_TIMEOUT for the 5200 ms wait. The callback wraps the returned
     * config in a new uSDKDeviceConfigInfo even when it reports an error.
     */
    private ConfigQueryResult getSoftApConfigInternal() {
        final ConfigQueryResult queryResult = new ConfigQueryResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            queryResult.errorCode = uSDKErrorConst.ERR_USDK_UNSTARTED;
            return queryResult;
        }
        queryResult.errorCode = uSDKErrorConst.ERR_USDK_TIMEOUT;
        final BlockingWaiter<ConfigQueryResult> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().getSoftApConfigInfo(new SoftApConfigInfoCallback() {
                    @Override
                    public void onConfigInfo(SoftApConfigInfo configResult, ErrorConst error) {
                        queryResult.configInfo = new uSDKDeviceConfigInfo(configResult);
                        queryResult.errorCode = uSDKErrorConst.getErrorConst(error);
                        waiter.signal(queryResult);
                    }
                }, new DataTraceCallback() {
                    @Override
                    public void onDataStart() {
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("getSoftApDeviceConfigInfo");
                        traceNode.add("cfg", "2");
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if(traceImpl != null) {
                            traceImpl.traceDataStart(traceNode);
                        }
                    }

                    @Override
                    public void onDataEnd(int code,
                                  Object data) {
                        Logger.debug("getSoftApDeviceConfigInfo onDataEndCallback");
                        // The trace data is expected to be a SoftApConfigInfo. A null value only
                        // leaves the device id out of the trace.
                        SoftApConfigInfo configResult = (SoftApConfigInfo) data;
                        TraceNode traceNode = createTraceNode();
                        traceNode.setBusinessName("getSoftApDeviceConfigInfo");
                        traceNode.add("code", "" + code);
                        if (configResult != null) {
                            traceNode.add("dId", configResult.getMac());
                            Logger.debug("trace" + configResult.getTraceInfo());
                        }
                        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                        if(traceImpl != null) {
                            traceImpl.traceDataEnd(traceNode);
                        }
                    }
                });
            }
        }, queryResult, 5200);
    }

    /**
     * 返回当前云端连接状态
     *
     * @return 当前状态值
     */
    public uSDKCloudConnectionState getCloudConnectionState() {
        // Without a session, the state is reported as connect-failed. Otherwise the cloud state is
        // converted through its enum name.
        if (cloudUser == null) {
            return uSDKCloudConnectionState.getInstance(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED.name());
        }
        return uSDKCloudConnectionState.getInstance(cloudUser.getConnectionState().name());
    }

    /**
     * 查询智联配网错误信息
     *
     * @param callback 异步回调
     */
    @PublicApi
    public void getSmartLinkConfigErrorInfo(final IuSDKCallback callback) {
        // Runs the blocking error-info query in the background and returns its error through the
        // callback.
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return getSmartLinkErrorInternal();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback == null) {
                    Logger.info("getSmartLinkConfigErrorInfo callback is null,so give up this callback.");
                } else {
                    callback.onCallback(result);
                }
            }
        }.execute();
    }

    private uSDKErrorConst getSmartLinkErrorInternal() {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        // The query is limited to 5200 ms, with ERR_USDK_TIMEOUT as the fallback.
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().getSmartLinkErrorInfo(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst error) {
                        waiter.signal(uSDKErrorConst.getErrorConst(error));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    @Deprecated
    @PublicApi
    public uSDKErrorConst startScanConfigurableDevice(final Context context) {
        // The synchronous form refuses the main thread. It returns null when the asynchronous
        // start gives no answer within 5200 ms.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                startScanConfigurableDevice(context, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        waiter.signal(result);
                    }
                });
            }
        }, null, 5200);
    }

    @PublicApi
    public void startScanConfigurableDevice(Context context, final IuSDKCallback callback) {
        // Even the not-started failure is posted to the main thread, so the callback always
        // arrives asynchronously.
        if (!uSDKManager.getSingleInstance().isStarted()) {//sdk未启动
            TaskDispatcher.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            });
            return;
        }
        SearchManager.getInstance().startScan(context, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst error) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(error));
                } else {
                    Logger.warn("startScanConfigurableDevice callback is null,ret %s", error);
                }
            }
        });
    }

    private ConfigurableDevice toConfigurableDevice(SearchDevice device) {
        return new ConfigurableDevice(device);
    }

    /**
     * 设置设备扫描监听
     *
     * @param listener 扫描监听
     */
    public void setDeviceScanListener(final IDeviceScanListener listener) {
        Logger.debug("setDeviceScanListener <%s>", listener);
        // Each call replaces the search manager's scan listener. A null listener still installs a
        // bridge, which then only logs events.
        SearchManager.getInstance().setDeviceScanListener(new DeviceScanListener() {
            @Override
            public void onDeviceScanned(SearchDevice device) {
                Logger.debug("SearchManager onDeviceScanned:" + device.getDescription());
                if (listener != null) {
                    listener.onDeviceScanned(toConfigurableDevice(device));
                }
            }

            @Override
            public void onDeviceRemoved(SearchDevice device) {
                Logger.debug("SearchManager onDeviceRemoved:" + device.getDescription());
                if (listener != null) {
                    listener.onDeviceRemoved(toConfigurableDevice(device));
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, String[] needJurisdiction) {
                Logger.debug("SearchManager onPermissionDenied");
                if (listener != null) {
                    listener.onPermissionDenied(deniedPermissions, needJurisdiction);
                }
            }
        });
    }

    protected CloudUser getCloudUser() {
        return cloudUser;
    }

    /**
     * 停止扫描设备
     */
    @PublicApi
    public void stopScanConfigurableDevice() {
        // On the main thread this returns silently without stopping. Elsewhere it waits up to 5200
        // ms and drops the result.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return;
        }
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        waiter.await(new Runnable() {
            @Override
            public void run() {
                stopScanConfigurableDevice(new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst error) {
                        waiter.signal(error);
                    }
                });
            }
        }, uSDKErrorConst.RET_USDK_OK, 5200);
    }

    /**
     * 停止扫描设备（异步）
     *
     * @param callback 结果回调
     */
    @PublicApi
    public void stopScanConfigurableDevice(final IuSDKCallback callback) {
        // The not-started result is posted to the main thread, like the other scan calls.
        if (!uSDKManager.getSingleInstance().isStarted()) {//sdk未启动
            TaskDispatcher.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            });
            return;
        }
        SearchManager.getInstance().stopScan(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst error) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(error));
                } else {
                    Logger.warn("stopScanConfigurableDevice callback is null,ret %s", error);
                }
            }
        });

    }


    /**
     * 无感知配置模式开始配置
     *
     * @param callback 结果回调
     */
    public void configDeviceByNoPassword(String devId, int timeout, IuSDKConfigCallback callback) {
        // Lower-cases the id, while the router overload upper-cases it. The device search in
        // findDeviceByDevId compares without case. The router is passed as null.
        final String deviceId = !TextUtils.isEmpty(devId) ? devId.toLowerCase() : devId;
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            protected APSmartConfigResult doInBackground(Void... params) {
                return configNoPasswordInternal(deviceId, null, timeout);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult result) {
                if (callback == null) {
                    Logger.info("configDeviceByNoPassword callback is null,so give up this callback.");
                } else {
                    Logger.info("configDeviceByNoPassword return<%s>,device is <%s>", result.getResult_error(), result.getDevice());
                    callback.onConfigCallback(result.getDevice(), result.getResult_error());
                }
            }
        }.execute();
    }

    public void configDeviceByNoPassword(String devId, String router, int timeout, IuSDKConfigCallback callback) {
        // The router string goes into the password argument of configNoPasswordInternal.
        final String deviceId = !TextUtils.isEmpty(devId) ? devId.toUpperCase() : devId;
        new BackgroundTask<Void, Void, APSmartConfigResult>() {
            @Override
            protected APSmartConfigResult doInBackground(Void... params) {
                return configNoPasswordInternal(deviceId, router, timeout);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult result) {
                if (callback == null) {
                    Logger.info("configDeviceByNoPassword callback is null,so give up this callback.");
                } else {
                    Logger.info("configDeviceByNoPassword return<%s>,device is <%s>", result.getResult_error(), result.getDevice());
                    callback.onConfigCallback(result.getDevice(), result.getResult_error());
                }
            }
        }.execute();
    }

    public void stopNoPasswordConfig(IuSDKCallback callback) {
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                // Runs the blocking stop in the background.
                return stopNoPasswordConfigInternal();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback == null) {
                    Logger.info("stopNoPasswordConfig callback is null,so give up this callback.");
                } else {
                    callback.onCallback(result);
                }

            }
        }.execute();
    }

    /**
     * Sets the cancel flag before the started check, so a waiting device search ends even when the
     * SDK reports it is not started.
     */
    private uSDKErrorConst stopNoPasswordConfigInternal() {
        setConfigCanceled(true);
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().stopNoPasswordConfig(new ErrorCallback() {
                    @Override
                    public void onResult(ErrorConst error) {
                        waiter.signal(uSDKErrorConst.getErrorConst(error));
                    }
                }, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    /**
     * No range check is made on timeout. The wait lasts timeout*1000+200 ms. Afterwards, the
     * device search always runs while time remains, whatever error the callback reported, and the
     * search then decides the final error. Example: a 30-second timeout with a callback at 5 s
     * leaves 25 s of polling.
     */
    private APSmartConfigResult configNoPasswordInternal(final String deviceId, final String password, final int timeout) {
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        long start = System.currentTimeMillis();
        final BlockingWaiter<Boolean> waiter = new BlockingWaiter<>();
        waiter.await(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().configByNoPassword(deviceId, password, timeout, new ConfigCallback() {
                    @Override
                    public void onConfigResult(String devId, ErrorConst error) {
                        // Only a final result clears the cancel flag. An in-progress report keeps
                        // any pending stop in force.
                        if (error != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                            setConfigCanceled(false);
                        }
                        result.setResult_error(uSDKErrorConst.getErrorConst(error));
                        waiter.signal(true);
                    }
                }, null);
            }
        }, false, 1000 * timeout + 200);

        int passedSecond = (int) ((System.currentTimeMillis() - start) / 1000);
        if (timeout - passedSecond <= 0) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }
        waitForSmartLinkDevice(timeout - passedSecond, deviceId, result);
        return result;
    }


    //*********************************设备控制 begin*********************************

    /**
     * 添加设备到设备管理列表
     *
     * @param device uSDKDevice
     */
    private void addDeviceToMap(uSDKDevice device) {
        // The device is stored under its own id, replacing any entry with the same id. The delete
        // listener lets a device remove itself from the map later. A null device is ignored.
        if (device == null) {
            return;
        }
        device.setDeviceDelListener(new IDeviceDelListener() {

            @Override
            public void onDeviceDel(String deviceId) {
                if (deviceId == null){
                    return;
                }
                // The device is removed by the id it reports; a null id is ignored.
                deviceMap.remove(deviceId);
            }
        });
        deviceMap.put(device.getDeviceId(), device);
    }

    /**
     * 通知设备添加
     *
     * @param device          新添加的设备
     * @return 设备是否有效
     */
    private boolean notifyDeviceAdded(uSDKDevice device) {
        if (device == null) {
            return false;
        }
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>(1);
        devices.add(device);
        // Each added device is announced as a one-element list with an empty type array.
        DeviceListenerDispatcher.getInstance().notifyDevicesAdd(devices, new uSDKDeviceTypeConst[0]);
        return true;
    }

    protected ILocalOnlineStrategy getLocalManager() {
        return localManager;
    }

    /**
     * 清除设备缓存
     */
    protected void clearDeviceMap() {
        // Takes a snapshot and clears the map first, so no new lookup finds a device being torn
        // down. Each device is then disconnected and destroyed in its callback, even when the
        // disconnect failed.
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>(deviceMap.values());

        deviceMap.clear();

        for (final uSDKDevice device : devices) {
            device.disconnect(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (error != uSDKErrorConst.RET_USDK_OK) {
                        Logger.error("clearDeviceMap: disconnect device id=%s fail err=$d", device.getDeviceId(), error.getErrorId());
                    }
                    device.destroy();
                }
            });
        }
    }

    /**
     * Order: the devices are cleared, the local service is stopped, and the gateway disconnect
     * starts in the background. Because the map is already empty, the disconnect's per-device
     * cleanup loop finds no devices. Failures are only logged.
     */
    protected void destroy() {
        clearDeviceMap();
        LocalDeviceManager.getInstance().stopService(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst error) {
                if (error != ErrorConst.RET_USDK_OK) {
                    Logger.error("destroy: LocalDeviceManager stopService fail err-%d", error.getErrorId());
                }
            }
        });
        disconnectToGateway(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                if (result != uSDKErrorConst.RET_USDK_OK) {
                    Logger.error("destroy: disconnectToGateway fail err-%d", result.getErrorId());
                }
            }
        });
    }

    @ExtendedApi
    public void setKeepLocalOnline(boolean keeponline) {
        Logger.debug("setKeepLocalOnline %s", keeponline);
        // Delegates to the strategy chosen in initLocalManager.
        localManager.setKeepLocalOnline(keeponline);
    }

    /**
     * 查询绑定设备列表
     *
     * @param callback 回调
     */
    public void getAuthDeviceList(final IuSDKResultCallback<ArrayList<uSDKDevice>> callback) {
        // Each precondition failure, in order not started, main thread and no session token, is
        // posted to the main thread as onFail. On success, every id the token query returns is
        // mapped to the known device, or to a bare uSDKDevice that is not added to deviceMap.
        if (!uSDKManager.getSingleInstance().isStarted()) {//sdk未启动
            Logger.error("sdk is not start,please start first!");
            TaskDispatcher.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_MODULE_UNSTARTED);
                    }
                }
            });
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
            TaskDispatcher.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD);
                    }
                }
            });
            return;
        }
        String token = ServiceContext.getInstance().getToken();
        Context context = ServiceContext.getInstance().getContext();
        if (TextUtils.isEmpty(token)) {
            TaskDispatcher.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST);
                    }
                }
            });
            return;
        }
        DeviceTokenManager.getInstance().queryDeviceTokens(context, token, new TokenInfoCallback() {
            @Override
            public void onTokenInfo(ErrorConst ret, DeviceTokenInfo[] deviceTokenInfo) {
                if (ret.equals(ErrorConst.RET_USDK_OK)) {
                    ArrayList<uSDKDevice> deviceList = new ArrayList<uSDKDevice>();
                    for (DeviceTokenInfo info : deviceTokenInfo) {
                        String deviceId = info.getDeviceId();
                        uSDKDevice sdkDevice = getDevice(deviceId);
                        if (sdkDevice != null) {
                            deviceList.add(sdkDevice);
                        } else {
                            Logger.info("new uSDKDevice()");
                            deviceList.add(new uSDKDevice(deviceId));
                        }
                    }
                    callback.onSuccess(deviceList);
                } else {
                    callback.onFail(uSDKErrorConst.getErrorConst(ret));
                }
            }

        });
    }

    /**
     * 绑定设备到云端
     *
     * @param device      待绑定的设备
     * @param deviceName  设备名称，用于APP显示
     * @param timeout     绑定超时时间
     * @param callback    绑定操作返回结果
     */
    @ExtendedApi
    public void bindDevice(final uSDKDevice device, final String deviceName, final int timeout, final IuSDKCallback callback) {
        // Traces the call with client id, device name and timeout, runs doBindDevice in the
        // background, then traces the result code before calling back.
        TraceNode traceNode = createTraceNode();
        traceNode.setBusinessName("bindDevice");
        traceNode.add("ver", "4.4.01");
        traceNode.add("dId", device == null ? "" : device.getDeviceId());
        ParamsBuilder ipms = new ParamsBuilder();
        ipms.put("clientid", ServiceContext.getInstance().getClientId());
        ipms.put("dname", deviceName);
        ipms.put("timeout", timeout);
        traceNode.add("ipm", ipms.build());
        TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
        if(traceImpl != null) {
            traceImpl.traceApiCall(traceNode);
        }
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return doBindDevice(device, deviceName, timeout);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                TraceNode traceNode = createTraceNode();
                traceNode.setBusinessName("bindDevice");
                traceNode.add("ver", "4.4.01");
                traceNode.add("code", String.valueOf(result.getErrorId()));
                traceNode.add("dId", device == null ? "" : device.getDeviceId());
                TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                if (traceImpl != null) {
                    traceImpl.traceApiResult(traceNode);
                }

                Logger.debug("bindDevice result<%s>", result);
                if (null != callback) {
                    callback.onCallback(result);
                }
            }
        }.execute();
    }

    /**
     * The timeout must be 20 to 120 seconds. A device that already has a bindingStates entry is
     * reported as in binding. The uAccount access token must be present. Both phases share one
     * deadline. Example: a 30-second timeout with a 4-second bind-info query leaves 26 s for the
     * bind request.
     */
    private uSDKErrorConst doBindDevice(uSDKDevice device, String deviceName, int timeout) {
        if (device == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (timeout < 20 || timeout > 120) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        // Having an entry means a bind is running, whatever its cancel value.
        if (CloudBindClient.getInstance().bindingStates.get(device.getDeviceId()) != null) {//设备绑定过程中
            return uSDKErrorConst.ERR_USDK_DEVICE_IS_IN_BINDING;
        }
        if (TextUtils.isEmpty(uAccount.getSingleInstance().getAccessToken())) {
            return uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST;
        }

        // This entry marks the device as binding, and its false value means not canceled.
        // stopBindDevice swaps in a true flag, which both retry loops read through isBindCanceled after
        // each response.
        CloudBindClient.getInstance().bindingStates.put(device.getDeviceId(), new AtomicBoolean(false));//设备绑定过程中

        // Deadline in epoch milliseconds, shared by the query loop and the bind loop.
        long deadLine = System.currentTimeMillis() + timeout * 1000;
        ResultHolder<String> queryResult = queryBindInfo(device, deadLine);
        // The bind request runs only when the bind info was obtained. Otherwise the query's error,
        // such as timeout or cancelled, becomes the result.
        ResultHolder<String> bindResult = (queryResult.getError() == uSDKErrorConst.RET_USDK_OK)
                ? sendBindRequest(device, deviceName, queryResult.getData(), deadLine) : queryResult;
        CloudBindClient.getInstance().bindingStates.remove(device.getDeviceId());
        return bindResult.getError();
    }

    /**
     * Each round asks the device for bind info and waits until the deadline plus 200 ms. Callback
     * outcomes: past the deadline gives a timeout and ends the loop; cancelled ends it; success
     * ends it with the data; any other error schedules a 1000 ms retry. The error starts as a bind
     * error.
     */
    private ResultHolder<String> queryBindInfo(final uSDKDevice device, final long deadLine) {
        final ResultHolder<String> result = new ResultHolder<String>();
        result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR);
        bindInfoQueryCount = 0;
        final AtomicBoolean finished = new AtomicBoolean(false);
        final AtomicLong retryWait = new AtomicLong(0);
        do {
            final BlockingWaiter<ResultHolder<String>> waiter = new BlockingWaiter<>();
            waiter.await(new Runnable() {
                @Override
                public void run() {
                    final long start = System.currentTimeMillis();
                    device.getDeviceBindInfo(uAccount.getSingleInstance().getAccessToken(), false, new IuSDKGetDeviceBindInfoCallback() {
                        @Override
                        public void onDeviceBindInfoGet(uSDKErrorConst error, String bindInfo) {
                            // A counter used only for logging.
                            bindInfoQueryCount += 1;
                            Logger.debug("getDeviceBindInfo count<%d> result<%s> time<%d>", bindInfoQueryCount, error, System.currentTimeMillis() - start);

                            if (waiter == null || result == null) {
                                return;
                            }

                            if (deadLine - System.currentTimeMillis() < 0) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.ERR_USDK_GET_BINDINFO_TIMEOUT);
                                result.setData(null);
                                waiter.signal(result);
                                Logger.debug("getDeviceBindInfo timeout <%s>", uSDKErrorConst.ERR_USDK_GET_BINDINFO_TIMEOUT);
                                return;
                            }
                            // isBindCanceled is true only after stopBindDevice has set the flag, so
                            // this is the cancel path.
                            if (CloudBindClient.getInstance().isBindCanceled(device.getDeviceId())) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED);
                                result.setData(null);
                                waiter.signal(result);
                                Logger.debug("getDeviceBindInfo error <%s>", uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED);
                                return;
                            }

                            if (error == uSDKErrorConst.RET_USDK_OK) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.RET_USDK_OK);
                                result.setData(bindInfo);
                                waiter.signal(result);
                            } else {
                                // Gives up when fewer than 3000 ms remained when this request
                                // started. Example: with the deadline at 30000 and a start at
                                // 27500, 27500+3000-30000 = 500 > 0, so the loop ends with the
                                // bind error.
                                if (start + 3000 - deadLine > 0) {
                                    finished.set(true);
                                }
                                // The retry delay is read by the loop after the wait.
                                retryWait.set(1000);
                                result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR);
                                result.setData(null);
                                waiter.signal(result);
                            }
                        }
                    });
                }
            }, result, 200 + deadLine - System.currentTimeMillis());
            // getAndSet(0) keeps a delay from carrying into the next round, and there is no sleep
            // once the loop has finished.
            long wait = retryWait.getAndSet(0);
            if (wait > 0 && !finished.get()) {
                SystemClock.sleep(wait);
            }
        } while (!finished.get());
        return result;
    }

    /**
     * Each round posts the bind to the cloud and waits until the deadline plus 200 ms. Timeout and
     * cancel end the loop. Six fixed return codes are treated as retryable: the next request
     * starts 3000 ms after the previous start, and the loop ends once fewer than 3000 ms remained.
     * Any other failure ends the loop with the bind error.
     */
    private ResultHolder<String> sendBindRequest(final uSDKDevice device, final String deviceName, final String bindInfo, final long deadLine) {
        final ResultHolder<String> result = new ResultHolder<String>();
        result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR);
        bindDeviceCount = 0;
        // The cloud request, the trace and the pendingBindIds lookup use the upper-cased id, while
        // the cancel lookup uses the id as given. An empty id becomes "" and bindDeviceCloud rejects it with
        // ERR_USDK_INVALID_PARAM.
        final String upperId = TextUtils.isEmpty(device.getDeviceId()) ? "" : device.getDeviceId().toUpperCase();
        final AtomicBoolean finished = new AtomicBoolean(false);
        final AtomicLong retryWait = new AtomicLong(0);
        do {
            final BlockingWaiter<ResultHolder<String>> waiter = new BlockingWaiter<>();
            waiter.await(new Runnable() {
                @Override
                public void run() {
                    // Each request is traced as a data exchange with the bind endpoint as business
                    // name, the upper-cased id and the security version.
                    TraceNode traceNode = createTraceNode();
                    traceNode.setBusinessName("https://cloud-api.example/uds/v1/protected/bindDevice");
                    traceNode.add("dId", upperId);
                    traceNode.add("stype", device == null ? "0" : String.valueOf(device.getSecurityVersion()));
                    TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                    if (traceImpl != null) {
                        traceImpl.traceDataStart(traceNode);
                    }
                    final long start = System.currentTimeMillis();
                    CloudBindClient.getInstance().bindDeviceCloud(upperId, deviceName, bindInfo, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst error) {
                            bindDeviceCount += 1;
                            Logger.debug("bindDevice count<%d> result<%s> time<%d>", bindDeviceCount, error, System.currentTimeMillis() - start);

                            TraceNode traceNode = createTraceNode();
                            traceNode.setBusinessName("https://cloud-api.example/uds/v1/protected/bindDevice");
                            traceNode.add("code", String.valueOf(error.getErrorId()));
                            traceNode.add("dId", upperId);
                            TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                            if(traceImpl != null) {
                                traceImpl.traceDataEnd(traceNode);
                            }

                            if (waiter == null || result == null) {
                                Logger.debug("bindDevice linearActuator");
                                CloudBindClient.getInstance().bindingStates.remove(upperId);
                                return;
                            }
                            if (deadLine - System.currentTimeMillis() < 0) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT);
                                waiter.signal(result);
                                Logger.debug("bindDevice timeout <%s>", uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT);
                                return;
                            }
                            if (CloudBindClient.getInstance().isBindCanceled(device.getDeviceId())) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED);
                                waiter.signal(result);
                                Logger.debug("bindDevice error <%s>", uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED);
                                return;
                            }
                            if (error == uSDKErrorConst.RET_USDK_OK) {
                                finished.set(true);
                                result.setError(uSDKErrorConst.RET_USDK_OK);
                                waiter.signal(result);
                                Logger.debug("config bindDevice sucess time<%d>", System.currentTimeMillis() - configStartTime);
                            } else {
                                String retCode = error.getValue();
                                if ("A00001".equals(retCode) || "A00002".equals(retCode) || "A00003".equals(retCode)
                                        || "A00004".equals(retCode) || "A00005".equals(retCode) || "G20908".equals(retCode)) {
                                    // If a cloud bind event for this id has already arrived, the
                                    // result is set to RET_USDK_OK. The id is removed from the
                                    // queue, so it counts only once.
                                    if (pendingBindIds.remove(upperId)) {
                                        Logger.debug("bindDevice receive bind msg");
                                        result.setError(uSDKErrorConst.RET_USDK_OK);
                                        waiter.signal(result);
                                        return;
                                    }
                                    // Example: a response after 1200 ms gives a 1800 ms wait, so
                                    // requests start 3000 ms apart. A response that takes longer
                                    // than 3000 ms gives no wait.
                                    long nextRequestWaitTime = 3000 - (System.currentTimeMillis() - start);//3 seconds wait for next bind response request
                                    if (start + 3000 - deadLine > 0) {
                                        finished.set(true);
                                    }
                                    if (nextRequestWaitTime > 0) {
                                        retryWait.set(nextRequestWaitTime);
                                    }
                                    result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR);
                                    waiter.signal(result);
                                } else {
                                    finished.set(true);
                                    result.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR);
                                    waiter.signal(result);
                                }
                            }
                        }
                    });
                }
            }, result, 200 + deadLine - System.currentTimeMillis());
            long wait = retryWait.getAndSet(0);
            if (wait > 0 && !finished.get()) {
                SystemClock.sleep(wait);
            }
        } while (!finished.get());
        // Clears the entry under the upper-cased id; doBindDevice then also removes the entry
        // under the id as given.
        CloudBindClient.getInstance().bindingStates.remove(upperId);
        return result;
    }

    /**
     * 停止绑定设备
     *
     * @param device   绑定设备
     * @param callback 绑定操作返回结果
     */
    @ExtendedApi
    public void stopBindDevice(uSDKDevice device, IuSDKCallback callback) {
        final uSDKErrorConst result;
        // A fresh flag set to true replaces the running entry. isBindCanceled reads the map on
        // every check, so the retry loops see the cancel at their next response. The result is
        // posted to the main thread either way.
        if (CloudBindClient.getInstance().bindingStates.get(device.getDeviceId()) != null) {
            CloudBindClient.getInstance().bindingStates.put(device.getDeviceId(), new AtomicBoolean(true));
            result = uSDKErrorConst.RET_USDK_OK;
        } else {
            result = uSDKErrorConst.ERR_USDK_DEVICE_IS_NOT_IN_BINDING;
        }
        TaskDispatcher.mainThread().post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onCallback(result);
                }
            }
        });
    }

    /**
     * 解除绑定设备
     *
     * @param device   待解除绑定的uSDKDevice
     * @param timeout  解除绑定最大等待时间
     * @param callback 解除绑定操作返回结果
     */
    @ExtendedApi
    public void unbindDevice(final uSDKDevice device, final int timeout, final IuSDKCallback callback) {
        // Runs the blocking unbind in the background and reports the result in onPostExecute.
        new BackgroundTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return doUnbindDevice(device, timeout);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (null != callback) {
                    callback.onCallback(result);
                }
            }
        }.execute();
    }

    /**
     * The timeout must be 20 to 120 seconds. It limits both the HTTP request and the wait, which
     * lasts timeout*1000+200 ms with RET_USDK_OK as the fallback value. If a cloud unbind event
     * for the id has already been queued, the call reports RET_USDK_OK whatever the HTTP result
     * was.
     */
    private uSDKErrorConst doUnbindDevice(final uSDKDevice device, final int timeout) {
        if (device == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (timeout < 20 || timeout > 120) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        final uSDKErrorConst defaultResult = uSDKErrorConst.RET_USDK_OK;
        final BlockingWaiter<uSDKErrorConst> waiter = new BlockingWaiter<>();
        return waiter.await(new Runnable() {
            @Override
            public void run() {
                CloudBindClient.getInstance().unbindDeviceCloud(device.getDeviceId(), timeout, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        if (pendingUnbindIds.remove(device.getDeviceId())) {
                            waiter.signal(uSDKErrorConst.RET_USDK_OK);
                            Logger.debug("unbindDevice receiveUnbind msg");
                        } else {
                            waiter.signal(result);
                            Logger.debug("unbindDevice result <%s>", result);
                        }
                    }
                });
            }
        }, defaultResult, timeout * 1000 + 200);
    }

    /**
     * Every trace node built here carries protocol "local", the app id and the current session
     * token.
     */
    private TraceNode createTraceNode() {
        TraceNode traceNode = new TraceNode();
        traceNode.setProtocol("local");
        traceNode.add("aId", ServiceContext.getInstance().getAppId());
        traceNode.add("tk", ServiceContext.getInstance().getToken());
        return traceNode;
    }

    /**
     * Handles the bind and unbind HTTP calls through uAccount custom requests authorised with the
     * session token, and posts every result to the main thread. bindingStates maps a device id to
     * its cancel flag; having an entry means a bind is in progress.
     */
    public static class CloudBindClient {
        private static final String BASE_URL = "https://cloud-api.example";
        private static final String BIND_PATH = "/uds/v1/protected/bindDevice";
        /**
         * The {deviceId} placeholder is replaced with the device id as given, without
         * upper-casing.
         */
        private static final String UNBIND_PATH = "/uds/v1/protected/{deviceId}/unbindDevice";

        public static CloudBindClient getInstance() {

            // The instance is created on the first call and reused afterwards.
            if (instance == null) {
                instance = new CloudBindClient();
            }
            return instance;
        }

        private static CloudBindClient instance;
        /**
         * A synchronized map, because the bind thread, stopBindDevice callers and the callback
         * threads all read and write it.
         */
        private Map<String, AtomicBoolean> bindingStates = Collections.synchronizedMap(new HashMap<String, AtomicBoolean>());

        /**
         * An empty device id or empty bind info is posted back as ERR_USDK_INVALID_PARAM with no
         * request sent. The POST carries deviceId, name and data. Any success response maps to
         * RET_USDK_OK. A failure or HTTP error maps to an error built from the bind-error id and
         * the server's return code.
         */
        public void bindDeviceCloud(final String deviceId, String deviceName, String bindInfo, final IuSDKCallback callback) {
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(bindInfo)) {
                TaskDispatcher.mainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
                        }
                    }
                });
                return;
            }
            CustomRequest request = new CustomRequest();
            request.setUrl(BASE_URL + BIND_PATH);
            request.setAccessToken(ServiceContext.getInstance().getToken());
            request.setParams(buildBindParams(deviceId, deviceName, bindInfo));
            request.setMethod(RequestMethod.POST);
            request.setNeedAuth(true);
            request.setTimeout(15L);
            uAccount.getSingleInstance().sendCustomRequest(ServiceContext.getInstance().getContext(), request, new IAccountListener() {
                @Override
                public void onResponseSuccess(Object response) {
                    // The response body is not inspected; any success maps to RET_USDK_OK.
                    handleSuccess((String)response);
                }

                public void handleSuccess(String response) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("binddevice sucess");
                            if (callback != null) {
                                callback.onCallback(uSDKErrorConst.RET_USDK_OK);
                            }
                        }
                    });
                }

                @Override
                public void onResponseFailed(final RespCommonModel respCommonModel) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The retry logic in sendBindRequest matches on the code value
                                // carried by this error.
                                uSDKErrorConst result = uSDKErrorConst.getErrorConst(ErrorConst.getCustomErrorConst(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR.getErrorId(), respCommonModel.getRetCode()));
                                callback.onCallback(result);
                                Logger.debug("onResponseFailed <%s>", respCommonModel.toString());
                            }
                        }
                    });
                }

                @Override
                public void onHttpError(final RespCommonModel respCommonModel) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                uSDKErrorConst result = uSDKErrorConst.getErrorConst(ErrorConst.getCustomErrorConst(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR.getErrorId(), respCommonModel.getRetCode()));
                                callback.onCallback(result);
                                Logger.debug("onHttpError <%s>", respCommonModel.toString());
                            }
                        }
                    });
                }
            });
        }

        /**
         * An empty id is posted back as ERR_USDK_INVALID_PARAM. The POST has an empty body and the
         * caller's timeout. Unlike bind, the failure errors join the return code and the return
         * info into one string, still built on the bind-error id.
         */
        public void unbindDeviceCloud(final String deviceId, int timeout, final IuSDKCallback callback) {
            if (TextUtils.isEmpty(deviceId)) {
                TaskDispatcher.mainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
                        }
                    }
                });
                return;
            }
            String path = BASE_URL + UNBIND_PATH.replace("{deviceId}", deviceId);
            CustomRequest request = new CustomRequest();
            request.setUrl(path);
            request.setAccessToken(ServiceContext.getInstance().getToken());
            request.setNeedAuth(true);
            request.setMethod(RequestMethod.POST);
            request.setParams(emptyParams());
            request.setTimeout(timeout);
            uAccount.getSingleInstance().sendCustomRequest(ServiceContext.getInstance().getContext(), request, new IAccountListener() {
                @Override
                public void onResponseSuccess(Object response) {
                    handleSuccess((String)response);
                }

                public void handleSuccess(String response) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCallback(uSDKErrorConst.RET_USDK_OK);
                            }
                        }
                    });
                }

                @Override
                public void onResponseFailed(final RespCommonModel respCommonModel) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                uSDKErrorConst result = uSDKErrorConst.getErrorConst(ErrorConst.getCustomErrorConst(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR.getErrorId(), respCommonModel.getRetCode() + respCommonModel.getRetInfo()));
                                callback.onCallback(result);
                                Logger.debug("onResponseFailed : <%s>", respCommonModel.toString());
                            }
                        }
                    });
                }

                @Override
                public void onHttpError(final RespCommonModel respCommonModel) {
                    TaskDispatcher.mainThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                uSDKErrorConst result = uSDKErrorConst.getErrorConst(ErrorConst.getCustomErrorConst(uSDKErrorConst.ERR_USDK_BIND_DEVICE_ERROR.getErrorId(), respCommonModel.getRetCode() + respCommonModel.getRetInfo()));
                                callback.onCallback(result);
                                Logger.debug("onHttpError : <%s>", respCommonModel.toString());
                            }
                        }
                    });
                }
            });
        }

        /**
         * The keys sent to the bind endpoint are deviceId, name and data.
         */
        private Map<String, Object> buildBindParams(String deviceId, String deviceName, String bindInfo) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("deviceId", deviceId);
            params.put("name", deviceName);
            params.put("data", bindInfo);
            return params;
        }

        private Map<String, Object> emptyParams() {
            return new HashMap<String, Object>();
        }

        /**
         * False both when no bind is running for the id (no entry) and when the flag is still
         * false.
         */
        public boolean isBindCanceled(String deviceId) {
            AtomicBoolean canceled = bindingStates.get(deviceId);
            if (canceled != null) {
                return canceled.get();
            }
            return false;
        }
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first accessed, which happens on the first
         * getSingleInstance call.
         */
        private static uSDKDeviceManager instance = new uSDKDeviceManager();

    }

    /**
     * Mutable holder that the SoftAP config query callback fills, so the errorCode and config info
     * come back together from one wait.
     */
    private class ConfigQueryResult {
        uSDKErrorConst errorCode;
        uSDKDeviceConfigInfo configInfo;
    }
}
