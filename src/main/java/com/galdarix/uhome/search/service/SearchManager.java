/*
 * Keeps the list of devices found by native search and controls when that search runs. The
 * constructor registers a DeviceCallback, whose update and delete events maintain deviceMap, keyed
 * by device id, and are forwarded to the DeviceListener. startService only needs the SDK context
 * and registers a NetworkChangeReceiver, and that receiver calls startServiceAsync, restartService
 * and stopServiceAsync as the network changes. The started flag is read and written by the
 * synchronized tryStartService and tryStopService inside background tasks. A successful stop
 * reports every stored device as removed.
 */
package com.galdarix.uhome.search.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.library.common.concurrent.BackgroundTask;
import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.DeviceMacCache;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.SDKManager;
import com.galdarix.uhome.search.callback.DeviceCallback;
import com.galdarix.uhome.search.callback.DeviceCallbackRegistry;
import com.galdarix.uhome.search.json.SearchProtocol;
import com.galdarix.uhome.search.model.DeviceInfo;
import com.galdarix.uhome.search.model.DeviceListener;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 扫描管理类.
 * 
 *
 */
public class SearchManager {

    /**
     * 设备扫描监听器.
     */
    private DeviceListener deviceListener;

    /**
     * 网络监听器.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * 当前服务状态.
     */
    private boolean started;

    /**
     * searchService.
     */
    private SearchService searchService;

    /**
     * device map.
     */
    private ConcurrentHashMap<String, DeviceInfo> deviceMap;

    DeviceCallback callback = new DeviceCallback() {

        @Override
        public void notifyDeviceUpdate(DeviceInfo deviceInfo) {
            // The MAC is looked up by uid in DeviceMacCache before merging, so copyDeviceInfo also
            // carries this cached value into an existing entry.
            deviceInfo.setMac(DeviceMacCache.getInstance().getDeviceMac(deviceInfo.getUid()));
            handleDeviceUpdate(deviceInfo);
        }

        @Override
        public void notifyDeviceDelete(String deviceId, int seq) {
            Logger.info("notifyDeviceDelete mDeviceMap remove deviceId: " + deviceId);
            // Removing first means a delete for an unknown id is logged and dropped without
            // telling the listener; seq is passed on unchanged.
            DeviceInfo device = deviceMap.remove(deviceId);
            if (null == device) {
                Logger.info("device %s not found ,so ignore notifyDeviceDelete", deviceId);
                return;
            }
            if (null != deviceListener) {
                deviceListener.onDeviceRemove(device, seq);
            }
        }
    };

    /**
     * 处理设备更新.
     * 
     * @param deviceInfo DeviceInfo
     */
    private void handleDeviceUpdate(DeviceInfo deviceInfo) {
        // A first sighting stores the incoming object and reports onDeviceAdd. Later sightings
        // copy the fields into the stored object and report onDeviceUpdate with it, so listeners
        // keep seeing one instance per device id.
        DeviceInfo old = deviceMap.get(deviceInfo.getDeviceId());
        if (old == null) {
            Logger.info("handleDeviceUpdate mDeviceMap add deviceinfo: " + deviceInfo);
            deviceMap.put(deviceInfo.getDeviceId(), deviceInfo);
            if (null != deviceListener) {
                deviceListener.onDeviceAdd(deviceInfo);
            }
        } else {
            copyDeviceInfo(old, deviceInfo);
            if (null != deviceListener) {
                deviceListener.onDeviceUpdate(old);
            }
        }
    }

    /**
     * copy 新设备基本信息到老设备里面去.
     *
     * @param oldDeviceInfo 老设备
     * @param deviceInfo deviceinfo
     */
    private void copyDeviceInfo(DeviceInfo oldDeviceInfo,
            DeviceInfo deviceInfo) {
        // Copies field by field into the stored object; the device id is not copied, since both
        // objects share it as the map key.
        oldDeviceInfo.setIp(deviceInfo.getIp());
        oldDeviceInfo.setPort(deviceInfo.getPort());
        oldDeviceInfo.setStatus(deviceInfo.getStatus());
        oldDeviceInfo.setSoftwareVersion(deviceInfo.getSoftwareVersion());
        oldDeviceInfo.setMac(deviceInfo.getMac());
        oldDeviceInfo.setProtocol(deviceInfo.getProtocol());
        oldDeviceInfo.setHardwareVersion(deviceInfo.getHardwareVersion());
        oldDeviceInfo.setPlatform(deviceInfo.getPlatform());
        oldDeviceInfo.setSmartLinkVersion(deviceInfo.getSmartLinkVersion());
        oldDeviceInfo.setDevFileVersion(deviceInfo.getDevFileVersion());
        oldDeviceInfo.setSpecialCode(deviceInfo.getSpecialCode());
        oldDeviceInfo.setHardwareVersion(deviceInfo.getHardwareVersion());
        oldDeviceInfo.setSecurity(deviceInfo.getSecurity());
        oldDeviceInfo.setUid(deviceInfo.getUid());
        oldDeviceInfo.setConfigFlag(deviceInfo.getConfigFlag());
    }

    /**
     * 静态内部类实现单例模式.
     * 
     *
     */
    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class; class initialization by the JVM
         * makes this happen once.
         */
        private static SearchManager instance = new SearchManager();
    }

    /**
     * 获取实例.
     * 
     * @return SearchManager
     */
    public static SearchManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 构造函数.
     */
    private SearchManager() {
        // deviceMap is created before the callback is registered, so events arriving right after
        // registration find the map ready.
        searchService = SearchService.getInstance();
        deviceMap = new ConcurrentHashMap<>();
        SearchProtocol.register();
        DeviceCallbackRegistry.getInstance().registerCallback(callback);
    }

    public void release() {

    }

    /**
     * 设置监听器.
     * 
     * @param deviceListener 监听
     */
    public void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /**
     * 启动服务,注册回调.
     * 
     * @param callback 回调
     */
    public void startService(final ResultCallback callback) {
        // With a null callback nothing is registered and no result is reported.
        if (callback == null) {
            Logger.info("SearchService startService  callback is null!");
            return;
        }
        Context context = SDKManager.getInstance().getContext();
        if (context != null) {
            // Native search is not started here; it starts when the newly registered receiver
            // later handles a connected Wi-Fi or Ethernet event.
            registerNetworkReceiver(context);
            callback.onResult(ErrorConst.RET_USDK_OK);
        } else {
            Logger.info("SearchService please call init before startService ");
            callback.onResult(ErrorConst.ERR_INTERNAL);
        }
    }

    /**
     * 异步启动服务.
     * 
     * @param callback 回调
     */
    public void startServiceAsync(final ResultCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                // The result comes from tryStartService. onPostExecute then hands it to the
                // callback, which may be null, as it is when the receiver calls this.
                return tryStartService();
            }

            @Override
            protected void onPostExecute(ErrorConst error) {
                if (callback == null) {
                    Logger.debug("startService callback is null,so give up this callback.");
                } else {
                    callback.onResult(error);
                }
            }
        }.execute();
    }

    /**
     * 启动服务具体实现.
     * 
     * @return ErrorConst
     */
    private synchronized ErrorConst tryStartService() {
        // An already started service returns OK without calling native code again, so duplicate
        // starts do not reach native search.
        if (started) {
            Logger.info("SearchService tryStartService already running");
            return ErrorConst.RET_USDK_OK;
        }
        // Returns an error on the main looper's thread and leaves started unchanged.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStartService error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.info("SearchService tryStartService");
        int ret = searchService.startSearch();
        // Only a native return of 0 marks the service started. Any other value leaves it stopped
        // and is mapped to an ErrorConst for the caller.
        started = ret == 0;
        Logger.info("SearchService tryStartService ret %d.", ret);
        return ErrorConst.getErrorConstById(ret);

    }

    /**
     * 停止服务.
     *
     * @param callback 回调
     */
    public void stopService(final ResultCallback callback) {
        Context context = SDKManager.getInstance().getContext();
        // When there is no context or the service is not started, the caller gets OK and native
        // search is not stopped; a registered receiver is still unregistered.
        if (context == null || !started) {
            if (context != null && networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            if (callback != null) {
                callback.onResult(ErrorConst.RET_USDK_OK);
            }
            Logger.info("stopService service not running");
            return;
        }
        // The stop runs asynchronously while the receiver is unregistered at once, so no later
        // network event reaches this receiver to restart the search.
        stopServiceAsync(callback);

        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * 异步停止服务.
     * 
     * @param callback 回调
     */
    public void stopServiceAsync(final ResultCallback callback) {
        Log.i("stopsearchservice", Log.getStackTraceString(new Throwable()));
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryStopService();
            }

            @Override
            protected void onPostExecute(ErrorConst error) {
                // Devices are cleared only when the stop result is OK, which includes the
                // not-started case; on any error deviceMap and the listener are left as they were.
                // Example: two stored devices give two onDeviceRemove calls with 65537 and an
                // empty map. ConcurrentHashMap allows removal while its key set is iterated.
                if (ErrorConst.RET_USDK_OK == error) {
                    Set<String> deviceIds = deviceMap.keySet();
                    for (String deviceId : deviceIds) {
                        Logger.info("stopNativeService mDeviceMap remove deviceId: " + deviceId);
                        DeviceInfo removed = deviceMap.remove(deviceId);
                        if (null != deviceListener) {
                            // 65537: 因服务停止而移除设备
                            deviceListener.onDeviceRemove(removed,
                                    65537);
                        }
                    }
                }
                if (callback == null) {
                    Logger.debug("stopService callback is null,so give up this callback.");
                } else {
                    callback.onResult(error);
                }
            }
        }.execute();
    }

    /**
     * 重启服务.
     */
    public void restartService() {
        // The start is chained from the stop callback, so it runs after the stop task finishes. It
        // runs whatever the stop result is and has no callback of its own.
        stopServiceAsync(new ResultCallback() {
            @Override
            public void onResult(ErrorConst error) {
                startServiceAsync(null);
            }
        });

    }

    /**
     * 通过设备id查找设备.
     * 
     * @param devId String 设备id
     * @return DeviceInfo
     */
    public DeviceInfo findDeviceById(String devId) {
        // Null or empty ids return null; otherwise a linear scan compares each stored device's
        // getDeviceId.
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        for (DeviceInfo device : deviceMap.values()) {
            if (devId.equals(device.getDeviceId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 停止服务具体实现.
     * 
     * @return ErrorConst
     */
    private synchronized ErrorConst tryStopService() {
        Log.i("stopsearchservice", Log.getStackTraceString(new Throwable()));
        // Not started counts as success, which also lets stopServiceAsync clear deviceMap.
        if (!started) {
            Logger.info("SearchService tryStopService already not running");
            return ErrorConst.RET_USDK_OK;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStopService error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        Logger.info("SearchService tryStopService");
        int ret = searchService.stopSearch();
        Logger.info("SearchService tryStopService ret %d.", ret);
        // A nonzero native return keeps started true, so a later stop calls native stop again; 0
        // marks the service stopped.
        started = ret != 0;
        return ErrorConst.getErrorConstById(ret);

    }

    /**
     * 通过类型获取设备列表.
     * 
     * @param types 需要过滤的类型集合
     * @return List<DeviceInfo>
     */
    public ArrayList<DeviceInfo> filterDevices(final ArrayList<DeviceType> types) {
        ArrayList<DeviceInfo> rlt = new ArrayList<>();
        // A null list or one containing ALL_TYPE returns every device; otherwise only devices
        // whose type is in the list are returned. Example: [ALL_TYPE, X] returns all, [X] returns
        // only type-X devices, and an empty list returns none. The list is new, but its elements
        // are the stored objects.
        if (null != types && !types.contains(DeviceType.ALL_TYPE)) {
            for (DeviceInfo deviceInfo : deviceMap.values()) {
                if (null != deviceInfo && null != deviceInfo.getDeviceType() && types.contains(deviceInfo.getDeviceType())) {
                    rlt.add(deviceInfo);
                }
            }
            return rlt;
        }
        rlt.addAll(deviceMap.values());
        return rlt;
    }

    /**
     * 注册网络监听器.
     * 
     * @param context 上下文
     */
    private void registerNetworkReceiver(Context context) {
        // Unregistering the old receiver first keeps a single registration. The new instance
        // starts with no currentSsid, so its first Wi-Fi event takes the start branch.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }
}
