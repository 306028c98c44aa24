/*
 * Keeps up to three transport instances of one appliance (local, cloud and noumenon) and elects
 * one of them as mControlDevice, through which every read, write, command, bind and connection
 * call is routed. Discovery and cloud updates arrive through updateControlDevice, which builds,
 * merges or drops one instance and then re-runs the election; the local manager's selectDevices
 * ranks the candidates. The elected instance carries mControlDeviceListener, which forwards
 * status, attribute, alarm and sub-device changes to DeviceNotifier, while the other instances
 * carry mGrabControlListener, which only triggers re-election. mIsCare and mNeedProperty, set by
 * connect and disconnect, decide in refreshConnection which instances are powered on or released.
 * Sub-devices are uSDKDevice wrappers of their own, kept in one map per transport and picked by
 * the current net type.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.library.common.thread.ResultWaiter;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.json.JsonMap;
import com.galdarix.uhome.base.annotation.ExternalApi;
import com.galdarix.uhome.base.annotation.MiddlewareApi;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.usdk.api.ProtocolType;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SystemListener;
import com.galdarix.uhome.base.api.SystemManager;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.base.service.SDKRuntime;
import com.galdarix.uhome.control.base.auth.DeviceAuthManager;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.DataCallback;
import com.galdarix.uhome.control.base.device.DeviceAttribute;
import com.galdarix.uhome.control.base.device.DeviceCallback;
import com.galdarix.uhome.control.base.device.DeviceListener;
import com.galdarix.uhome.control.base.device.DeviceRequest;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.device.DeviceTask;
import com.galdarix.uhome.control.base.device.NetQuality;
import com.galdarix.uhome.control.base.device.StateCallback;
import com.galdarix.uhome.control.base.device.ValidityCallback;
import com.galdarix.uhome.control.base.subdevice.SubDeviceGroup;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.device.CloudUser;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.service.LocalControlService;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.search.model.DeviceInfo;
import com.galdarix.uhome.search.model.DeviceInfoStore;
import com.galdarix.uhome.search.api.SearchManager;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.impl.TraceImpl;
import com.galdarix.uhome.trace.impl.TraceManager;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceNetQualityCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKReadAttributeCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * usdk设备类，用以描述设备信息，同时提供了相应的设备操作接口
 */
public class uSDKDevice extends uSDKDeviceInfo {

    private static final long serialVersionUID = -7919399627544268516L;

    /**
     * Holds the last token passed to setToken, including null from lostUser; getDeviceNetQuality
     * sends it with sendData.
     */
    private String mToken;//临时存储

    /**
     * Version and software strings copied from DeviceInfoStore by refreshBaseInfoMap; the getters
     * return "" for a missing key. The map is created only in init, so the lightweight public
     * constructors leave it unset.
     */
    private ConcurrentHashMap<String, String> mBaseInfoMap;

    /**
     * 设备在本地的实例
     */
    private LocalDevice mLocalDevice;

    /**
     * 设备在云端的实例
     */
    private CloudDevice mCloudDevice;

    /**
     * Third transport slot, reported as NET_NOUMENON; makeNoumenonDevice gives it only ids and a
     * security version and attaches no listener, which it gets later from
     * setControlDeviceListener.
     */
    private NoumenonDevice mNoumenonDevice;

    /**
     * Kept only for getDeviceListener; the notify methods below report through DeviceNotifier
     * instead of this field.
     */
    private IuSDKDeviceListener deviceListener;
    /**
     * Attached to the elected instance by pushControlDevice and setControlDeviceListener.
     */
    private DeviceListener mControlDeviceListener;//负责响应新控制操作
    /**
     * Attached to every real instance whose class differs from the control device's class.
     */
    private DeviceListener mGrabControlListener;//负责响应次控制设备
    /**
     * Given the device id when destroy runs.
     */
    private DeviceDelListener mDeviceDelListener;//负责响应设备删除

    /**
     * 经过这个实例的接口执行的操作所对应的设备
     */
    private BaseDevice mControlDevice;
    /**
     * Zero means no reason. A non-zero value on a cared device with a control instance pauses the
     * election (see isSpecialLocalOfflineCase), and the value 65537 is consumed by checkDelLocal.
     */
    private int mOffLineReason;
    /**
     * Starts as APP_PROT_STD; setProtocolType re-runs the election when it changes. It is separate
     * from the protocol type stored on the local instance by setDevProtocolType.
     */
    private ProtocolType mProtocolType;
    //自己保存现在的设备状态
    private DeviceStatus mDeviceStatus;
    /**
     * Parent wrapper of a sub-device wrapper; while it is set, refreshNetType keeps the net type
     * the parent assigned in refreshSubDeviceMap.
     */
    private uSDKDevice mMainDevice;

    /**
     * Created once and reused, added to SystemManager in init and removed in destroy.
     */
    private SystemListener mSystemListener;

    /**
     * True after connectNeedProperties and false after connect or disconnect; it is passed to
     * setPowerState and picks READY or CONNECTED in getHighestStatus.
     */
    private AtomicBoolean mNeedProperty;
    /**
     * Whether the app asked for a connection. A cared device keeps alive instances powered, is not
     * destroyed when the election finds nothing, and reports UNCONNECT as OFFLINE.
     */
    private AtomicBoolean mIsCare;
    /**
     * Last known value of each attribute by name, used by mergeInAttrMap to send only changes; it
     * is cleared when the control device goes OFFLINE so the next READY reports every value again.
     */
    private ConcurrentHashMap<String, DeviceCallback> mAttrMap;
    /**
     * One sub-device map per transport, keyed by the sub index as a decimal string;
     * refreshSubDeviceMap creates them lazily and only adds or updates entries.
     */
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapLocal;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapCloud;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapNoumenon;
    /**
     * Transport of the current control device, set by refreshNetType for a top-level wrapper and
     * by the parent for a sub-device wrapper.
     */
    private uSDKDeviceNetTypeConst mNetTypeConst;

    /**
     * Builds a top-level wrapper, with no parent, around one discovered instance.
     */
    protected uSDKDevice(BaseDevice baseDevice) {
        this(null,baseDevice);
    }

    /**
     * The listeners must exist before pushControlDevice attaches them, and pushControlDevice must
     * run before the ids are copied from mControlDevice. Since mMainDevice is still unset during
     * the push, a sub-device's refreshNetType works from the instance class; the parent then
     * overrides it with setNetTypeConst. init reads DeviceInfoStore by the control device id.
     */
    protected uSDKDevice(uSDKDevice mainDevice, BaseDevice baseDevice) {
        mNeedProperty = new AtomicBoolean(false);
        mIsCare = new AtomicBoolean(false);
        mAttrMap = new ConcurrentHashMap<String, DeviceCallback>();
        this.mDeviceStatus = DeviceStatus.STATUS_UNCONNECT;
        initControlDeviceListener();
        //这里设的是默认的协议类型信息
        mProtocolType = ProtocolType.APP_PROT_STD;
        pushControlDevice(baseDevice);
        this.setUplusId(mControlDevice.getUplusId());
        this.setDeviceId(mControlDevice.getDeviceId());
        if(mainDevice != null){
            mMainDevice = mainDevice;
        }
        init();
    }


    /**
     * Sets only the id used by authToDeviceInvalid when there is no control device; no transport
     * instance, listener, flag or map is created.
     */
    public uSDKDevice(String myDeviceId){
        super(myDeviceId,null,false);
        mAuthInvalidDeviceId = myDeviceId;
    }

    /**
     * Backs newRemoteDeviceInstance; the control device, flags and maps stay unset.
     */
    private uSDKDevice(String uplusId, String deviceId, boolean online) {
        super(uplusId, deviceId, online);
    }

    /**
     * Needs mControlDevice set, since refreshBaseInfoMap reads its device id; sub-device wrappers
     * register a SystemListener of their own here too.
     */
    private void init() {
        clearOfflineReason();
        if (mBaseInfoMap == null) {
            mBaseInfoMap = new ConcurrentHashMap<String, String>();
        }
        refreshBaseInfoMap();
        registerSystemListener();
    }

    /**
     * Callbacks are posted to CallbackExecutor, so refreshConnection runs there rather than on the
     * thread that delivered the system event.
     */
    private void registerSystemListener() {
        if (mSystemListener == null) {
            mSystemListener = new SystemListener() {

                @Override
                public void onWifiChanged(final boolean connected) {
                    CallbackExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                        }
                    });
                }

                /**
                 * 网络发生变化(丢失网络链接或者恢复网络链接)时触发
                 *
                 * @param connected 网络是否变得可用
                 */
                @Override
                public void onNetworkChanged(final boolean connected) {
                    // Search is stopped when the network is lost and restarted when it returns,
                    // from every registered wrapper, sub-device wrappers included.
                    CallbackExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                            if (!connected) {
                                SearchManager.getInstance().stopSearch(null);
                            } else {
                                SearchManager.getInstance().startSearch(null);
                            }
                        }
                    });
                }

            };
        }
        SystemManager.getInstance().addListener(mSystemListener);
    }

    private void unRegisterSystemListener() {
        // Logs and returns if init never ran for this wrapper.
        if (mSystemListener == null) {
            LogUtil.error("unRegisterSystemListener with a null SystemListener object");
            return;
        }
        SystemManager.getInstance().removeListener(mSystemListener);
    }

    /**
     * 初始化mControlDeviceListener、mGrabControlListener
     */
    private void initControlDeviceListener() {
        // Listens on instances that are not elected. One that reaches CONNECTED or READY triggers
        // a new election so it can take over; one that goes OFFLINE may cause the local instance
        // to be dropped and connections to be recomputed. Its attribute and alarm events are
        // ignored, and sub-device wrappers ignore its status.
        mGrabControlListener = new DeviceListener() {
            @Override
            public void onStatusChanged(DeviceStatus newStatus, int errInt) {
                if (isSubDevice()) {
                    return;
                }
                if (newStatus == DeviceStatus.STATUS_CONNECTED || newStatus == DeviceStatus.STATUS_READY) {
                    electControlDevice();
                }
                if (newStatus == DeviceStatus.STATUS_OFFLINE) {
                    checkDelLocal();
                    refreshConnection();
                }
            }

            @Override
            public void onAttributeChanged(HashMap<String, DeviceCallback> currAttrMap) {

            }

            @Override
            public void onAlarmChanged(List<DeviceTask> currTaskList) {

            }

            @Override
            public void onSubDeviceChanged(List<BaseDevice> subDevList) {
                // Sub maps are kept current from any transport, but only the control listener
                // notifies about them.
                refreshSubDeviceMap();
            }
        };

        // Listens on the elected instance and turns its events into DeviceNotifier reports,
        // re-running the election when the control link degrades.
        mControlDeviceListener = new DeviceListener() {

            @Override
            public void onStatusChanged(DeviceStatus newStatus, int errInt) {
                // A sub-device wrapper only forwards its status; election and connection handling
                // belong to the parent.
                if (isSubDevice()) {
                    notifyStatusChange(newStatus, errInt);
                    return;
                }
                // On READY the full attribute snapshot is merged and only changed values are
                // reported. Clearing the cache on OFFLINE makes the next READY report every value.
                if (newStatus == DeviceStatus.STATUS_READY) {
                    notifyAttributeChange(mControlDevice.getCallbacks());
                } else if (newStatus == DeviceStatus.STATUS_OFFLINE) {
                    mAttrMap.clear();
                }

                // Losing the control link lets checkDelLocal drop a stale local instance and lets
                // the election switch to another transport.
                if (newStatus == DeviceStatus.STATUS_UNCONNECT || newStatus == DeviceStatus.STATUS_OFFLINE
                        || newStatus == DeviceStatus.STATUS_CONNECTING) {
                    checkDelLocal();
                    electControlDevice();
                }
                // Once the highest wanted status is reached (READY with properties, otherwise
                // CONNECTED), refreshConnection can release instances that are no longer needed.
                if (newStatus == getHighestStatus()) {
                    refreshConnection();
                }

                if (newStatus == DeviceStatus.STATUS_OFFLINE) {
                    refreshConnection();
                }
                // The status is read again because the election above may have switched instances.
                // For example, if local goes OFFLINE and a CONNECTED cloud instance is elected,
                // CONNECTED is reported rather than OFFLINE.
                newStatus = mControlDevice.getStatus();
                if (mDeviceStatus != newStatus) {
                    notifyStatusChange(newStatus, errInt);
                }
            }

            @Override
            public void onAttributeChanged(HashMap<String, DeviceCallback> currAttrMap) {
                notifyAttributeChange(currAttrMap);
            }

            @Override
            public void onAlarmChanged(List<DeviceTask> currTaskList) {
                notifyAlarmChange(currTaskList);
            }

            @Override
            public void onSubDeviceChanged(List<BaseDevice> subDevList) {
                // Sub maps are refreshed before getSubDeviceList reads the map for the current net
                // type.
                refreshSubDeviceMap();
                DeviceNotifier.getInstance().notifySubDevices(uSDKDevice.this, getSubDeviceList());
            }
        };
    }

    @Override
    protected void setUplusId(String uplusId) {
        super.setUplusId(uplusId);
        if (this.mLocalDevice != null) {
            this.mLocalDevice.setProductKey(uplusId);
        }
        if (this.mCloudDevice != null) {
            this.mCloudDevice.setProductKey(uplusId);
        }
        if (this.mNoumenonDevice != null) {
            this.mNoumenonDevice.setProductKey(uplusId);
        }
    }

    /**
     * These four setters change only the local instance and do nothing when there is none.
     */
    private void setIp(String ip) {
        if (mLocalDevice != null) {
            mLocalDevice.setIp(ip);
        }
    }

    private void setPort(int port) {
        if (mLocalDevice != null) {
            mLocalDevice.setPort(port);
        }
    }

    private void setSecurityVer(int securityVer) {
        if (mLocalDevice != null) {
            mLocalDevice.setSecurityVersion(securityVer);
        }
    }

    private void setReadyToBind(boolean readyToBind) {
        if (mLocalDevice != null) {
            mLocalDevice.setReadyToBind(readyToBind);
        }
    }


    /**
     * Puts an instance into the slot matching its class and takes its device id; a BaseDevice of
     * any other class only updates the id.
     */
    private void distributeControlDevice(BaseDevice baseDevice) {
        if (baseDevice == null) {
            LogUtil.error("distribute a null control device");
            return;
        }
        setDeviceId(baseDevice.getDeviceId());
        if (baseDevice instanceof LocalDevice) {
            this.mLocalDevice = (LocalDevice) baseDevice;
        } else if (baseDevice instanceof CloudDevice) {
            this.mCloudDevice = (CloudDevice) baseDevice;
        } else if (baseDevice instanceof NoumenonDevice) {
            this.mNoumenonDevice = (NoumenonDevice) baseDevice;
        }
    }

    /**
     * An instance with hasSubDevice true becomes the control device directly: its status is
     * copied, the control listener attached and the net type recomputed. The same instance again
     * is ignored so the listener is not set twice. Any other instance goes through the election.
     * Used by the constructor and by refreshSubDeviceMap for an existing entry.
     */
    private void pushControlDevice(BaseDevice baseDevice) {
        distributeControlDevice(baseDevice);
        if (baseDevice != null && baseDevice.hasSubDevice()) {
            if (mControlDevice != null && mControlDevice.equals(baseDevice)) {
                return;
            }
            mControlDevice = baseDevice;
            mDeviceStatus = mControlDevice.getStatus();
            mControlDevice.setListener(mControlDeviceListener);
            refreshNetType();
        } else {
            electControlDevice();
        }
    }

    /**
     * Checks whether the local device should be dropped.
     * @return true if the local device was removed.
     */
    private boolean checkDelLocal() {
        if (mLocalDevice == null) {
            return false;
        }
        // A local instance is a candidate for removal when it is OFFLINE or UNCONNECT, when the
        // offline reason is 65537, or whenever the device is not cared.
        if (mLocalDevice.getStatus() == DeviceStatus.STATUS_OFFLINE ||
                getOffLineReason() == 65537 ||
                mLocalDevice.getStatus() == DeviceStatus.STATUS_UNCONNECT ||
                !mIsCare.get()) {
            // The 65537 reason is reset once it has caused this check, even if the instance ends
            // up being kept.
            if (getOffLineReason() == 65537) {
                clearOfflineReason();
            }
            // While discovery still lists the device, the local instance is kept whatever its
            // status.
            DeviceInfo deviceInfo = DeviceInfoStore.getInstance().getDeviceInfo(getDeviceId());
            if (deviceInfo == null) {
                LogUtil.debug("makeLocalDevice <%s> to null", getDeviceId());
                if (getNetType() != uSDKDeviceNetTypeConst.NET_LOCAL) {
                    // The instance is refreshed only when local is not the net type in use.
                    mLocalDevice.refresh();
                }
                this.mLocalDevice = null;
                // The election runs again after the slot is cleared; for an uncared device with no
                // instance left it ends in destroy and notifyDel.
                electControlDevice();
                return true;
            }
        }
        return false;
    }

    /**
     * A null config means discovery lost the device, and checkDelLocal decides what happens.
     * doMergeCase returns true for any existing instance, so a new LocalDevice is built only when
     * the slot is empty; it gets listeners and a cleared offline reason.
     */
    private void makeLocalDevice(DeviceConfig deviceConfig) {
        if (deviceConfig == null) {
            checkDelLocal();
            return;
        }

        if (doMergeCase(mLocalDevice, deviceConfig)) {
            LogUtil.debug("makeLocalDevice<%s> device del merge situation", getDeviceId());
            return;
        }

        this.mLocalDevice = new LocalDevice(SDKRuntime.getInstance().getContext(), getDeviceId(), getUplusId(), deviceConfig.ip, deviceConfig.port, deviceConfig.token, deviceConfig.protocolType);
        this.mLocalDevice.setConnectMode(deviceConfig.connectMode);
        this.mLocalDevice.setSecurityVersion(deviceConfig.securityVersion);
        this.mLocalDevice.setBusy(deviceConfig.busy);
        this.mLocalDevice.setReadyToBind(deviceConfig.readyToBind);
        setControlDeviceListener();
        clearOfflineReason();
    }

    /**
     * A null config drops the cloud instance and refreshes it only when remote is not the net type
     * in use. A new instance comes from the manager's CloudUser; without a user nothing is created
     * and the slot stays empty.
     */
    private void makeCloudDevice(DeviceConfig deviceConfig) {
        if (deviceConfig == null) {
            LogUtil.debug("makeCloudDevice<%s> to null", getDeviceId());
            if (mCloudDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_REMOTE) {
                    mCloudDevice.refresh();
                }
                this.mCloudDevice = null;
            }
            return;
        }
        if (doMergeCase(mCloudDevice, deviceConfig)) {
            LogUtil.debug("makeCloudDevice<%s> device del merge situation", getDeviceId());
            return;
        }
        CloudUser cloudUser = uSDKDeviceManager.getSingleInstance().getCloudUser();
        if (cloudUser == null) {
            LogUtil.error("updateControlDevice create cloud device with null user");
            return;
        }
        this.mCloudDevice = cloudUser.createDevice(getDeviceId(), getUplusId());
        setControlDeviceListener();
    }

    /**
     * Built the same way as the cloud path, but from ids alone; the security version is copied and
     * no listener is attached until setControlDeviceListener runs.
     */
    private void makeNoumenonDevice(DeviceConfig deviceConfig) {
        if (deviceConfig == null) {
            LogUtil.debug("makeNoumenonDevice<%s> to null", getDeviceId());
            if (mNoumenonDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_NOUMENON) {
                    mNoumenonDevice.refresh();
                }
                this.mNoumenonDevice = null;
            }
            return;
        }

        if (doMergeCase(mNoumenonDevice, deviceConfig)) {
            LogUtil.debug("makeNoumenonDevice<%s> device del merge situation", getDeviceId());
            return;
        }
        this.mNoumenonDevice = new NoumenonDevice(getDeviceId(),getUplusId());
        this.mNoumenonDevice.setSecurityVersion(deviceConfig.securityVersion);
    }

    /**
     * Handles one transport per call and then always re-runs the election, so a net type outside
     * the three cases only re-elects.
     */
    protected void updateControlDevice(DeviceConfig deviceConfig, uSDKDeviceNetTypeConst netType) {
        LogUtil.debug("updateControlDevice<%s> net type<%s>", getDeviceId(), netType.getValue());
        switch (netType) {
            case NET_LOCAL:
                makeLocalDevice(deviceConfig);
                break;
            case NET_REMOTE:
                makeCloudDevice(deviceConfig);
                break;
            case NET_NOUMENON:
                makeNoumenonDevice(deviceConfig);
                break;
        }
        electControlDevice();

    }

    /**
     * Sub-device wrappers ignore cloud state changes; their parent handles them.
     */
    protected void onCloudStateChange() {
        if (isSubDevice()) {
            return;
        }
        electControlDevice();
    }

    /**
     * True for a cared device with a control instance and any non-zero offline reason; in that
     * case the election is paused.
     */
    private boolean isSpecialLocalOfflineCase() {
        return mControlDevice != null && getOffLineReason() != 0 && mIsCare.get();
    }

    /**
     * 判断主次控制设备是什么
     */
    private void electControlDevice() {
        ArrayList<BaseDevice> controlDevList;
        // While paused, every instance that is syncing, the control device included, is sent
        // disconnect, and the control device is left as it is.
        if (isSpecialLocalOfflineCase()) {
            LogUtil.debug("electControlDevice<%s> local offline reason = %d", getDeviceId(), getOffLineReason());
            keepConnectionAll();
            return;
        }

        // Connections are recomputed first; selectDevices then ranks the real instances and the
        // first one becomes the control device.
        refreshConnection();
        controlDevList = uSDKDeviceManager.getSingleInstance().getLocalManager().selectDevices(this, getRealDeviceList());
        // With no candidate, a cared device keeps its control device (disconnecting it if it is
        // syncing) and an uncared device is destroyed and reported deleted.
        if (CollectionUtil.isEmpty(controlDevList)) {
            if (mIsCare.get()) {
                keepConnection(mControlDevice);
            } else {
                destroy();
                notifyDel();
            }
        } else {
            setControlDevice(controlDevList.get(0));
        }

    }

    /**
     * Applies a fresh config to an existing instance in place. Changes to uplus id, ip, port,
     * security version or ready-to-bind count as modified; token, protocol type and busy are
     * applied without that flag. Returns true for every non-null instance and false only when
     * there is none.
     */
    private boolean doMergeCase(BaseDevice baseDevice, DeviceConfig deviceConfig) {
        boolean modified = false;
        if (baseDevice == null) {
            return false;
        }
        // A new uplus id updates every instance's product key; a cared cloud instance is
        // disconnected and refreshConnection then powers alive instances back on under the new id.
        if (baseDevice.getUplusId() == null ? deviceConfig.uplusId != null : !baseDevice.getUplusId().equals(deviceConfig.uplusId)) {
            setUplusId(deviceConfig.uplusId);
            modified = true;
            if (mIsCare.get() && mCloudDevice != null) {
                mCloudDevice.disconnect(new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorResult) {
                        refreshConnection();
                    }
                });
            }
        }
        // Address, security and bind fields apply only to a local instance.
        if (baseDevice instanceof LocalDevice) {
            if (baseDevice.getIp() == null ? deviceConfig.ip != null : !baseDevice.getIp().equals(deviceConfig.ip)) {
                setIp(deviceConfig.ip);
                modified = true;
            }
            if (baseDevice.getPort() != deviceConfig.port) {
                setPort(deviceConfig.port);
                modified = true;
            }
            if (baseDevice.getSecurityVersion() != deviceConfig.securityVersion) {
                setSecurityVer(deviceConfig.securityVersion);
                modified = true;
            }
            if (baseDevice.isReadyToBind() != deviceConfig.readyToBind) {
                setReadyToBind(deviceConfig.readyToBind);
                modified = true;
            }

            LocalDevice myLocalDevice = (LocalDevice) baseDevice;

            // setToken also stores mToken and refreshes connections when a local instance exists.
            if (myLocalDevice.getToken() == null ? deviceConfig.token != null : !myLocalDevice.getToken().equals(deviceConfig.token)) {
                setToken(deviceConfig.token);
            }

            // A null protocol type on the instance counts as changed only when the config carries
            // one.
            if (myLocalDevice.getProtocolType() == null ? deviceConfig.protocolType != null : myLocalDevice.getProtocolType() != deviceConfig.protocolType) {
                setDevProtocolType(deviceConfig.protocolType);
            }

            // A busy flip refreshes connections and, when this instance is the control device,
            // reports base info at once; the modified block below may report again.
            if (myLocalDevice.isBusy() != deviceConfig.busy) {
                setBusy(deviceConfig.busy);
                refreshConnection();
                if (baseDevice == mControlDevice) {
                    notifyBaseInfoChange();
                }
            }
        }

        // Any counted change is reported as a base-info change when the merged instance is the
        // control device, and a cared local instance is disconnected so refreshConnection
        // reconnects it with the new values.
        if (modified) {
            if (baseDevice == mControlDevice) {
                notifyBaseInfoChange();
            }
            if (mIsCare.get() && mLocalDevice != null) {
                mLocalDevice.disconnect(new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorResult) {
                        refreshConnection();
                    }
                });
            }
        }

        return true;
    }


    /**
     * A non-OK error is kept as is. An OK error becomes device-busy when the busy local instance
     * is the control device and the wrapper status is OFFLINE. notifyStatusChange stores the new
     * status before calling this, so OFFLINE here means the new status.
     */
    private int getStatusChangeErrorNo(int oldErrno) {
        if (oldErrno != ErrorConst.RET_USDK_OK.getErrorId()) {
            return oldErrno;
        }
        if (mLocalDevice != null && mLocalDevice.isBusy() && mLocalDevice == mControlDevice && mDeviceStatus == DeviceStatus.STATUS_OFFLINE) {
            return uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY.getErrorId();
        }

        return oldErrno;
    }

    /**
     * Maps status to what the app asked for: a cared device reports UNCONNECT as OFFLINE, an
     * uncared one reports OFFLINE as UNCONNECT, and other states pass through.
     */
    private DeviceStatus careIntoStatus(DeviceStatus newStatus) {
        if (mIsCare.get()) {
            if (newStatus == DeviceStatus.STATUS_UNCONNECT) {
                return DeviceStatus.STATUS_OFFLINE;
            }
        } else {
            if (newStatus == DeviceStatus.STATUS_OFFLINE) {
                return DeviceStatus.STATUS_UNCONNECT;
            }
        }
        return newStatus;
    }

    /**
     * Sends disconnect only to an instance that is syncing; null or idle instances are left alone,
     * and the result is only logged.
     */
    private void keepConnection(BaseDevice baseDevice) {
        if (baseDevice == null) {
            return;
        }
        if (!baseDevice.isSyncing()) {
            return;
        }
        baseDevice.disconnect(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                String msg = String.format("self disConnect keepConnection device<%s> return %d",getDeviceId(),errorResult.getErrorId());
                if (errorResult != ErrorConst.RET_USDK_OK) {
                    LogUtil.error(msg);
                } else {
                    LogUtil.debug(msg);
                }
            }
        });
    }

    private void keepConnectionAll() {
        // Every real instance is handled, then the control device, which may also be in that list.
        ArrayList<BaseDevice> realDevs = getRealDeviceList();
        for (BaseDevice realDev : realDevs) {
            keepConnection(realDev);
        }
        keepConnection(mControlDevice);
    }

    /**
     * Every failed precondition reports through a callback posted to CallbackExecutor, so even
     * failures arrive asynchronously, and returns false. A true return means a power request was
     * made or the busy case was handled, and tells connect to run refreshConnection.
     */
    private boolean connectControlDevice(final ResultCallback callback) {
        // Nothing can be sent before the SDK manager has started.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return false;
        }

        if (mControlDevice == null) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("connect device<%s> error: ControlDevice is null", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }
        // A control device without a uplus id cannot be addressed, so the call is refused.
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("connect device<%s> error: ControlDevice is null", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }

        // Sub-device wrappers cannot be connected directly.
        if (mControlDevice.hasSubDevice()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("connect device<%s> error: Device is SubDevice", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }

        // A busy device gets no power request: the caller gets OK and then an OFFLINE status with
        // the device-busy error.
        if (mControlDevice.isBusy()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    }
                    notifyStatusChange(DeviceStatus.STATUS_OFFLINE, uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY.getErrorId());
                }

            });
            return true;
        }
        // The device counts as dead when it has no real instance left.
        boolean isDead = true;
        for (BaseDevice baseDevice : getRealDeviceList()) {
            if (baseDevice != null) {
                isDead = false;
                break;
            }
        }
        if (isDead) {
            LogUtil.info("try connect a dead device<%s> so return", getDeviceId());
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }
        LogUtil.info("connect device<%s> with needProperty = <%s>", getDeviceId(), mNeedProperty.get());
        // Connects with or without properties, according to which connect method set
        // mNeedProperty.
        mControlDevice.setPowerState(mNeedProperty.get(), callback);
        return true;
    }

    /**
     * Runs the same preconditions as connectControlDevice except the busy and dead checks, then
     * disconnects only the control device; connect state on the other instances is left to
     * refreshConnection.
     */
    private boolean disConnectControlDevice(final ResultCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return false;
        }

        if (mControlDevice == null) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("disconnect device<%s> error:ControlDevice is null", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("disconnect device<%s> error: ControlDevice is null", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }

        if (mControlDevice.hasSubDevice()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info("disconnect device<%s> error: Device is SubDevice", getDeviceId());
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return false;
        }

        LogUtil.info("disconnect device<%s>", getDeviceId());
        mControlDevice.disconnect(callback);
        return true;
    }


    /**
     * Switches the control device and brings listeners, net type, sub maps and notifications up to
     * date; the same instance is ignored.
     */
    private void setControlDevice(BaseDevice newDevice) {
        if (newDevice == null) {
            LogUtil.error("setControlDevice<%s> with a null object!! ", getDeviceId());
            return;
        }
        if (null != mControlDevice && mControlDevice.equals(newDevice)) {
            LogUtil.debug("setControlDevice<%s> device no change so return", getDeviceId());
            return;
        }

        // Sub-devices are captured before the switch; refreshNetType has not run yet, so this is
        // still the old transport's list, and notifyDeviceChange can compare against it.
        ArrayList<uSDKDevice> oldSubDevices = getSubDeviceList();
        List<DeviceTask> oldAlarms = null;
        BaseDevice oldDevice = mControlDevice;
        mControlDevice = newDevice;
        if (oldDevice != null) {
            // The old instance is refreshed only when the new one is of another class and no
            // instance of the old class remains, for example after checkDelLocal cleared the local
            // slot.
            if (!oldDevice.getClass().equals(mControlDevice.getClass()) && isDeadControlDevice(oldDevice)) {
                oldDevice.refresh();
            }
            oldAlarms = oldDevice.getTasks();
        }
        LogUtil.debug("setControlDevice<%s> success", getDeviceId());
        // Once a new device is elected, any stored offline reason no longer applies.
        clearOfflineReason();
        refreshConnection();
        setControlDeviceListener();
        refreshNetType();
        // A base-info change is reported only on a real switch, not the first assignment, which
        // has no previous device.
        if (oldDevice != null) {
            notifyBaseInfoChange();
        }
        refreshSubDeviceMap();
        // The return value only decides whether a debug line is logged.
        if (notifyDeviceChange(mControlDevice, oldSubDevices, oldAlarms)) {
            LogUtil.debug("setControlDevice<%s> notifyDeviceChange ok", getDeviceId());
        }
    }

    /**
     * Reports what differs after a switch: status (posted), sub-devices, alarms and attributes.
     * Returns true when any notification was sent.
     */
    private boolean notifyDeviceChange(final BaseDevice baseDevice, ArrayList<uSDKDevice> oldSubDevices, List<DeviceTask> oldAlarms) {
        if (baseDevice == null) {
            return false;
        }
        boolean modified = false;

        final DeviceStatus currStatus = baseDevice.getStatus();
        if (mDeviceStatus != currStatus) {
            modified = true;
            // Posted with error 0; notifyStatusChange checks equality again when it runs, so a
            // status already applied by then sends nothing.
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    notifyStatusChange(currStatus, 0);
                    LogUtil.debug("notifyDeviceChange<%s> status change", getDeviceId());
                }
            });
        }

        ArrayList<uSDKDevice> currSubDevices = getSubDeviceList();
        // Reduces to "current or old list non-empty"; when both are empty or null, nothing is
        // sent.
        if (!CollectionUtil.isEmpty(currSubDevices) || (CollectionUtil.isEmpty(currSubDevices) && !CollectionUtil.isEmpty(oldSubDevices))) {
            DeviceNotifier.getInstance().notifySubDevices(this, getSubDeviceList());
            LogUtil.debug("notifyDeviceChange<%s> subDevList change", getDeviceId());
            modified = true;
        }

        if (needAlarmNotify(oldAlarms, baseDevice.getTasks())) {
            notifyAlarmChange(baseDevice.getTasks());
            LogUtil.debug("notifyDeviceChange<%s> alarm change", getDeviceId());
            modified = true;
        }

        if (notifyAttributeChange(baseDevice.getCallbacks())) {
            LogUtil.debug("notifyDeviceChange<%s> attr change", getDeviceId());
            modified = true;
        }
        return modified;
    }

    /**
     * Only the change from no alarms to some alarms counts; for example old [a] and new [b]
     * returns false, while old empty and new [b] returns true.
     */
    private boolean needAlarmNotify(List<DeviceTask> oldTasks, List<DeviceTask> newTasks) {
        if (CollectionUtil.isEmpty(oldTasks)) {
            if (!CollectionUtil.isEmpty(newTasks)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no remaining real instance has the class of the given one, so it cannot come back
     * through its slot.
     */
    private boolean isDeadControlDevice(BaseDevice deadDevice) {
        if (deadDevice == null) {
            LogUtil.info("try to check is dead to a null abs device");
            return false;
        }

        ArrayList<BaseDevice> realDevs = getRealDeviceList();
        boolean deadFlag = true;
        for (BaseDevice baseDevice : realDevs) {
            if (baseDevice == null) {
                continue;
            }
            if (baseDevice.getClass().equals(deadDevice.getClass())) {
                deadFlag = false;
            }
        }
        if (deadFlag) {
            LogUtil.info("device<%s> is dead device type %s", getDeviceId(), deadDevice.getClass());
        }
        return deadFlag;
    }

    /**
     * Brings each real instance in line with the ranked alive list: an alive, idle instance on a
     * cared device is powered on; an alive, syncing instance on an uncared device is disconnected;
     * a syncing instance that is not alive is disconnected. For example, a cared device whose
     * selector keeps only local gets its syncing cloud instance disconnected.
     */
    private void refreshConnection() {
        ArrayList<BaseDevice> realDevs = getRealDeviceList();
        if (CollectionUtil.isEmpty(realDevs)) {
            return;
        }
        ArrayList<BaseDevice> aliveDevs = uSDKDeviceManager.getSingleInstance().getLocalManager().selectDevices(this, realDevs, this.mControlDevice);
        // A null from the selector counts as an empty list, so every syncing instance is
        // disconnected.
        aliveDevs = aliveDevs == null ? new ArrayList<BaseDevice>() : aliveDevs;

        for (BaseDevice baseDevice : realDevs) {
            if (aliveDevs.contains(baseDevice)) {
                if (!baseDevice.isSyncing() && mIsCare.get()) {
                    baseDevice.setPowerState(mNeedProperty.get(), new ResultCallback() {
                        @Override
                        public void onResult(ErrorConst errorResult) {
                            if (errorResult != ErrorConst.RET_USDK_OK) {
                                LogUtil.error("refreshConnection<%s> self connect control device fail !! error id " + errorResult.getErrorId(), getDeviceId());
                            } else {
                                LogUtil.debug("refreshConnection<%s> self connect control device success", getDeviceId());
                            }
                        }
                    });
                } else if (baseDevice.isSyncing() && !mIsCare.get()) {
                    baseDevice.disconnect(new ResultCallback() {
                        @Override
                        public void onResult(ErrorConst errorResult) {
                            if (errorResult != ErrorConst.RET_USDK_OK) {
                                LogUtil.error("refreshConnection<%s> self disconnect control device fail !! error id " + errorResult.getErrorId(), getDeviceId());
                            } else {
                                LogUtil.debug("refreshConnection<%s> self disconnect control device success", getDeviceId());
                            }
                        }
                    });
                }
            } else {
                if (baseDevice.isSyncing()) {
                    baseDevice.disconnect(new ResultCallback() {
                        @Override
                        public void onResult(ErrorConst errorResult) {
                            if (errorResult != ErrorConst.RET_USDK_OK) {
                                LogUtil.error("refreshConnection<%s> self disconnect control device " +
                                        "fail !! error id " + errorResult.getErrorId(), getDeviceId());
                            } else {

                                LogUtil.debug("refreshConnection<%s> self disconnect control device " +
                                        "success", getDeviceId());
                            }
                        }
                    });
                }
            }
        }


    }

    /**
     * Maps the control instance class to a net type, falling back to NET_LOCAL for any other
     * class. A sub-device wrapper returns early and keeps the type its parent set.
     */
    private void refreshNetType() {
        if (mControlDevice == null) {
            return;
        }
        if(mMainDevice != null){
            return;
        }
        uSDKDeviceNetTypeConst currNetType;
        if (mControlDevice instanceof LocalDevice) {
            currNetType = uSDKDeviceNetTypeConst.NET_LOCAL;
        } else if (mControlDevice instanceof CloudDevice) {
            currNetType = uSDKDeviceNetTypeConst.NET_REMOTE;
        } else if(mControlDevice instanceof NoumenonDevice){
            currNetType = uSDKDeviceNetTypeConst.NET_NOUMENON;
        } else {
            currNetType = uSDKDeviceNetTypeConst.NET_LOCAL;
        }
        if (getNetType() != currNetType) {
            setNetTypeConst(currNetType);
            LogUtil.debug("device<%s> net type : %s", getDeviceId(), mNetTypeConst.getValue());
        }
    }

    /**
     * Builds a new list in the fixed order cloud, local, noumenon, with empty slots left out.
     */
    private ArrayList<BaseDevice> getRealDeviceList() {
        ArrayList<BaseDevice> realDeviceList = new ArrayList<BaseDevice>();
        if (mCloudDevice != null) {
            realDeviceList.add(mCloudDevice);
        }
        if (mLocalDevice != null) {
            realDeviceList.add(mLocalDevice);
        }
        if(mNoumenonDevice != null){
            realDeviceList.add(mNoumenonDevice);
        }
        return realDeviceList;
    }

    /**
     * Missing store info leaves the map unchanged, and refreshBaseInfo skips empty values, so
     * earlier values survive.
     */
    private void refreshBaseInfoMap() {
        DeviceInfo deviceInfo = DeviceInfoStore.getInstance().getDeviceInfo(mControlDevice.getDeviceId());
        if (deviceInfo != null) {
            refreshBaseInfo("smartLinkSoftwareVersion", deviceInfo.getSmartLinkSoftwareVersion());
            refreshBaseInfo("smartLinkHardwareVersion", deviceInfo.getSmartLinkHardwareVersion());
            refreshBaseInfo("smartLinkDevfileVersion", deviceInfo.getSmartLinkDevfileVersion());
            refreshBaseInfo("SoftwareType", deviceInfo.getSoftwareType());
            refreshBaseInfo("eProtocolVersion", deviceInfo.getEProtocolVersion());
        }
    }

    void refreshBaseInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mBaseInfoMap.put(key, value);
    }

    /**
     * The cache is copied before conversion so concurrent merges do not change the map while it is
     * converted.
     */
    public HashMap<String, uSDKDeviceAttribute> getAttributeMap() {

        return CollectionUtil.convert(new HashMap<String, DeviceCallback>(mAttrMap), new Converter<DeviceCallback, uSDKDeviceAttribute>() {
            @Override
            public uSDKDeviceAttribute convert(DeviceCallback deviceCallback) {
                return new uSDKDeviceAttribute(deviceCallback);
            }
        });
    }


    /**
     * Returns null without a control device; the task list is copied before conversion.
     */
    public ArrayList<uSDKDeviceAlarm> getAlarmList() {
        if (mControlDevice == null) {
            return null;
        }
        ArrayList<DeviceTask> devTasks = new ArrayList<DeviceTask>(mControlDevice.getTasks());
        return CollectionUtil.convert(devTasks, new Converter<DeviceTask, uSDKDeviceAlarm>() {
            @Override
            public uSDKDeviceAlarm convert(DeviceTask deviceTask) {
                return new uSDKDeviceAlarm(deviceTask);
            }

        });
    }

    public uSDKDeviceNetTypeConst getNetType() {
        return mNetTypeConst;
    }

    protected void setNetTypeConst(uSDKDeviceNetTypeConst netTypeConst) {
        this.mNetTypeConst = netTypeConst;
    }

    /**
     * Both the address and the port come from the control instance, so they change with the
     * elected transport; the port is 0 without one.
     */
    public String getIp() {
        if (mControlDevice == null) {
            LogUtil.warn("getIp with null mControlDevice");
            return null;
        }
        return mControlDevice.getIp();
    }

    protected int getPort() {
        if (mControlDevice == null) {
            LogUtil.warn("getPort with null mControlDevice");
            return 0;
        }
        return mControlDevice.getPort();
    }

    /**
     * 同 getSoftwareType()。
     */
    @Deprecated
    public String getSmartlinkPlatform() {
        return getSoftwareType();
    }

    /**
     * Returns "" when discovery never supplied a software type.
     */
    @Override
    public String getSoftwareType() {
        String ret = mBaseInfoMap.get("SoftwareType");
        return ret == null ? "" : ret;

    }


    /**
     * Refreshes all sub maps, then returns the one for the current net type; null when that map
     * was never created or the net type is unset.
     */
    private ConcurrentHashMap<String, uSDKDevice> getSubDevMap() {
        refreshSubDeviceMap();

        if (getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
            return mSubDevMapCloud;
        } else if (getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
            return mSubDevMapLocal;
        } else if (getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON) {
            return mSubDevMapNoumenon;
        }
        return null;
    }

    public IuSDKDeviceListener getDeviceListener() {
        return deviceListener;
    }

    /**
     * Sub-device wrappers log their sub-device key instead of the device id.
     */
    public void setDeviceListener(IuSDKDeviceListener deviceListener) {
        LogUtil.debug("<%s> setDeviceListener <%s>", isSubDevice() ? mControlDevice.getSubDeviceKey() : getDeviceId(), deviceListener);
        this.deviceListener = deviceListener;
    }

    /**
     * Instances of another class get the grab listener and the control device gets the control
     * listener, so events are routed by role.
     */
    private void setControlDeviceListener() {
        if (this.mControlDevice == null) {
            LogUtil.error("<%s>no mControlDevice to set listener", getDeviceId());
            return;
        }

        ArrayList<BaseDevice> realDevices;
        realDevices = getRealDeviceList();
        for (BaseDevice currDevice : realDevices) {
            if (currDevice == null) {
                continue;
            }
            if (currDevice.getClass().equals(mControlDevice.getClass())) {
                continue;
            }
            currDevice.setListener(mGrabControlListener);
        }

        this.mControlDevice.setListener(mControlDeviceListener);
    }

    private void clearOfflineReason() {
        setOffLineReason(0);
    }

    protected int getOffLineReason() {
        return mOffLineReason;
    }

    /**
     * Zero means no reason; see mOffLineReason for how it is used.
     */
    protected void setOffLineReason(int offLineReason) {
        this.mOffLineReason = offLineReason;
    }

    /**
     * Complex and sub-device wrappers are refused. A priority of -1 selects the single-attribute
     * write path; any other value is turned into its decimal string, for example 3 becomes "3",
     * and passed as operationType, which selects the command path with that string as op code.
     */
    @MiddlewareApi
    public uSDKErrorInfo execDeviceOperation(List<uSDKDeviceAttribute> attributes, int timeout, int taskPriority) {
        uSDKErrorInfo errorInfo = new uSDKErrorInfo();
        if(this.isComplexDevice() || this.isSubDevice()) {
            LogUtil.error("maindevice and subdevice not support exec!");
            errorInfo.errorConst = uSDKErrorConst.ERR_USDK_NOT_SUPPORT;
            return errorInfo;
        }
        uSDKErrorConst res = execDeviceOperation(attributes, timeout, taskPriority != -1 ? String.valueOf(taskPriority) : "");
        errorInfo.error_info_id = res.getSecondErrorId();
        errorInfo.errorConst = res;
        return errorInfo;
    }

    /**
     * Blocks the calling thread for at most 7000 ms per request and returns ERR_USDK_TIMEOUT when
     * no callback arrived. An empty operationType requires exactly one attribute and writes it
     * with setStatus; otherwise a non-empty list is sent as a command with default priority 15.
     */
    @MiddlewareApi
    public uSDKErrorConst execDeviceOperation(List<uSDKDeviceAttribute> attributes, int timeout, String operationType) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }

        if(this.isComplexDevice() || this.isSubDevice()) {
            LogUtil.error("maindevice and subdevice not support exec!");
            return uSDKErrorConst.ERR_USDK_NOT_SUPPORT;
        }

        //使用原始的方式进行交互操作
        if(TextUtils.isEmpty(operationType)){
            if(attributes != null && attributes.size() == 1){
                uSDKDeviceAttribute attribute = attributes.get(0);
                if(attribute == null){
                    LogUtil.warn("execDeviceOperation Operation but attr list is %s", attributes);
                    return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
                }
                // Arrays let the callback publish its result; the done flag covers a callback that
                // fires before the wait begins.
                final Object lock = new Object();
                final uSDKErrorConst[] result = {uSDKErrorConst.ERR_USDK_TIMEOUT};
                final boolean[] done = {false};
                mControlDevice.setStatus(attribute.getName(), attribute.getValue(), new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorResult) {
                        synchronized (lock) {
                            result[0] = uSDKErrorConst.getErrorConst(errorResult);
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                });
                try {
                    synchronized (lock) {
                        if (!done[0]) {
                            // The wait starts only if the result is not yet in and lasts at most
                            // 7000 ms.
                            lock.wait(7 * 1000);
                        }
                        return result[0];
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (lock) {
                    return result[0];
                }
            } else {
                LogUtil.warn("execDeviceOperation Operation but attr list is %s", attributes);
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
        } else {
            if(attributes == null || attributes.size() == 0){
                LogUtil.warn("tryExecOperation the args is %s", attributes);
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            } else {
                Converter<uSDKDeviceAttribute, uSDKArgument> converter = new Converter<uSDKDeviceAttribute, uSDKArgument>() {
                    @Override
                    public uSDKArgument convert(uSDKDeviceAttribute attribute) {
                        return new uSDKArgument(attribute.getName(), attribute.getValue());
                    }
                };

                // The same single-wait handoff as the attribute path, fed by execOperation's
                // callback.
                final Object lock = new Object();
                final uSDKErrorConst[] result = {uSDKErrorConst.ERR_USDK_TIMEOUT};
                final boolean[] done = {false};
                execOperation(operationType, CollectionUtil.convert(attributes, converter), new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst errorConst) {
                        synchronized (lock) {
                            result[0] = errorConst;
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                });
                try {
                    synchronized (lock) {
                        if (!done[0]) {
                            lock.wait(7 * 1000);
                        }
                        return result[0];
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (lock) {
                    return result[0];
                }
            }
        }
    }

    /**
     * Only a sub-device wrapper looks itself up in the manager, by its own device id; top-level
     * wrappers get null.
     */
    public uSDKDevice getParentDevice(){
        if(isSubDevice()){
            return uSDKDeviceManager.getSingleInstance().getDevice(getDeviceId());
        }
        return null;
    }

    /**
     * Returns a new list copied from the current transport's map, or null when there is none.
     */
    public ArrayList<uSDKDevice> getSubDeviceList() {
        ConcurrentHashMap<String, uSDKDevice> subDevMap = getSubDevMap();
        if (subDevMap == null) {
            LogUtil.info("getSubDeviceList return null");
            return null;
        }
        return new ArrayList<uSDKDevice>(subDevMap.values());
    }

    /**
     * Entries with index 0 are skipped. An existing wrapper receives the new instance through
     * pushControlDevice; a new one is created with this wrapper as parent and the map's net type,
     * for example index 2 is stored under "2". Locking the map stops two refreshes from creating
     * two wrappers for the same index.
     */
    private void refreshSubDeviceMap(ArrayList<BaseDevice> deviceList, ConcurrentHashMap<String, uSDKDevice> toMap, uSDKDeviceNetTypeConst netType) {
        synchronized (toMap) {
            for (BaseDevice baseDevice : deviceList) {
                int subId = baseDevice.getSubDeviceIndex();
                if (subId == 0){
                  continue;
                }
                String strSubId = String.valueOf(subId);
                uSDKDevice currDevice = toMap.get(strSubId);
                if (currDevice != null) {
                    currDevice.pushControlDevice(baseDevice);
                } else {
                    currDevice = new uSDKDevice(this, baseDevice);
                    currDevice.setNetTypeConst(netType);
                    toMap.put(strSubId, currDevice);
                }

            }
        }
    }

    /**
     * Each transport is refreshed on its own; a null sub list leaves that map as it was, or not
     * created.
     */
    private void refreshSubDeviceMap() {
        if (this.mCloudDevice != null) {
            ArrayList<BaseDevice> tempList = this.mCloudDevice.getSubDevices();
            if (null != tempList) {
                if (mSubDevMapCloud == null) {
                    mSubDevMapCloud = new ConcurrentHashMap<String, uSDKDevice>();
                }
                refreshSubDeviceMap(tempList, mSubDevMapCloud, uSDKDeviceNetTypeConst.NET_REMOTE);
            }
        }
        if (mLocalDevice != null) {
            ArrayList<BaseDevice> tempList = this.mLocalDevice.getSubDevices();
            if (null != tempList) {
                if (mSubDevMapLocal == null) {
                    mSubDevMapLocal = new ConcurrentHashMap<String, uSDKDevice>();
                }
                refreshSubDeviceMap(tempList, mSubDevMapLocal, uSDKDeviceNetTypeConst.NET_LOCAL);
            }
        }

        if(mNoumenonDevice != null){
            ArrayList<BaseDevice> tempList = this.mNoumenonDevice.getSubDevices();
            if(null != tempList){
                if(mSubDevMapNoumenon == null){
                    mSubDevMapNoumenon = new ConcurrentHashMap<>();
                }
                refreshSubDeviceMap(tempList,mSubDevMapNoumenon,uSDKDeviceNetTypeConst.NET_NOUMENON);
            }
        }
    }

    /**
     * Only complex devices have sub-devices, looked up by the decimal string of the index.
     */
    public uSDKDevice getSubDeviceById(int sub_id) {
        if (!isComplexDevice()) {
            LogUtil.info("call getSubDeviceByKey with a device not main");
            return null;
        }
        ConcurrentHashMap<String, uSDKDevice> subMap = getSubDevMap();
        if (subMap == null) {
            return null;
        }
        if (subMap.size() == 0) {
            return null;
        }
        return subMap.get(String.valueOf(sub_id));
    }

    /**
     * Returns 0 when either the control device or its sub-device group is missing.
     */
    public int getSubDeviceId() {
        if (mControlDevice == null ) {
            LogUtil.warn("call getSubId with null mControlDevice");
            return 0;
        }
        SubDeviceGroup group = mControlDevice.getSubDeviceGroup();
        if(group == null){
            LogUtil.warn("call getSubId with subDeviceInfo is null");
            return 0;
        }
        return group.getSubId();
    }

    /**
     * 判断该设备是否是一个复杂设备的类型。<br/>
     * 比如空气净化器、烟灶联动的情况。
     */
    public boolean isComplexDevice() {
        if (mControlDevice == null) {
            LogUtil.warn("call isComplexDevice with null mControlDevice");
            return false;
        }
        return mControlDevice.isMainDevice();
    }

    /**
     * Returns false without a control device.
     */
    private boolean isSubDevice() {
        if (mControlDevice == null) {
            LogUtil.warn("call isSubDevice with null mControlDevice");
            return false;
        }
        return mControlDevice.hasSubDevice();

    }

    /**
     * -1 is later turned into the default priority 15.
     */
    private void execOperation(final String opCode, List<uSDKArgument> arguments, ArrayList<uSDKSubDevInfo> subDevInfos, IuSDKCallback callback) {
        execOperation(opCode, arguments,subDevInfos,-1,callback);
    }

    public void execOperation(final java.lang.String opCode, List<uSDKArgument> argumentList, IuSDKCallback callback){
        execOperation(opCode,argumentList,-1,callback);
    }

    /**
     * Checks that the SDK has started and that a uplus id is present, then sends the command
     * through the control device. Each uSDKArgument is passed on as a DeviceAttribute unchanged, a
     * negative priority becomes 15, and the result is converted to uSDKErrorConst.
     */
    public void execOperation(java.lang.String opCode, List<uSDKArgument> argumentList, int operatePriority, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }

        Converter<uSDKArgument, DeviceAttribute> converter = new Converter<uSDKArgument, DeviceAttribute>() {
            @Override
            public DeviceAttribute convert(uSDKArgument argument) {
                return argument;
            }
        };
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        };
        mControlDevice.sendCommand(opCode, CollectionUtil.convert(argumentList, converter), operatePriority < 0 ? 15 : operatePriority, tempCallback);
    }

    /**
     * Same as the public overload, but targets the sub-device ids flattened from subDevInfos; null
     * infos send a null id list.
     */
    private void execOperation(final java.lang.String opCode, List<uSDKArgument> argumentList, ArrayList<uSDKSubDevInfo> subDevInfos, int operatePriority, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }

        Converter<uSDKArgument, DeviceAttribute> converter = new Converter<uSDKArgument, DeviceAttribute>() {
            @Override
            public DeviceAttribute convert(uSDKArgument argument) {
                return argument;
            }
        };
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        };
        mControlDevice.sendSubDeviceData(opCode, CollectionUtil.convert(argumentList, converter), getSubdeviceList(subDevInfos), operatePriority < 0 ? 15 : operatePriority, tempCallback);
    }

    /**
     * Reads the attribute through queryDeviceState; the callback's second argument carries the
     * string from the state callback, null on early failures.
     */
    public void readAttribute(final String attrName, final IuSDKReadAttributeCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_UNSTARTED, null);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null);
                    }
                }

            });
            return;
        }
        StateCallback tempCallback = new StateCallback() {
            @Override
            public void onResult(ErrorConst errorResult, String type) {
                if (callback != null) {
                    callback.onAttributeRead(uSDKErrorConst.getErrorConst(errorResult), type);
                }
            }
        };
        mControlDevice.queryDeviceState(attrName, tempCallback);
    }

    /**
     * Variant that reads at a position through queryStatus.
     */
    public void readAttribute(final String attrName, final int pos, final IuSDKReadAttributeCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_UNSTARTED, null);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAttributeRead(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null);
                    }
                }

            });
            return;
        }
        StateCallback stateCallback = new StateCallback() {
            @Override
            public void onResult(ErrorConst errorResult, String type) {
                if (callback != null) {
                    callback.onAttributeRead(uSDKErrorConst.getErrorConst(errorResult), type);
                }
            }
        };
        mControlDevice.queryStatus(attrName, pos, stateCallback);
    }

    /**
     * Writes a single attribute through setStatus on the control device.
     */
    public void writeAttribute(final String attrName, final String attrValue, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }

        };
        mControlDevice.setStatus(attrName, attrValue, tempCallback);
    }

    /**
     * Writes to listed sub-devices with a fixed priority of 15.
     */
    private void writeAttribute(final String attrName, final String attrValue, ArrayList<uSDKSubDevInfo> subDevInfos, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }

        };
        mControlDevice.sendSubDeviceCommand(attrName, attrValue, getSubdeviceList(subDevInfos), 15, tempCallback);
    }

    /**
     * Despite the matching signature, this overload calls bindDevice with the name, value and
     * priority rather than setStatus.
     */
    public void writeAttribute(final String attrName, final String attrValue, int operatePriority, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }

        };
        mControlDevice.bindDevice(attrName, attrValue, operatePriority, tempCallback);
    }

    /**
     * Sub-device write with the priority given by the caller.
     */
    private void writeAttribute(final String attrName, final String attrValue, ArrayList<uSDKSubDevInfo> subDevInfos, int operatePriority,final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }
        ResultCallback tempCallback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }

        };
        mControlDevice.sendSubDeviceCommand(attrName, attrValue, getSubdeviceList(subDevInfos), operatePriority, tempCallback);
    }

    /**
     * Flattens the ids of every info in order. Null input, or any exception such as a null
     * element, gives null rather than a partial list.
     */
    private ArrayList<Integer> getSubdeviceList(ArrayList<uSDKSubDevInfo> subDevInfos) {
        ArrayList<Integer> subDevList = new ArrayList<Integer>();
        try {
            if (subDevInfos == null) {
                LogUtil.info("transform uSDKSubDevInfo to SubDev with null subDevInfos");
                return null;
            }
            for (int i = 0; i < subDevInfos.size(); i++) {
                subDevList.addAll(subDevInfos.get(i).getIds());
            }
            return subDevList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * A no-op for sub-device wrappers, so their mIsCare stays false.
     */
    private void setCare(boolean care) {
        if (isSubDevice()) {//如果是复杂设备的子设备,不处理
            return;
        }
        mIsCare.set(care);
    }

    /**
     * The flags are set first so that setPowerState and refreshConnection see "cared, no
     * properties"; refreshConnection runs only when a request was actually made.
     */
    public void connect(final IuSDKCallback callback) {
        mNeedProperty.set(false);
        setCare(true);
        if (connectControlDevice(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        })) {
            refreshConnection();
        }
    }

    /**
     * Same as connect, but setPowerState asks for properties and READY becomes the highest status.
     */
    public void connectNeedProperties(final IuSDKCallback callback) {
        mNeedProperty.set(true);
        setCare(true);
        if (connectControlDevice(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        })) {
            refreshConnection();
        }
    }

    /**
     * Clearing care first lets refreshConnection release every syncing instance and lets
     * checkDelLocal drop the local one. On success the election runs again and UNCONNECT is
     * reported before the caller's callback.
     */
    public void disconnect(final IuSDKCallback callback) {
        LogUtil.info("disconnect device<%s>", getDeviceId());
        mNeedProperty.set(false);
        setCare(false);
        if (disConnectControlDevice(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorResult) {
                if (errorResult == ErrorConst.RET_USDK_OK) {
                    electControlDevice();
                    notifyStatusChange(DeviceStatus.STATUS_UNCONNECT, 0);
                }
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        })) {
            checkDelLocal();
            refreshConnection();
        }
    }

    /**
     * Null without a control device; the type is looked up by the enum name of the control
     * device's type.
     */
    public uSDKDeviceTypeConst getType() {
        if (mControlDevice == null) {
            return null;
        }
        return uSDKDeviceTypeConst.getInstance(mControlDevice.getDeviceType().name());
    }

    /**
     * Reports the cached, care-adjusted mDeviceStatus rather than the control instance's live
     * status.
     */
    public uSDKDeviceStatusConst getStatus() {
        if (mControlDevice == null) {
            return null;
        }
        return uSDKDeviceStatusConst.getInstance(mDeviceStatus.name());
    }

    /**
     * Builds a bare wrapper from the ids and the online flag of the given status.
     */
    @MiddlewareApi
    public static uSDKDevice newRemoteDeviceInstance(String uplusId, String deviceId, uSDKDeviceStatusConst status, String eCode, String deviceType) {
        return new uSDKDevice(uplusId, deviceId, status.isOnline());
    }

    @MiddlewareApi
    public String getTypeIdentifier() {
        return getUplusId();
    }

    /**
     * Both values come from the control instance.
     */
    public int getMiddleType(){
        return mControlDevice.getMiddleType();
    }

    public String getSpecialId(){
        return mControlDevice.getSpecialId();
    }

    /**
     * These version getters return "" for keys that refreshBaseInfoMap never filled.
     */
    public String getSmartLinkSoftwareVersion() {
        String ret = mBaseInfoMap.get("smartLinkSoftwareVersion");
        return ret == null ? "" : ret;
    }

    public String getSmartLinkHardwareVersion() {
        String ret = mBaseInfoMap.get("smartLinkHardwareVersion");
        return ret == null ? "" : ret;
    }

    public String getSmartLinkDevfileVersion() {
        String ret = mBaseInfoMap.get("smartLinkDevfileVersion");
        return ret == null ? "" : ret;
    }

    public String getEProtocolVer() {
        String ret = mBaseInfoMap.get("eProtocolVersion");
        return ret == null ? "" : ret;
    }

    /**
     * Only a local instance can take a gateway and port. Without one the callback runs at once on
     * the caller's thread, while the other failures are posted.
     */
    public void setDeviceGatewayAndPort(final String gw, final int port, final IuSDKCallback callback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }

            });
            return;
        }
        if (mLocalDevice == null) {
            if (callback != null) {
                callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
            }
            return;
        }
        if (mLocalDevice.getUplusId() == null || mLocalDevice.getUplusId().equals("")) {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }

            });
            return;
        }
        ResultCallback tempCallback = new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorResult) {
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                }
            }
        };
        mLocalDevice.sendControl(gw, port, tempCallback);

    }

    @ExternalApi
    public void getDeviceBindInfo(String token, IuSDKGetDeviceBindInfoCallback callback) {
        getDeviceBindInfo(token,true,callback);
    }

    /**
     * With tracing on, records a server-receive node that includes the token, client send and
     * receive nodes during the query, and a server-send node with the result, all under the "bind"
     * trace. The query runs in a BackgroundTask, and the callback gets the result in
     * onPostExecute.
     */
    public void getDeviceBindInfo(final String token, final boolean traced, final IuSDKGetDeviceBindInfoCallback callback) {
        LogUtil.debug("start getDeviceBindInfo.");
        if(traced){
            TraceNode traceNode = getBaseTraceNode();
            traceNode.setBusinessName("getDeviceBindInfo");
            traceNode.add("dId",getDeviceId());
            traceNode.add("stype",getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
            traceNode.add("ver", "4.4.01");
            JsonMap ipmMap = new JsonMap();
            ipmMap.put("token",token);
            traceNode.add("ipm",ipmMap.toJson());

            TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
            if (traceImpl != null) {
                traceImpl.addServerReceiveNode(traceNode);
            }
        }

        new BackgroundTask<Void, Void, BindResult>() {
            @Override
            protected BindResult doInBackground(Void... params) {
                // Blocks the background thread for at most 5200 ms inside tryGetDeviceBindINfo.
                return tryGetDeviceBindINfo(token,traced);
            }

            @Override
            protected void onPostExecute(BindResult result) {
                if(traced) {
                    TraceNode traceNode = getBaseTraceNode();
                    traceNode.setBusinessName("getDeviceBindInfo");
                    traceNode.add("dId", getDeviceId());
                    JsonMap ipmMap = new JsonMap();
                    ipmMap.put("bindinfo",result.bindInfo);
                    traceNode.add("ipm",ipmMap.toJson());
                    traceNode.add("code",String.valueOf(result.errorConst.getErrorId()));
                    traceNode.add("stype", getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
                    traceNode.add("ver","4.4.01");
                    TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                    if (traceImpl != null) {
                        traceImpl.addServerSendNode(traceNode);
                    }
                }
                if(callback != null){
                    callback.onDeviceBindInfoGet(result.errorConst, result.bindInfo);
                } else {
                    LogUtil.warn("getDeviceBindInfo is null,so give up this callback.");
                }
            }

        }.execute();
    }

    /**
     * errorConst is preset to the timeout error before waiting, so a query that never answers is
     * reported as a timeout.
     */
    private class BindResult {
        uSDKErrorConst errorConst;
        String bindInfo;
    }

    /**
     * Picks the instance to ask. Noumenon devices use a temporary LocalDevice built from discovery
     * info and refreshed after the reply. Otherwise the local instance is used; with no control
     * device at all, LocalControlService uses the id, ip and port from the three-argument
     * constructor; in other cases the control device is used. The preset timeout result and the
     * 5200 ms limit are handed to await.
     */
    private BindResult tryGetDeviceBindINfo(String token,final boolean traced) {
        final BindResult result = new BindResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.errorConst = uSDKErrorConst.ERR_MODULE_UNSTARTED;
            return result;
        }

        result.errorConst = uSDKErrorConst.ERR_USDK_TIMEOUT;
        ResultWaiter<BindResult> holder = new ResultWaiter<BindResult>();
        return holder.await(new Runnable() {
            @Override
            public void run() {

                DeviceRequest deviceRequest = new DeviceRequest() {
                    @Override
                    public void onResult(ErrorConst errorResult, String bindInfo) {
                        result.errorConst = uSDKErrorConst.getErrorConst(errorResult);
                        result.bindInfo = bindInfo;
                        holder.notifyResult(result);
                    }
                };

                TraceCallback progressCallback = new TraceCallback(){
                    @Override
                    public void onRequest() {
                        if(traced) {
                            TraceNode traceNode = getBaseTraceNode();
                            traceNode.setBusinessName("getDeviceBindInfo");
                            traceNode.add("stype", getSecurityVersion() > -1 ? String.valueOf(getSecurityVersion()) : null);
                            traceNode.add("dId", getDeviceId());
                            TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                            if (traceImpl != null) {
                                traceImpl.addClientSendNode(traceNode);
                            }
                        }
                    }

                    @Override
                    public void onResponse(int code, Object data) {
                        if(traced) {
                            TraceNode traceNode = getBaseTraceNode();
                            traceNode.setBusinessName("getDeviceBindInfo");
                            traceNode.add("code", "" + code);
                            traceNode.add("dId", getDeviceId());
                            TraceImpl traceImpl = TraceManager.getInstance().getTraceImpl("bind");
                            if (traceImpl != null) {
                                traceImpl.addClientReceiveNode(traceNode);
                            }
                        }
                    }
                };

                // A noumenon device is reached locally for binding, so discovery must still know
                // it; without that info the result is ERR_INTERNAL.
                if(getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON){
                    DeviceInfo deviceInfo = DeviceInfoStore.getInstance().getDeviceInfo(getDeviceId());
                    LogUtil.debug("NOUMENON device <%s> getDeviceBindInfo search info %s",getDeviceId(),deviceInfo);
                    if(deviceInfo != null){
                        final LocalDevice localDevice = new LocalDevice(SDKRuntime.getInstance().getContext(),getDeviceId(),getUplusId(),deviceInfo.getIp(),deviceInfo.getPort(),token,deviceInfo.getProtocolType());
                        localDevice.setConnectMode(deviceInfo.getConnectMode());
                        localDevice.setSecurityVersion(deviceInfo.getSecurityVersion());
                        localDevice.setBusy(deviceInfo.isBusy());
                        localDevice.setReadyToBind(deviceInfo.isReadyToBind());
                        localDevice.queryBindInfo(token, new DeviceRequest() {
                            @Override
                            public void onResult(ErrorConst errorResult, String bindInfo) {
                                result.errorConst = uSDKErrorConst.getErrorConst(errorResult);
                                result.bindInfo = bindInfo;
                                if(localDevice != null) {
                                    localDevice.refresh();
                                }
                                holder.notifyResult(result);
                            }
                        }, progressCallback);
                    } else {
                        result.errorConst = uSDKErrorConst.ERR_INTERNAL;
                        holder.notifyResult(result);
                    }
                } else if(mLocalDevice != null){
                    mLocalDevice.queryBindInfo(token, deviceRequest, progressCallback);
                } else if(mControlDevice == null){
                    LocalControlService.getInstance().setContext(SDKRuntime.getInstance().getContext());
                    LocalControlService.getInstance().queryBindInfo(mBindInfoDeviceId, mBindInfoIp, mBindInfoPort, token, 0, null, true, deviceRequest, progressCallback);
                } else {
                    mControlDevice.queryBindInfo(token, deviceRequest, progressCallback);
                }

            }
        }, result, 5200L);

    }

    /**
     * Sends mToken through sendData; a null net quality is passed on as null. Without a control
     * device the callback reports that a gateway connection is needed first.
     */
    public void getDeviceNetQuality(final IuSDKGetDeviceNetQualityCallback callback) {
        if (mControlDevice != null) {
            if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDeviceNetQualityGet(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null, 0);
                        }
                    }

                });
            } else {
                DataCallback tempCallback = new DataCallback() {

                    @Override
                    public void onData(ErrorConst errorResult, NetQuality netQuality, int level) {
                        if (callback != null) {
                            callback.onDeviceNetQualityGet(uSDKErrorConst.getErrorConst(errorResult), netQuality == null ? null : uSDKDeviceNetQuality.getNetQuality(netQuality), level);
                        }
                    }
                };
                mControlDevice.sendData(mToken, tempCallback);
            }

        } else {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDeviceNetQualityGet(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, null, 0);
                    }
                }

            });
        }
    }

    /**
     * Authorization works only when the software type is "mqttUGWAuth"; the SDK token is sent and
     * every result is posted to CallbackExecutor.
     */
    public void authToDevice(final IuSDKCallback callback) {
        if (mControlDevice != null) {
            String softwareType = this.getSoftwareType();
            LogUtil.info("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String token = SDKRuntime.getInstance().getToken();
            mControlDevice.authorizeDevice(token, new ResultCallback() {
                @Override
                public void onResult(final ErrorConst errorResult) {
                    CallbackExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                            }
                        }
                    });
                }
            });

        } else {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * With a control device, works like authToDevice but cancels instead. Without one,
     * DeviceAuthManager cancels by the id given to the single-string constructor, and OK or any
     * other error is reported.
     */
    public void authToDeviceInvalid(final IuSDKCallback callback) {
        if (mControlDevice != null) {
            String softwareType = this.getSoftwareType();
            LogUtil.info("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String token = SDKRuntime.getInstance().getToken();
            mControlDevice.cancelAuthorize(token, new ResultCallback() {
                @Override
                public void onResult(final ErrorConst errorResult) {
                    CallbackExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onCallback(uSDKErrorConst.getErrorConst(errorResult));
                            }
                        }
                    });
                }
            });

        } else if (mControlDevice == null){
            LogUtil.info("mAuthInvalidDeviceId="+mAuthInvalidDeviceId);
            DeviceAuthManager.getInstance().cancelAuthorize(SDKRuntime.getInstance().getContext(), SDKRuntime.getInstance().getToken(), mAuthInvalidDeviceId, new ResultCallback(){

                @Override
                public void onResult(final ErrorConst errorConst) {
                    if(errorConst.equals(ErrorConst.RET_USDK_OK)){
                        CallbackExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onCallback(uSDKErrorConst.RET_USDK_OK);
                                }
                            }
                        });
                    }else{
                        CallbackExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                                }
                            }
                        });
                    }
                }
            });
        } else {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * Same software-type gate; on OK the callback gets the validity flag, otherwise the converted
     * error.
     */
    public void getDeviceAuthState(final IuSDKResultCallback<Boolean> callback) {
        if (mControlDevice != null) {
            String softwareType = this.getSoftwareType();
            LogUtil.info("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFail(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String token = SDKRuntime.getInstance().getToken();
            mControlDevice.checkTokenValid(token, new ValidityCallback() {
                @Override
                public void onResult(final ErrorConst errorResult, final boolean valid) {
                    CallbackExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                if (errorResult == ErrorConst.RET_USDK_OK) {
                                    callback.onSuccess(valid);
                                } else {
                                    callback.onFail(uSDKErrorConst.getErrorConst(errorResult));
                                }
                            }
                        }
                    });
                }
            });

        } else {
            CallbackExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onFail(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * These three fields are set only by the ip and port constructor and are read by
     * tryGetDeviceBindINfo when there is no control device.
     */
    private String mBindInfoDeviceId;
    private String mBindInfoIp;
    private int mBindInfoPort;
    /**
     * Set only by the single-string constructor.
     */
    private String mAuthInvalidDeviceId;
    /**
     * Wrapper with no control device, used only to query bind info at a known address.
     */
    public uSDKDevice(String deviceId, String ip, int port){
        mBindInfoDeviceId = deviceId;
        mBindInfoIp = ip;
        mBindInfoPort = port;
    }

    /**
     * The local instance gets the token and connections are refreshed; mToken is stored even when
     * there is no local instance, and null is accepted.
     */
    protected void setToken(String token){
        if(mLocalDevice != null) {
            mLocalDevice.setToken(token);
            refreshConnection();
        }
        this.mToken = token;
    }

    /**
     * Changes only the local instance's protocol type, not mProtocolType.
     */
    protected void setDevProtocolType(ProtocolType protocolType){
        if(mLocalDevice != null) {
            mLocalDevice.setProtocolType(protocolType);
        }
    }

    protected void setBusy(boolean busy){
        if(mLocalDevice != null) {
            mLocalDevice.setBusy(busy);
        }
    }

    /**
     * All values come from the control instance, plus the sub-device key when there is one.
     */
    @Override
    public String toString(){
        String subDeviceKey = mControlDevice.getSubDeviceKey();

        if(TextUtils.isEmpty(subDeviceKey)){
            subDeviceKey = "";
        } else {
            subDeviceKey = ",SubDeviceKey = " + subDeviceKey;
        }

        return "uSDKDevice{" +
        "DevId = "+ mControlDevice.getDeviceId() +
        ",NetType = "+ getNetType() +
        ",UplusId = " + mControlDevice.getUplusId()  +
        ",DeviceStatus = " + mControlDevice.getStatus() +
        subDeviceKey +
        "}";
    }

    /**
     * Refreshes only the control instance, then informs the delete listener and unregisters itself
     * and its sub-device wrappers from network events.
     */
    protected void destroy(){
        if(mControlDevice != null) {
            mControlDevice.refresh();
        } else {
            LogUtil.error("destroy uSDKDevice with null mControlDevice!!!");
        }

        if (mDeviceDelListener != null) {
            mDeviceDelListener.onDeviceDelete(getDeviceId());
        }
        // Sub-device wrappers registered their own SystemListener in init, so each one is removed
        // here as well.
        unRegisterSystemListener();
        unRegisterSubDeviceListeners(mSubDevMapLocal);
        unRegisterSubDeviceListeners(mSubDevMapCloud);
        unRegisterSubDeviceListeners(mSubDevMapNoumenon);
    }

    private void unRegisterSubDeviceListeners(ConcurrentHashMap<String, uSDKDevice> subDevMap) {
        if (subDevMap == null) {
            return;
        }
        for (uSDKDevice subDevice : subDevMap.values()) {
            subDevice.unRegisterSystemListener();
        }
    }

    protected void setDeviceDelListener(DeviceDelListener deviceDelListener){
        this.mDeviceDelListener = deviceDelListener;
    }

    /**
     * Null or unchanged values are ignored; a change triggers a new election.
     */
    protected void setProtocolType(ProtocolType protocolType){
        if(protocolType == null) {
            LogUtil.error("setProtocolType<%s> with a null protocol type",getDeviceId());
            return;
        }

        if(protocolType == mProtocolType){
            return;
        }

        mProtocolType = protocolType;
        electControlDevice();
    }

    public ProtocolType getProtocolType(){
        return mProtocolType;
    }

    /**
     * Maps the control device's api info to AppProtocolType by enum name.
     */
    public AppProtocolType getAppProtocolType(){
        return AppProtocolType.fromName(mControlDevice.getApiInfo().name());
    }

    /**
     * Reports this wrapper as deleted in a one-element list.
     */
    private void notifyDel() {
        ArrayList<uSDKDevice> disconnectDeviceList = new ArrayList<uSDKDevice>(1);
        disconnectDeviceList.add(this);
        DeviceNotifier.getInstance().notifyDeviceDeleted(disconnectDeviceList);
    }

    /**
     * Reports this wrapper's base-info change in a one-element list.
     */
    private void notifyBaseInfoChange() {
        ArrayList<uSDKDevice> changeDeviceList = new ArrayList<uSDKDevice>(1);
        changeDeviceList.add(this);
        DeviceNotifier.getInstance().notifyBaseInfoChanged(changeDeviceList);
    }

    /**
     * Adjusts for care first and then drops repeats, for example a cared device at OFFLINE that
     * receives UNCONNECT sends nothing. The status is stored before the error lookup, which
     * depends on it.
     */
    private void notifyStatusChange(DeviceStatus newStatus, int errno) {
        if (newStatus == null) {
            return;
        }
        newStatus = careIntoStatus(newStatus);
        if (mDeviceStatus == newStatus) {
            return;
        }
        mDeviceStatus = newStatus;
        //错误码来源
        errno = getStatusChangeErrorNo(errno);
        DeviceNotifier.getInstance().notifyStatusChanged(this, uSDKDeviceStatusConst.getInstance(newStatus.name()), errno);
    }

    /**
     * Converts and reports the whole task list, not just the changes.
     */
    private void notifyAlarmChange(List<DeviceTask> currTasks) {
        ArrayList<uSDKDeviceAlarm> ret = CollectionUtil.convert(currTasks,
                new Converter<DeviceTask, uSDKDeviceAlarm>() {
                    @Override
                    public uSDKDeviceAlarm convert(DeviceTask deviceTask) {
                        return new uSDKDeviceAlarm(deviceTask);
                    }

                });
        DeviceNotifier.getInstance().notifyAlarmChanged(this, ret);
    }

    /**
     * Only new or changed attributes are reported, and the return value says whether anything was
     * sent.
     */
    private boolean notifyAttributeChange(HashMap<String, DeviceCallback> currAttrs) {
        HashMap<String, DeviceCallback> attrMap = new HashMap<String, DeviceCallback>();
        if (mergeInAttrMap(new ArrayList<DeviceCallback>(currAttrs.values()), attrMap)) {
            HashMap<String, uSDKDeviceAttribute> uAttrMap = CollectionUtil.convert(attrMap, new Converter<DeviceCallback, uSDKDeviceAttribute>() {
                @Override
                public uSDKDeviceAttribute convert(DeviceCallback deviceCallback) {
                    return new uSDKDeviceAttribute(deviceCallback);
                }


            });
            DeviceNotifier.getInstance().notifyAttributeChanged(this, new ArrayList<uSDKDeviceAttribute>(uAttrMap.values()));
            return true;
        }
        return false;
    }

    /**
     * return whether modified
     */
    private boolean mergeInAttrMap(List<DeviceCallback> changedAttributes, HashMap<String, DeviceCallback> toTotalAttrMap) {
        if (changedAttributes == null || toTotalAttrMap == null) {
            return false;
        }
        for (DeviceCallback callback : changedAttributes) {
            if (callback == null) {
                continue;
            }
            String name = callback.getName();
            if (name == null) {
                continue;
            }
            DeviceCallback existingAttr = mAttrMap.get(name);
            if (existingAttr == null) {
                mAttrMap.put(name, new DeviceCallback(callback.getName(), callback.getValue()));
                toTotalAttrMap.put(name, new DeviceCallback(callback.getName(), callback.getValue()));
            } else {
                if (!existingAttr.getValue().equals(callback.getValue())) {
                    existingAttr.setValue(callback.getValue());
                    toTotalAttrMap.put(name, new DeviceCallback(callback.getName(), callback.getValue()));
                }
            }
        }
        return !toTotalAttrMap.isEmpty();
    }

    /**
     * READY when properties were requested, otherwise CONNECTED.
     */
    protected DeviceStatus getHighestStatus() {
        return mNeedProperty.get() ? DeviceStatus.STATUS_READY : DeviceStatus.STATUS_CONNECTED;
    }

    /**
     * Returns -1 without a local instance; trace nodes then omit stype.
     */
    protected int getSecurityVersion(){
        if(mLocalDevice != null){
            return mLocalDevice.getSecurityVersion();
        }
        return -1;
    }

    /**
     * With a local instance, a version above 0 is SAFE and 0 or below is UNSAFE; without one the
     * result is UNKNOWN.
     */
    public uSDKDeviceSecurityConst getSecurity() {
        if (mLocalDevice != null) {
            if (getSecurityVersion() > 0) {
                return uSDKDeviceSecurityConst.SAFE;
            } else {
                return uSDKDeviceSecurityConst.UNSAFE;
            }
        }
        return uSDKDeviceSecurityConst.UNKNOWN;
    }

    /**
     * Clears the token, then disconnects a cared local instance unless its security version is 0,
     * which stays connected.
     */
    protected void lostUser() {
        setToken(null);
        if (this.mLocalDevice == null) {
            return;
        }

        if (!mIsCare.get()) {
            return;
        }

        if (this.mLocalDevice.getSecurityVersion() == 0) {
            return;
        }

        this.mLocalDevice.disconnect(new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorResult) {
                if (mLocalDevice == null) {
                    return;
                }
                LogUtil.debug("Device<%s>lostUser so self disconnect control device ret = " + errorResult, getDeviceId());
            }
        });
    }

    /**
     * Fields reported by discovery for one transport; uplusId is read only by doMergeCase, and
     * connectMode is applied only when a new LocalDevice is created.
     */
    public static class DeviceConfig {
        public String uplusId;
        public String ip;
        public int port;
        public int connectMode;
        public String token;
        public ProtocolType protocolType;
        public int securityVersion;
        public boolean readyToBind;
        public boolean busy;
    }

    /**
     * Common trace fields: protocol "local", app id and the SDK token.
     */
    private TraceNode getBaseTraceNode() {
        TraceNode traceNode = new TraceNode();
        traceNode.setProtocol("local");
        traceNode.add("aId",SDKRuntime.getInstance().getAppId());
        traceNode.add("tk",SDKRuntime.getInstance().getToken());
        return traceNode;
    }
}
