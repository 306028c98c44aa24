/*
 * Manages one process-wide set of smart devices on top of a native gateway server. Each public
 * call queues a BackgroundTask whose background step checks that the SDK is STARTED, turns the
 * short id into a prefixed full id and calls NativeBridge, then hands the result to the caller's
 * callback in onPostExecute. Native events come back through deviceListener, which strips the
 * prefix, finds the device and asks its SmartDeviceListener before sending answers back under the
 * full id. startService must succeed before adds, deletes, reports or bind windows. The state
 * these paths share is sdkState, the devices map, pendingDevices and bindResults.
 */
package com.galdarix.uhome.smart.service;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.io.FileUtils;
import com.galdarix.library.common.io.IoUtils;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.AppConfigUtils;
import com.galdarix.library.common.util.DevIdUtils;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.ResultValue;
import com.galdarix.uhome.base.api.ValueCallback;
import com.galdarix.uhome.base.util.SnGenerator;
import com.galdarix.uhome.smart.jni.NativeCallback;
import com.galdarix.uhome.smart.jni.NativeCallbackManager;
import com.galdarix.uhome.smart.model.AttributePair;
import com.galdarix.uhome.smart.model.OpResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.SdkState;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.model.WriteResponse;
import com.galdarix.uhome.smart.model.listener.CloudListener;
import com.galdarix.uhome.smart.model.listener.SmartDeviceListener;
import com.galdarix.uhome.smart.protocol.NativePair;
import com.galdarix.uhome.smart.protocol.ProtocolManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SmartDevice interface.
 */
public class SmartDeviceManager {
    /**
     * String.matches needs the whole id to match, so short ids are 1 to 16 characters of
     * upper-case letters and digits. Lower case, spaces and empty strings are rejected. Ids given
     * to startService and addDevice, and the id used for the native-server launch, are checked
     * against this.
     */
    private final static String DEV_ID_SHORT_PATTERN = "[A-Z0-9]{1,16}";
    /**
     * Same character set as the short form but up to 32 characters, long enough for a prefixed
     * full id. findDevice and toFullDeviceId check against it.
     */
    private final static String DEV_ID_PATTERN = "[A-Z0-9]{1,32}";
    /**
     * Passed as the -l argument of the native server launch. startService picks 1 when debug is
     * true and 3 otherwise, and 3 is the default before any start.
     */
    private static final int LOG_LEVEL_LOW = 1;
    private static final int LOG_LEVEL_HIGH = 3;
    /**
     * Receives the native server events and is registered with NativeCallbackManager in the
     * constructor. Field initializers run before the constructor body, so the callback is already
     * set by then. Device events arrive with the full prefixed id: handlers strip the prefix to
     * find the device and to call its listener, but answer the native side with the id as
     * received.
     */
    private final NativeCallback deviceListener = new NativeCallback() {
        String stripPrefix(String devId) {
            // replaceFirst reads the prefix as a regular expression and removes only its first
            // match, wherever in the id that match occurs.
            return devId.replaceFirst(getDevIdPrefix(), "");
        }

        @Override
        public void onForwardEvent(String devId, int errCode, int reason, int domain) {
            // only events of domain 3 are forwarded
            if (domain != 3) {
                return;
            }
            String strippedDevId = stripPrefix(devId);
            // The result goes to ForwardService on a background task, with the full id first and
            // the stripped id passed as the sn argument.
            SmartDeviceManager.this.reportBindWindowResult(devId, strippedDevId, errCode, reason);
        }

        @Override
        public void onServerDisconnected(int count, int reason) {
            // Marks the SDK as starting. Until onServerConnected sets STARTED again, add, delete,
            // report and bind calls return ERR_USDK_UNSTARTED, and a startService call with valid
            // arguments returns ERR_USDK_STARTING.
            SmartDeviceManager.this.setSdkState(SdkState.STATE_STARTING);
            // restart the native server on every third notification, starting with the first
            if ((count - 1) % 3 == 0) {
                startNativeServer();
            }
        }

        @Override
        public void onServerConnected(int cloudState) {
            // Setting STARTED reopens the add, report and bind paths. The cloud state is tracked
            // separately, through onCloudStateChanged.
            SmartDeviceManager.this.setSdkState(SdkState.STATE_STARTED);

        }

        @Override
        public void onCloudStateChanged(int cloudState, int reason) {
            // setCloudState runs the cloud listeners synchronously on this callback's thread, and
            // only when the value differs from the stored one.
            SmartDeviceManager.this.setCloudState(cloudState);
        }

        @Override
        public void onDeviceRead(String devId, int type, String sn, int reason) {
            String strippedDevId = stripPrefix(devId);
            // findDevice matches by suffix against each device's full id, so the stripped id finds
            // the device whether its add is still pending or already done.
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device read.", devId);
                return;
            }
            SmartDeviceListener listener = device.getListener();
            if (listener == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device read.", devId);
                return;
            }
            // The listener runs synchronously on the native callback thread. Its ReadResponse is
            // then sent on a background task under the unstripped devId, and reason picks the
            // route.
            ReadResponse readRsp = listener.onRead(strippedDevId, type, sn);

            SmartDeviceManager.this.sendReadResponse(devId, sn, readRsp, reason);
        }

        @Override
        public void onDeviceWrite(String devId, int type, String sn, String value, int reason) {
            String strippedDevId = stripPrefix(devId);
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device write.", devId);
                return;
            }
            SmartDeviceListener listener = device.getListener();
            if (listener == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device write.", devId);
                return;
            }
            // Same lookup as onDeviceRead. The WriteResponse goes back with the unstripped id, and
            // the sn argument is not passed on because the response carries its own sn.
            WriteResponse writeRsp = listener.onWrite(strippedDevId, type, sn, value);
            SmartDeviceManager.this.sendWriteResponse(devId, writeRsp, reason);
        }

        @Override
        public void onCloudMessage(String devId, int code, int value1, int value2) {
            String strippedDevId = stripPrefix(devId);
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this cloud msg.", devId);
                return;
            }
            SmartDeviceListener listener = device.getListener();
            if (listener == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this cloud msg.", devId);
                return;
            }
            listener.onCloudMessage(strippedDevId, code, value1);
        }

        @Override
        public void onDeviceOperate(String devId, int type, String sn, ArrayList<NativePair> opData, int reason) {
            String strippedDevId = stripPrefix(devId);
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device op.", devId);
                return;
            }
            SmartDeviceListener listener = device.getListener();
            if (listener == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device op.", devId);
                return;
            }
            // The native NativePair list is copied into AttributePair objects, and a null list
            // from native becomes an empty one. The OpResponse pairs are turned into JSON later,
            // in sendOpResponse.
            OpResponse opRsp = listener.onOperate(strippedDevId, type, sn, SmartDeviceManager.this.toPairList(opData));
            SmartDeviceManager.this.sendOpResponse(devId, sn, opRsp, reason);
        }

        @Override
        public void onDataFlow(String devId, String sn, int seq, int ackSeq, int reason, int flowType) {
        }

        @Override
        public void onBusinessDown(String devId, String bizType, byte[] bizData, int reason) {
            String strippedDevId = stripPrefix(devId);
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this business down.", devId);
                return;
            }
            SmartDeviceListener listener = device.getListener();
            if (listener == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this business down.", devId);
                return;
            }
            // Business data goes to the listener as received, and no response is sent back to the
            // native side.
            listener.onBusinessDown(strippedDevId, bizType, bizData);
        }

        @Override
        public void onBindWindowResult(String devId, String sn, int errCode, int reason) {
            Logger.warn("SmartDevice notifyDeviceBindWindow,devId <%s>,sn<%s>,err<%d>", devId, sn, errCode);
            String strippedDevId = stripPrefix(devId);
            SmartDevice device = SmartDeviceManager.this.findDevice(strippedDevId);
            if (device == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this bind window.", devId);
                return;
            }
            // Stored under the sn as errCode@devId. For example, errCode 0 for devId X gives
            // "0@X". waitBindWindowResult polls this map for the sn it sent. Results for devices
            // that findDevice cannot resolve are not stored, so the caller waiting for them ends
            // with a timeout.
            SmartDeviceManager.this.bindResults.put(sn, errCode + "@" + devId);
        }
    };
    /**
     * Guards only the STARTING check-and-set in tryStartService2, so while one start is in
     * progress no second caller reaches the native startServer call.
     */
    private final Object startLock = new Object();
    /**
     * Set by tryStartService2. startNativeServer uses it for the files directory and the assets,
     * so relaunching the binary needs a prior start.
     */
    private Context context;
    /**
     * Holds devices whose add succeeded, keyed by the id exactly as given to addDevice. delDevice
     * must pass the same string to remove an entry.
     */
    private ConcurrentHashMap<String, SmartDevice> devices;
    /**
     * Holds devices whose native add is in flight, guarded by synchronizing on the list itself.
     * findDevice searches it, so a second add of the same id is refused as already added.
     */
    private ArrayList<SmartDevice> pendingDevices;
    /**
     * Holds UNSTART, STARTING or STARTED. Most operations check for STARTED before calling native
     * code.
     */
    private SdkState sdkState;
    /**
     * Holds the cloud state code from onCloudStateChanged. It is 0 before any event and again
     * after a successful stop.
     */
    private int cloudState;
    /**
     * Null until the first start and again after a successful stop. While it is null,
     * startNativeServer refuses to launch anything.
     */
    private SmartConfig smartConfig;
    private int logLevel = LOG_LEVEL_HIGH;
    private NativeBridge nativeBridge = NativeBridge.getInstance();
    /**
     * Set inside a synchronized (this) block by tryAddDevice, so only one native add runs at a
     * time. A second add in the meantime gets ERR_USDK_UGW_DEVICE_ADDING.
     */
    private boolean addingDevice;
    /**
     * Holds bind-window results keyed by sn. The native callback writes them and the polling
     * waiter removes them.
     */
    private ConcurrentHashMap<String, String> bindResults;
    /**
     * Guarded by this object's monitor through the synchronized add, remove and copy methods.
     */
    private ArrayList<CloudListener> cloudListeners;

    private SmartDeviceManager() {
        // sdkState starts as null, so this first call always takes effect and sets UNSTART.
        setSdkState(SdkState.STATE_UNSTART);
        this.devices = new ConcurrentHashMap<>();
        this.pendingDevices = new ArrayList<>();
        this.bindResults = new ConcurrentHashMap<>();
        this.cloudListeners = new ArrayList<>();
        ProtocolManager.getInstance();

        // From here on, native events reach deviceListener. The constructor runs only once,
        // through InstanceHolder.
        NativeCallbackManager.getInstance().setCallback(deviceListener);
    }

    /**
     * get SmartDeviceManager.
     */
    public static SmartDeviceManager getInstance() {
        // The JVM initializes the holder class on first access, so the instance and its native
        // callback registration are created lazily and once.
        return InstanceHolder.instance;
    }

    /**
     * add CloudListener.
     *
     * @param listener the callback
     */
    public synchronized void addCloudListener(CloudListener listener) {
        if (listener == null) {
            return;
        }
        this.cloudListeners.add(listener);
        // The new listener is added before the replay, and notifyDeviceAdd walks all registered
        // listeners. Listeners added earlier therefore receive onDeviceAdded again for every
        // device. The background step is empty, and the replay happens in onPostExecute after it.
        new BackgroundTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void result) {
                for (SmartDevice device : SmartDeviceManager.this.getDeviceList()) {
                    SmartDeviceManager.this.notifyDeviceAdd(device.getDevId());
                }
            }

            @Override
            protected Void doInBackground(Void... reqs) {
                return null;
            }
        }.execute();
    }

    /**
     * remove CloudListener.
     *
     * @param listener the callback
     */
    public synchronized void removeCloudListener(CloudListener listener) {
        if (listener == null) {
            return;
        }
        this.cloudListeners.remove(listener);
    }

    /**
     * Turns an id into the full form used by the native server, or returns null when it cannot.
     * Ids of up to 15 chars get the prefix in front, as do 16-char ids that do not start with it.
     * Ids of 16 or more are kept if they already
     * start with the prefix. Otherwise their last 16 chars are used, and only when the prefix
     * itself ends with them. Example: "AB12" becomes prefix + "AB12". Input must match
     * DEV_ID_PATTERN, 1 to 32 chars of A-Z and 0-9.
     */
    private String toFullDeviceId(String devId) {
        // Null, empty, longer than 32 characters, or containing any character outside A-Z and 0-9
        // gives null. Most callers turn that null into ERR_USDK_DEVICE_NOT_FOUND.
        if (TextUtils.isEmpty(devId) || !devId.matches(DEV_ID_PATTERN)) {
            return null;
        }
        int len = devId.length();
        if (len < 16 || (len == 16 && !devId.startsWith(getDevIdPrefix()))) {
            return getDevIdPrefix() + devId.toUpperCase();
        }
        String prefix = getDevIdPrefix();
        if (devId.startsWith(prefix)) {
            return devId;
        }

        // Example: for a 20-character id, substring(4) keeps characters 4 to 19. The id is rebuilt
        // as prefix plus those 16 characters only when the prefix itself ends with them; otherwise
        // the method returns null.
        String tail = devId.substring(len - 16);
        if (prefix.endsWith(tail.toUpperCase())) {
            return getDevIdPrefix() + tail.toUpperCase();
        }
        return null;
    }

    /**
     * Wraps one name/value pair and reports it synchronously on the caller's thread, without a
     * callback, and the ErrorConst result is dropped.
     */
    private void reportSingleStatus(String devId, String name, String value) {
        List<AttributePair> pairs = new ArrayList<>(1);
        AttributePair pair = new AttributePair(name, value);
        pairs.add(pair);
        tryReportStatus(devId, pairs);
    }

    /**
     * call this method to get the devId prefix.
     */
    public String getDevIdPrefix() {
        // smartConfig is null before the first start and after a successful stop, so no configured
        // prefix applies then.
        if (this.smartConfig == null) {
            return "";
        }
        return this.smartConfig.devIdPrefix;
    }

    protected void setSdkState(SdkState state) {
        // Setting the current state again only logs, so callers may set a state repeatedly.
        if (state == this.sdkState) {
            Logger.debug("SDKState not change!");
            return;
        }
        this.sdkState = state;
    }

    /**
     * get device sdk state.
     *
     * @return the device sdk state
     */
    public SdkState getSdkState() {
        return this.sdkState;
    }

    /**
     * set cloud state.
     *
     * @param cloudState the cloud state
     */
    protected void setCloudState(int cloudState) {
        // Listeners hear only real changes, and notifyCloudState runs them synchronously on the
        // current thread.
        if (cloudState == this.cloudState) {
            Logger.debug("CloudState not change!");
            return;
        }
        this.cloudState = cloudState;
        notifyCloudState(this.cloudState);
    }

    /**
     * get cloud state.
     *
     * @return the cloud state
     */
    public int getCloudState() {
        return this.cloudState;
    }

    /**
     * get device list.
     *
     * @return the device list
     */
    public ArrayList<SmartDevice> getDeviceList() {
        // Returns a snapshot copy, so callers can iterate while devices are added or removed. Its
        // order follows the map and is not defined.
        return new ArrayList<>(this.devices.values());
    }

    /**
     * find device object.
     *
     * @param devId the devId
     * @return the device object, or null when the device is neither added nor being added
     */
    public SmartDevice findDevice(String devId) {
        // Accepts both short and full ids of up to 32 characters. Null or invalid input returns
        // null and is logged as an error.
        if (devId == null || !devId.matches(DEV_ID_PATTERN)) {
            Logger.error("getDeviceById error,devId<%s> is invalid.", devId);
            return null;
        }
        // search the added devices first, then the devices still being added
        for (SmartDevice device : this.getDeviceList()) {
            String fullDevId = this.toFullDeviceId(device.getDevId());
            if (TextUtils.isEmpty(fullDevId)) {
                continue;
            }
            // Suffix match: with the full id prefix+"AB12", a lookup for "AB12" or for the full id
            // both succeed. A shorter input such as "12" also matches, and the first hit in map
            // order wins.
            if (fullDevId.endsWith(devId)) {
                return device;
            }
        }
        for (SmartDevice device : this.copyPendingDevices()) {
            String fullDevId = this.toFullDeviceId(device.getDevId());
            if (TextUtils.isEmpty(fullDevId)) {
                continue;
            }
            if (fullDevId.endsWith(devId)) {
                return device;
            }
        }
        Logger.error("getDeviceById error,not found device<%s> in device map.", devId);
        return null;
    }

    private List<SmartDevice> copyPendingDevices() {
        // Copies under the list's own lock, the same lock addDevice and tryAddDevice use, so the
        // copy is never taken during a concurrent change.
        synchronized (this.pendingDevices) {
            return new ArrayList<>(this.pendingDevices);
        }
    }

    /**
     * Snapshots under the instance monitor, so listeners can register or unregister while
     * notifications iterate the copy.
     */
    private synchronized List<CloudListener> copyCloudListeners() {
        return new ArrayList<>(this.cloudListeners);
    }

    private ErrorConst tryStartService2(Context context, String devId, String deviceType, String appId, int domain) {
        SdkState sdkState = getSdkState();
        // An already started SDK returns OK without looking at the new arguments, so the devId,
        // type and appId of a second start are not applied.
        if (SdkState.STATE_STARTED == sdkState) {
            Logger.info("tryStartService server is already running");
            return ErrorConst.RET_USDK_OK;
        }

        // Only an Application instance is accepted, not an Activity or any other Context.
        if (context == null || !(context instanceof Application)) {
            Logger.error("tryStartService context is invalid.");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (devId == null || !devId.matches(DEV_ID_SHORT_PATTERN)) {
            Logger.error("tryStartService device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        // The check and the switch to STARTING happen together under startLock, so only one caller
        // proceeds. Others get ERR_USDK_STARTING until the first finishes.
        synchronized (this.startLock) {
            if (SdkState.STATE_STARTING == getSdkState()) {
                Logger.info("SDK is starting : " + android.os.Process.myPid());
                return ErrorConst.ERR_USDK_STARTING;
            } else {
                setSdkState(SdkState.STATE_STARTING);
            }
        }

        // Context and config are kept for startNativeServer, which relaunches the native binary
        // after disconnects using these values.
        this.context = context;

        if (this.smartConfig == null) {
            this.smartConfig = new SmartConfig();
        }
        // The same config object is reused if it still exists, and its fields are overwritten on
        // each start.
        this.smartConfig.devIdPrefix = DevIdUtils.getPrefix(this.context);
        this.smartConfig.devId = devId;
        this.smartConfig.typeId = deviceType;
        this.smartConfig.authKey = appId;

        String serverType = AppConfigUtils.getString(this.context, "SERVER_TYPE");
        // Reads SERVER_TYPE from the app config, or uses "default" when it is missing or empty.
        // The value is passed to the native launch as -S.
        this.smartConfig.serverType = TextUtils.isEmpty(serverType) ? "default" : serverType;
        Logger.info("Init SmartConfig : " + this.smartConfig.toString());
        Logger.info("SmartDeviceService tryStartService(%d)", domain);
        // Blocking native call on the background thread. Its int code is mapped through
        // ErrorConst.getErrorConstById.
        int ret = this.nativeBridge.startServer(domain);
        Logger.info("SmartDeviceService tryStartService  ret %d ", ret);
        ErrorConst error = ErrorConst.getErrorConstById(ret);
        // Any code other than RET_USDK_OK leaves the SDK unstarted, so a later start can try
        // again.
        this.setSdkState(error == ErrorConst.RET_USDK_OK ? SdkState.STATE_STARTED : SdkState.STATE_UNSTART);
        return error;
    }

    private void startNativeServer() {

        // Relaunches the native gateway as a separate process from the binary bundled in assets,
        // and is called from onServerDisconnected. The state set in onPostExecute only reflects
        // whether the process could be spawned.
        new BackgroundTask<Void, Void, Boolean>(){

            @Override
            protected Boolean doInBackground(Void... o) {
                // Nothing is launched, and onPostExecute sets UNSTART, when there is no config
                // from a prior start or its devId fails the short pattern.
                if (SmartDeviceManager.this.smartConfig == null
                        || SmartDeviceManager.this.smartConfig.devId == null
                        || !SmartDeviceManager.this.smartConfig.devId
                        .matches(SmartDeviceManager.DEV_ID_SHORT_PATTERN)) {
                    Logger.info("startNativeServer check error, mSmartConfig is %s", SmartDeviceManager.this.smartConfig);
                    return false;
                }

                String devId = SmartDeviceManager.this.toFullDeviceId(SmartDeviceManager.this.smartConfig.devId);
                if (devId == null) {
                    Logger.info("startNativeServer check error, devId<%s> is invalid", SmartDeviceManager.this.smartConfig.devId);
                    return false;
                }

                // The binary lives in a subdirectory of the app's files directory, named like the
                // asset folder it is copied from.
                final File sdkDir = new File(String.format("%s/%s", SmartDeviceManager.this.context
                        .getFilesDir().getAbsolutePath(), "com.galdarix.uhome.smart"));

                // Name trace: API 21 or later with a 64-bit result gives uGW_server_L_x64; API 21
                // or later otherwise gives uGW_server_L; older releases give uGW_server. The same
                // name selects the asset to copy.
                StringBuilder sb = new StringBuilder("uGW_server");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sb.append("_L");
                    Logger.info("startNativeServer getCpuBit");
                    int ret = SmartDeviceManager.this.nativeBridge.getCpuBit();
                    Logger.info("startNativeServer getCpuBit ret %d", ret);
                    if (ret == 64) {
                        sb.append("_x64");
                    }
                }
                String fileName = sb.toString();

                File binFile = new File(sdkDir, fileName);
                // The asset is copied only when the file is missing, so an existing file is reused
                // as it is.
                if (!binFile.exists()) {
                    SmartDeviceManager.this.copyAssetFile(fileName, binFile);
                }

                // The setExecutable result is only logged. A file that still cannot run shows up
                // later as an exec exception.
                if (!binFile.canExecute()) {
                    Logger.info("startNativeServer change ugw server executable %s", binFile.setExecutable(true));
                }

                // -D gets the full prefixed devId, -A the auth key, and -P the binary's directory
                // with a trailing slash. Locale.getDefault affects only the %d log level.
                String cmd = String.format(Locale.getDefault(),
                        "%s -D %s -T %s -S %s -A %s -P %s/ -l %d",
                        binFile.getAbsoluteFile(), devId, SmartDeviceManager.this.smartConfig.typeId,
                        SmartDeviceManager.this.smartConfig.serverType, SmartDeviceManager.this.smartConfig.authKey,
                        binFile.getParent(), SmartDeviceManager.this.logLevel);
                // True means the process was spawned, not that it connected. A connection is
                // signalled later by onServerConnected.
                boolean ret = SmartDeviceManager.this.execNativeCommand(cmd);

                Logger.info("startNativeServer start ugw server %s", ret);
                return ret;
            }

            @Override
            protected void onPostExecute(Boolean ret) {
               if (ret) {
                        setSdkState(SdkState.STATE_STARTED);
                    } else {
                        setSdkState(SdkState.STATE_UNSTART);
                    }
            }
        }.execute();
    }


    private void copyAssetFile(String fileName, File desFile) {
        // Opens the asset at com.galdarix.uhome.smart/<fileName> and copies it to desFile. An
        // IOException is printed and swallowed, so a missing asset leaves no file and the caller
        // carries on.
        AssetManager assetManager = this.context.getAssets();
        Logger.info("begin to copy file:%s", desFile);
        InputStream in = null;
        try {
            in = assetManager.open(String.format("%s/%s", "com.galdarix.uhome.smart", fileName));

            FileUtils.copyToFile(in, desFile);
            Logger.info("copy file:%s done.", desFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private boolean execNativeCommand(String cmd) {
        try {
            // the auth key passed with -A is kept out of the log
            Logger.info("Runtime exec: %s", cmd.replaceAll("-A \\S+", "-A ***"));
            Runtime runtime = Runtime.getRuntime();
            // exec starts the process and returns without waiting for it to finish. Any exception,
            // such as a missing or non-executable file, gives false.
            runtime.exec(cmd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * start SmartDeviceService.
     *
     * @param context    the ApplicationContext
     * @param devId      the devId
     * @param deviceType the deviceType
     * @param appId      the appId
     * @param debug      if logLevel is debug
     * @param domain     the domain
     * @param callback   the callback
     */
    public void startService(final Context context, final String devId, final String deviceType, final String appId, final boolean debug, final int domain, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                // The level is stored before the start attempt. startNativeServer reads it when
                // relaunching the binary after a disconnect; tryStartService2 does not.
                SmartDeviceManager.this.logLevel = (debug ? LOG_LEVEL_LOW : LOG_LEVEL_HIGH);
                return SmartDeviceManager.this.tryStartService2(context, devId, deviceType, appId, domain);
            }

            @Override
            protected void onPostExecute(ErrorConst error) {
                if (callback == null) {
                    Logger.debug("startService callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(error);
            }
        }.execute();

    }

    private ErrorConst tryStopService() {
        SdkState sdkState = getSdkState();
        // Anything other than STARTED, including STARTING, counts as already stopped and returns
        // OK.
        if (sdkState != SdkState.STATE_STARTED) {
            Logger.info("tryStopService server is already stopped");
            return ErrorConst.RET_USDK_OK;
        }

        // Before the server stops, each device is deleted natively, dropped from the map and
        // announced as removed. The individual delete results are not checked.
        for (SmartDevice device : this.getDeviceList()) {
            this.tryDelDevice(device.getDevId());
            this.devices.remove(device.getDevId());
            this.notifyDeviceDel(device.getDevId());
        }
        Logger.info("SmartDeviceService tryStopService");
        int ret = this.nativeBridge.stopServer();
        Logger.info("SmartDeviceService tryStopService ret %d", ret);
        ErrorConst error = ErrorConst.getErrorConstById(ret);
        // On a non-OK stop code the state stays STARTED.
        this.setSdkState(error == ErrorConst.RET_USDK_OK ? SdkState.STATE_UNSTART : SdkState.STATE_STARTED);
        return error;
    }

    /**
     * stop SmartDeviceService.
     *
     * @param callback the callback
     */
    public void stopService(final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryStopService();
            }

            @Override
            protected void onPostExecute(ErrorConst error) {

                // Runs for OK, which tryStopService also returns when the SDK was not started, so
                // a stop while STARTING still clears the config. tryStopService already emptied
                // the map, so this loop only reaches devices added since then.
                if (ErrorConst.RET_USDK_OK == error) {
                    for (SmartDevice device : SmartDeviceManager.this.getDeviceList()) {
                        SmartDeviceManager.this.notifyDeviceDel(device.getDevId());
                    }
                    SmartDeviceManager.this.devices.clear();
                    // Resetting to 0 notifies cloud listeners only if the state was non-zero.
                    // Clearing smartConfig blocks native relaunches until the next start.
                    SmartDeviceManager.this.setCloudState(0);
                    SmartDeviceManager.this.smartConfig = null;
                }
                if (callback == null) {
                    Logger.debug("stopService callback is null,so give up this callback.");
                    return;
                }

                callback.onResult(error);
            }
        }.execute();
    }

    private void notifyCloudState(final int cloudState) {
        // Runs listeners synchronously in registration order, unlike the add and remove notices
        // below, which go to the thread pool.
        for (final CloudListener listener : this.copyCloudListeners()) {
            Logger.info("notifyCloudState to <%s> with <%d>", listener, cloudState);
            listener.onCloudStateChanged(cloudState);
        }
    }

    private void notifyDeviceAdd(final String devId) {
        // Each listener gets its own pool task, so listeners may run in any order and at the same
        // time as each other.
        for (final CloudListener listener : this.copyCloudListeners()) {
            // notify on the thread pool
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("notifyDeviceAdd to <%s> with <%s>", listener, devId);
                    listener.onDeviceAdded(devId);
                }
            });
        }
    }

    private void notifyDeviceDel(final String devId) {
        for (final CloudListener listener : this.copyCloudListeners()) {
            // notify on the thread pool
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("notifyDeviceDel to <%s> with <%s>", listener, devId);
                    listener.onDeviceRemoved(devId);
                }
            });
        }
    }

    private ResultValue<String> tryAddDevice(SmartDevice oneDevice) {
        ResultValue<String> response = new ResultValue<>();
        SdkState sdkState = getSdkState();
        // Checks run in this order: started, non-null device, short id pattern, convertible full
        // id, not already known, no add in flight. The first failure returns its error with a null
        // value.
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryAddDevice server is not running");
            response.setError(ErrorConst.ERR_USDK_UNSTARTED);
            response.setValue((String) null);
            return response;
        }
        if (oneDevice == null) {
            Logger.error("tryAddDevice server is not running");
            response.setError(ErrorConst.ERR_USDK_INVALID_PARAM);
            response.setValue((String) null);
            return response;
        }

        String shortDevId = oneDevice.getDevId();
        if (shortDevId == null || !shortDevId.matches(DEV_ID_SHORT_PATTERN)) {
            Logger.error("tryAddDevice device devId<%s> is invalid.", shortDevId);
            response.setError(ErrorConst.ERR_USDK_INVALID_PARAM);
            response.setValue((String) null);
            return response;
        }

        String fullDevId = this.toFullDeviceId(oneDevice.getDevId());
        if (fullDevId == null) {
            Logger.error("tryAddDevice error, device devId<%s> is invalid.", shortDevId);
            response.setError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
            response.setValue((String) null);
            return response;
        }

        // findDevice also searches pendingDevices, so an id that is currently being added counts
        // as already added.
        if (this.findDevice(shortDevId) != null) {
            Logger.error("tryAddDevice error, device devId<%s> device already added.", shortDevId);
            response.setError(ErrorConst.ERR_USDK_UGW_DEVICE_ALREADY_ADD);
            response.setValue((String) null);
            return response;
        }

        // The test and set of addingDevice happen in one synchronized block, so two adds cannot
        // both pass.
        synchronized (this) {
            if (addingDevice) {
                Logger.error("tryAddDevice error, add is going");
                response.setError(ErrorConst.ERR_USDK_UGW_DEVICE_ADDING);
                response.setValue((String) null);
                return response;
            }

            addingDevice = true;
        }

        synchronized (this.pendingDevices) {
            // The device is listed as pending before the native call, so native callbacks for it
            // during the add already find it. addDevice removes it again in onPostExecute.
            this.pendingDevices.add(oneDevice);
        }
        String typeId = oneDevice.getTypeId();
        String productName = oneDevice.getProductName();
        String extInfo = oneDevice.getExtInfo();
        String iotProtocolStack = oneDevice.getProtocolStack();

        Logger.info("tryAddDevice <%s,%s,%s,%s,%s>", fullDevId, typeId, productName, extInfo,
                iotProtocolStack);
        // Blocking native add using the full id. The device's type, product name, ext info and
        // protocol stack are passed through unchanged.
        int ret = this.nativeBridge.addDevice(fullDevId, typeId, productName, extInfo, iotProtocolStack);

        Logger.info("tryAddDevice <%s,%s,%s,%s,%s> ret %d.",
                fullDevId, typeId, productName, extInfo, iotProtocolStack, ret);

        // The flag is cleared once the native call returns. The full id is set as the value for
        // any native result, so callers must check the error.
        addingDevice = false;
        response.setError(ErrorConst.getErrorConstById(ret));
        response.setValue(fullDevId);
        return response;
    }

    /**
     * add SmartDevice.
     *
     * @param oneDevice device to be added
     * @param callback  the callback,when success the results will return the full devId
     */
    public void addDevice(final SmartDevice oneDevice, final ValueCallback<String> callback) {
        new BackgroundTask<Void, Void, ResultValue<String>>() {
            @Override
            protected void onPostExecute(ResultValue<String> result) {

                if (ErrorConst.RET_USDK_OK == result.getError()) {
                    // Only a successful add enters the devices map, keyed by the id as the caller
                    // gave it, and triggers onDeviceAdded on the thread pool.
                    SmartDeviceManager.this.devices.put(oneDevice.getDevId(), oneDevice);
                    SmartDeviceManager.this.notifyDeviceAdd(oneDevice.getDevId());
                }
                synchronized (SmartDeviceManager.this.pendingDevices) {
                    // The pending entry is removed for every outcome and after the map put, so the
                    // device stays findable throughout.
                    SmartDeviceManager.this.pendingDevices.remove(oneDevice);
                }

                if (callback == null) {
                    Logger.debug("addDevice callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(result);
            }

            @Override
            protected ResultValue<String> doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryAddDevice(oneDevice);
            }
        }.execute();
    }

    private ResultValue<String> tryDelDevice(String devId) {
        ResultValue<String> response = new ResultValue<>();
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryDelDevice error, server is not running");
            response.setError(ErrorConst.ERR_USDK_UNSTARTED);
            response.setValue((String) null);
            return response;
        }

        // There is no lookup in the devices map: any convertible id is sent to the native side,
        // known or not.
        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryDelDevice error, device devId<%s> is invalid.", devId);
            response.setError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
            response.setValue((String) null);
            return response;
        }

        Logger.info("tryDelDevice devId <%s>", fullDevId);
        int ret = this.nativeBridge.delDevice(fullDevId);

        Logger.info("tryDelDevice devId <%s> ret %d", fullDevId, ret);
        response.setError(ErrorConst.getErrorConstById(ret));
        response.setValue(fullDevId);
        return response;
    }

    /**
     * delete SmartDevice.
     *
     * @param devId    the devId to be delete
     * @param callback the callback
     */
    public void delDevice(final String devId, final ValueCallback<String> callback) {
        new BackgroundTask<Void, Void, ResultValue<String>>() {
            @Override
            protected void onPostExecute(ResultValue<String> resultValue) {

                if (ErrorConst.RET_USDK_OK == resultValue.getError()) {
                    // Removal uses devId as passed, so it must equal the id given to addDevice to
                    // drop the map entry.
                    SmartDeviceManager.this.devices.remove(devId);
                    SmartDeviceManager.this.notifyDeviceDel(devId);
                }
                if (callback == null) {
                    Logger.debug("delDevice callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ResultValue<String> doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryDelDevice(devId);
            }
        }.execute();
    }

    private ErrorConst tryReportStatus(String devId, List<AttributePair> pairList) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryReportStatus error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // Null or empty lists are refused before the id is checked.
        if (pairList == null || pairList.isEmpty()) {
            Logger.error("tryReportStatus error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryReportStatus error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        // ForwardService receives the status before the native call and regardless of the native
        // result.
        ForwardService.getInstance().reportStatus(fullDevId, pairList);
        // Builds a JSON array with one object per pair holding name and value; null or empty
        // fields become empty strings.
        String status = this.toJson(pairList);
        Logger.info("tryReportStatus devId <%s> json <%s>", fullDevId, status);
        int ret = this.nativeBridge.reportStatus(fullDevId, status);
        Logger.info("tryReportStatus devId <%s> json <%s> ret <%d>: ", fullDevId, status, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * report device status.
     *
     * @param devId    the devId
     * @param pairList the device status info list
     * @param callback the callback
     */
    public void reportStatus(final String devId, final List<AttributePair> pairList, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("reportStatus callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryReportStatus(devId, pairList);
            }
        }.execute();
    }

    private ErrorConst tryReportAlarm(String devId, List<AttributePair> pairList) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryReportAlarm error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        if (pairList == null || pairList.isEmpty()) {
            Logger.error("tryReportAlarm error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryReportAlarm error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        // Alarms are forwarded before the native call, in the same order as status reports.
        ForwardService.getInstance().reportAlarm(fullDevId, pairList);
        String alarms = this.toJson(pairList);
        Logger.info("tryReportAlarm devId <%s> json <%s>", fullDevId, alarms);
        int ret = this.nativeBridge.reportAlarm(fullDevId, alarms);
        Logger.info("tryReportAlarm devId <%s> json <%s> ret <%d>.", fullDevId, alarms, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * report device warning.
     *
     * @param devId     the devId
     * @param alarmList warning list
     * @param callback  the callback
     */
    public void reportAlarm(final String devId, final List<AttributePair> alarmList, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("reportAlarm callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryReportAlarm(devId, alarmList);
            }
        }.execute();
    }

    private ErrorConst tryReportBigData(String devId, String serviceId, String dataValue) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryReportBigData error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryReportBigData error, device devId<%s> device already added.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        ForwardService.getInstance().reportBigData(fullDevId, serviceId, dataValue);
        Logger.info("tryReportBigData <%s,%s,%s> ", fullDevId, serviceId, dataValue);
        // The length passed is dataValue.length(), its count of UTF-16 chars.
        int ret = this.nativeBridge.reportBigData(fullDevId, serviceId, dataValue, dataValue.length());
        Logger.info("tryReportBigData <%s,%s,%s> ret %d. ", fullDevId, serviceId, dataValue, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * report device bigData.
     *
     * @param devId     the devId
     * @param serviceId the serviceId
     * @param dataValue the dataValue
     * @param callback  the callback
     */
    public void reportBigData(final String devId, final String serviceId, final String dataValue, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("reportBigData callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryReportBigData(devId, serviceId, dataValue);
            }
        }.execute();
    }

    private ErrorConst tryPushMessage(String devId, List<AttributePair> pairList) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryPushMessage error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        if (pairList == null || pairList.isEmpty()) {
            Logger.error("tryPushMessage error, pairList<%s> is invalid.", pairList);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryPushMessage error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        ForwardService.getInstance().pushMessage(fullDevId, pairList);
        String json = this.toJson(pairList);
        Logger.info("tryPushMessage devId <%s> json <%s> ", fullDevId, json);
        int ret = this.nativeBridge.pushMessage(fullDevId, json);
        Logger.info("tryPushMessage devId <%s> json <%s> ret <%d>.", fullDevId, json, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * push device message.
     *
     * @param devId    the devId
     * @param msgList  the message list
     * @param callback the callback
     */
    public void pushMessage(final String devId, final List<AttributePair> msgList, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("pushMessage callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryPushMessage(devId, msgList);
            }
        }.execute();
    }

    private ErrorConst tryBindWindow(String devId, int wait) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryBindWindow server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        // wait is in seconds and must be 5 to 120, so wait * 1000 below stays far inside the int
        // range.
        if (wait > 120 || wait < 5) {
            Logger.info("tryBindWindow error, timeout invalid <%d>", wait);
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryBindWindow error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        // A fresh sn ties this request to the native callback that answers it through bindResults.
        String sn = String.valueOf(SnGenerator.getInstance().nextSn());
        long cloudTime = System.currentTimeMillis();
        Logger.info("tryBindWindow <%s,%s> ", fullDevId, sn);
        int ret = this.nativeBridge.bindWindow(fullDevId, sn);
        Logger.info("tryBindWindow <%s,%s> ret %d. ", fullDevId, sn, ret);

        // The deadline counts from before the native call. Example: wait 10 with a native call
        // taking 300 ms leaves 9700 ms.
        long remainTime = wait * 1000 - (System.currentTimeMillis() - cloudTime);
        if (remainTime <= 0) {
            return ErrorConst.ERR_USDK_TIMEOUT;
        }
        // Only a zero return waits for the callback; other codes are mapped and returned at once.
        // The timeout check comes first, so a slow failing call also reports ERR_USDK_TIMEOUT.
        if (ret == 0) {
            return this.waitBindWindowResult(remainTime, fullDevId, sn);
        }
        return ErrorConst.getErrorConstById(ret);
    }

    private ErrorConst waitBindWindowResult(long remainTime, String devId, String sn) {
        Logger.debug("parseBindWindResult remainTime:%d,devId:%s,sn:%s", remainTime, devId, sn);
        long deadline = System.currentTimeMillis() + remainTime;
        // poll every 500 ms for the result stored by the native callback as "errCode@devId"
        while (true) {
            // remove takes the entry whether or not it matches, so a result for another device
            // under this sn is dropped and the wait goes on.
            String result = this.bindResults.remove(sn);
            if (!TextUtils.isEmpty(result) && result.endsWith(devId)) {
                // Example: "0@" plus the devId splits to "0", which is mapped through
                // getErrorConstById.
                return ErrorConst.getErrorConstById(Integer.parseInt(result.split("@")[0]));
            }
            // The map is checked before the deadline, so a result that arrives just in time is
            // still taken. With 9700 ms left that is about 20 polls, and the loop blocks this
            // background thread the whole time.
            if (deadline - System.currentTimeMillis() < 0) {
                Logger.debug("bind widows error , not find key : %s ", sn);
                return ErrorConst.ERR_USDK_TIMEOUT;
            }
            SystemClock.sleep(500);
        }
    }

    /**
     * binder the device window.
     *
     * @param devId    the devId
     * @param wait     the wait in seconds, from 5 to 120
     * @param callback the callback
     */
    public void bindWindow(final String devId, final int wait, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("bindWindow callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryBindWindow(devId, wait);
            }
        }.execute();
    }

    private ErrorConst tryBusinessUp(String devId, String bizType, byte[] bizData) {
        SdkState sdkState = getSdkState();
        if (SdkState.STATE_STARTED != sdkState) {
            Logger.info("tryBusinessUp error, server is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        String fullDevId = this.toFullDeviceId(devId);
        if (fullDevId == null) {
            Logger.error("tryBusinessUp error, device devId<%s> is invalid.", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        Logger.info("tryBusinessUp <%s,%s> ", fullDevId, bizType);
        // bizData.length is passed along with the array.
        int ret = this.nativeBridge.businessUp(fullDevId, bizType, bizData, bizData.length);
        Logger.info("tryBusinessUp <%s,%s> ret %d. ", fullDevId, bizType, ret);
        return ErrorConst.getErrorConstById(ret);
    }

    /**
     * report business data.
     *
     * @param devId    the devId
     * @param bizType  the bizType
     * @param bizData  the bizData
     * @param callback the callback
     */
    public void businessUp(final String devId, final String bizType, final byte[] bizData, final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected void onPostExecute(ErrorConst resultValue) {
                if (callback == null) {
                    Logger.debug("businessUp callback is null,so give up this callback.");
                    return;
                }
                callback.onResult(resultValue);
            }

            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return SmartDeviceManager.this.tryBusinessUp(devId, bizType, bizData);
            }
        }.execute();
    }

    private void sendReadResponse(final String devId, final String sn, final ReadResponse readRsp, final int reason) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (SdkState.STATE_STARTED != SmartDeviceManager.this.getSdkState()) {
                    Logger.info("SmartDeviceService readRsp failed , sdk not start!");
                    return null;
                }

                // reason comes from the native event. For 3 the response goes through
                // ForwardService with the event's sn, and for 8 it goes to the native bridge using
                // the sn inside readRsp. Any other value drops it.
                switch (reason) {
                    case 3:
                        ForwardService.getInstance().sendReadResponse(devId, sn, readRsp);
                        break;
                    case 8:
                        Logger.info("SmartDeviceService readRsp <%s,%d%s%d> ", devId, readRsp.getResultCode(), readRsp.getValue(), readRsp.getSn());
                        int ret = SmartDeviceManager.this.nativeBridge.readResponse(devId, readRsp.getResultCode(), readRsp.getValue(), readRsp.getSn());
                        Logger.info("SmartDeviceService readRsp <%s,%d%s%d> ret : ", devId, readRsp.getResultCode(), readRsp.getValue(), readRsp.getSn(), ret);
                        break;
                    default:
                        break;
                }
                return null;
            }
        }.execute();
    }

    private void sendWriteResponse(final String devId, final WriteResponse writeRsp, final int reason) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (SdkState.STATE_STARTED != SmartDeviceManager.this.getSdkState()) {
                    Logger.info("SmartDeviceService writeRsp failed , sdk not start!");
                    return null;
                }
                // Same routing as read responses. The native path uses the sn held in writeRsp.
                switch (reason) {
                    case 3:
                        ForwardService.getInstance().sendWriteResponse(devId, writeRsp);
                        break;
                    case 8:
                        Logger.info("SmartDeviceService writeRsp <%s,%d,%s>", devId, writeRsp.getResultCode(), writeRsp.getSn());
                        int ret = SmartDeviceManager.this.nativeBridge.writeResponse(devId, writeRsp.getResultCode(), writeRsp.getSn());
                        Logger.info("SmartDeviceService writeRsp <%s,%d,%s> ret %d: ", devId, writeRsp.getResultCode(), writeRsp.getSn(), ret);
                        break;
                    default:
                        break;
                }
                return null;
            }
        }.execute();
    }

    private void sendOpResponse(final String devId, final String sn, final OpResponse opRsp, final int reason) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Same routing as read responses. For reason 8 the result pairs are sent as the
                // same name/value JSON used for reports.
                if (SdkState.STATE_STARTED == SmartDeviceManager.this.getSdkState()) {

                    switch (reason) {
                        case 3:
                            ForwardService.getInstance().sendOpResponse(devId, sn, opRsp);
                            break;
                        case 8:
                            List<AttributePair> pairList = opRsp.getPairList();
                            String json = SmartDeviceManager.this.toJson(pairList);
                            Logger.info("SmartDeviceService opRsp <%s,%d,%s,%s> ", devId, opRsp.getResultCode(),
                                    json, opRsp.getSn());
                            int ret = SmartDeviceManager.this.nativeBridge.opResponse(devId, opRsp.getResultCode(),
                                    json, opRsp.getSn());
                            Logger.info("SmartDeviceService opRsp <%s,%d,%s,%s> ret : %d", devId, opRsp.getResultCode(),
                                    json, opRsp.getSn(), ret);
                            break;
                        default:
                            break;
                    }
                } else {
                    Logger.info("SmartDeviceService opRsp failed , sdk not start!");
                }
                return null;
            }
        }.execute();
    }

    private void reportBindWindowResult(final String devId, final String sn, final int errCode, final int reason) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Sent without checking the SDK state, unlike the read, write and operate
                // responses.
                ForwardService.getInstance().reportBindWindowResult(devId, sn, errCode, reason);
                return null;
            }
        }.execute();
    }

    /**
     * device sdk config.
     */
    private final class SmartConfig {
        String devIdPrefix;
        String devId;
        String typeId;
        String authKey;
        String serverType;

        @Override
        public String toString() {
            // The auth key prints as *** when it is set, so logging the config does not show it.
            return "SmartConfig{"
                    + "devIdPrefix=" + devIdPrefix
                    + ", devId=" + devId
                    + ", typeId=" + typeId
                    + ", authKey=" + (authKey == null ? null : "***")
                    + ", serverType=" + serverType
                    + '}';
        }
    }

    private static class InstanceHolder {
        private static SmartDeviceManager instance = new SmartDeviceManager();
    }

    private List<AttributePair> toPairList(ArrayList<NativePair> valueList) {
        // A null list from native becomes empty, so the listener always gets a list.
        valueList = (valueList == null ? new ArrayList<NativePair>() : valueList);
        List<AttributePair> args = new ArrayList<AttributePair>();
        for (NativePair value : valueList) {
            args.add(new AttributePair(value.getName(), value.getValue()));
        }
        return args;
    }

    private String toJson(List<AttributePair> pairList) {
        // A null list serializes as an empty array, and the array is sized to the pair count.
        pairList = (pairList == null ? new ArrayList<AttributePair>() : pairList);
        JsonArray array = new JsonArray(pairList.size());
        for (AttributePair pair : pairList) {
            JsonObject obj = new JsonObject(2);
            String name = pair.getName();
            name = TextUtils.isEmpty(name) ? "" : name;
            obj.putValue("name", name);
            String value = pair.getValue();
            value = TextUtils.isEmpty(value) ? "" : value;
            obj.putValue("value", value);
            array.add(obj);
        }
        return array.toJsonString();
    }
}
