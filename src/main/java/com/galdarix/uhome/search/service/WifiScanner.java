/*
 * Finds nearby devices by polling on a dedicated thread every five seconds. Each round may ask
 * WifiManager for a fresh scan, queries HiWifiDeviceFinder, and merges both sources into
 * discoveredDevices, keyed by SSID. Listener calls for added and removed devices are posted to the
 * main thread. The scanning flag, scanThread and discoveredDevices are shared between the caller,
 * the scan thread and the finder callback, and are changed under this object's monitor. Callers
 * must call markRunning and setScanListener before startScan; stopScan ends a scan with removal
 * notices, while stopRunning ends it without them.
 */
package com.galdarix.uhome.search.service;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.concurrent.BackgroundTask;
import com.galdarix.library.common.concurrent.ThreadExecutors;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtils;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.NetUtils;
import com.galdarix.library.common.util.permissions.PermissionChecker;
import com.galdarix.library.common.util.permissions.PermissionResult;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.hiwifi.HiWifiDevice;
import com.galdarix.uhome.base.hiwifi.HiWifiDeviceFinder;
import com.galdarix.uhome.base.hiwifi.HiWifiManager;
import com.galdarix.uhome.search.model.DeviceScanListener;
import com.galdarix.uhome.search.model.SearchDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WiFi扫描Helper.
 * 
 *
 */
public class WifiScanner {

    /**
     * 扫描间隔.
     */
    private static final int SCAN_INTERVAL_MS = 5000;

    /**
     * 被扫描设备列表.
     */
    private HashMap<String, SearchDevice> discoveredDevices;

    /**
     * 设备变化监听器.
     */
    private DeviceScanListener scanListener;

    /**
     * wifi Manager.
     */
    private WifiManager wifiManager;

    /**
     * 是否正在扫描.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * 是否运行.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 当前扫描线程.
     */
    private volatile Thread scanThread;

    /**
     * Ssid正则表达式.
     */
    private String ssidPattern = "^uplus-([0-9a-z]{1,6}-){2}\\w{4}-v[0-9]+(-[0-9a-z]{1,6})?$";

    /**
     * ScanResult过滤器,用于过滤WiFi扫描结果.
     */
    private CollectionUtils.Filter<ScanResult> scanResultFilter = new CollectionUtils.Filter<ScanResult>() {
        @Override
        public boolean accept(ScanResult input) {
            // Accepts only SSIDs matching ssidPattern: a fixed prefix, two dash-terminated groups
            // of one to six lowercase letters or digits, four word characters, a dash, a 'v'
            // followed by digits, and an optional dash-separated group.
            return input != null && input.SSID.matches(ssidPattern);
        }
    };

    /**
     * ScanResult转换器.
     */
    private Converter<ScanResult, SearchDevice> scanResultConverter =
            new Converter<ScanResult, SearchDevice>() {
                @Override
                public SearchDevice convert(ScanResult input) {
                    // Throws for the same inputs the filter drops, and builds non-HiWifi devices
                    // with an empty type.
                    if (input == null || TextUtils.isEmpty(input.SSID)
                            || !input.SSID.matches(ssidPattern)) {
                        throw new IllegalArgumentException(
                                "ScanResult should not be null,or invalid scan result");
                    }
                    return buildDevice(input.SSID, false, "");
                }
            };

    /**
     * 扫描权限.
     */
    private static final String[] SCAN_PERMISSIONS = {android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 静态内部类实现单例模式.
     * 
     *
     */
    private static class SingletonHolder {
        private static WifiScanner instance = new WifiScanner();
    }

    /**
     * 获取实例.
     * 
     * @return WifiScanner
     */
    public static WifiScanner getInstance() {
        // The instance is built when this first loads the holder class.
        return WifiScanner.SingletonHolder.instance;
    }

    /**
     * 私有构造函数.
     */
    private WifiScanner() {
        discoveredDevices = new HashMap<>();
    }

    /**
     * 设置扫描监听器.
     * 
     * @param scanListener 监听
     */
    public void setScanListener(DeviceScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * 打开wifi.
     * 
     * @param context 上下文
     * @return boolean true:wifi打开成功 false:wifi打开失败.
     */
    private boolean enableWifi(Context context) {
        boolean enabled = true;
        // Also stores the WifiManager in the field that scanLoop and syncDevices use, so this must
        // run before the scan thread starts.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            // setWifiEnabled can report failure, which doStartScan turns into
            // ERR_USDK_WIFI_NOT_ENABLE.
            enabled = wifiManager.setWifiEnabled(true);
        }

        // HiWifiManager gets the gateway IP and preferences only when Wi-Fi is on.
        if (enabled) {
            // init hi wifi manager
            HiWifiManager.getInstance().setGatewayIp(NetUtils.getGatewayIp(context));
            HiWifiManager.getInstance().setPreferences(context.getSharedPreferences("iot", Context.MODE_PRIVATE));
        }

        return enabled;
    }

    /**
     * WiFi扫描Helper开始.
     */
    public void markRunning() {
        // Until this is called, doStartScan and doStopScan return ERR_USDK_UNSTARTED.
        running.set(true);
    }

    /**
     * 开始扫描.
     * 
     * @param context 上下文
     * @param asyncCallback 异步回调
     */
    public void startScan(final Context context, final ResultCallback asyncCallback) {

        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                // The result is delivered through onPostExecute; a null callback only logs a
                // warning.
                return doStartScan(context);
            }

            @Override
            protected void onPostExecute(ErrorConst error) {
                if (asyncCallback != null) {
                    asyncCallback.onResult(error);
                } else {
                    Logger.warn("startScan callback is null,so give up callback");
                }
            }
        }.execute();

    }

    /**
     * 开始扫描具体实现.
     * 
     * @param context 上下文
     * @return ErrorConst
     */
    private ErrorConst doStartScan(final Context context) {
        // Checks run in this order: context, main thread, running flag, listener, Wi-Fi. The first
        // failure is returned and no thread is started.
        if (null == context) {
            Logger.error("context should not be null when start scan device");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (!running.get()) {
            Logger.info("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        if (null == scanListener) {
            Logger.error("Did not register device scan listener");
            return ErrorConst.ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST;
        }
        if (!enableWifi(context)) {
            Logger.error("Wifi could not enable,so stop scan device");
            return ErrorConst.ERR_USDK_WIFI_NOT_ENABLE;
        }
        // Check and set happen under the monitor, so two concurrent starts cannot both pass; the
        // second gets ERR_USDK_DEVICE_SCANNING.
        synchronized (this) {
            if (scanning.get()) {
                return ErrorConst.ERR_USDK_DEVICE_SCANNING;
            }
            scanning.set(true);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                Logger.info("start scan ScanDevice");
                try {
                    // The permission check runs on the scan thread, and an exception here still
                    // reaches the cleanup in finally.
                    PermissionResult permissionResult =
                            PermissionChecker.getInstance().check(context,SCAN_PERMISSIONS);
                    // Without location permission the listener is told on the main thread. The
                    // loop still runs, but it only reads existing scan results and never requests
                    // a new scan.
                    if (!permissionResult.granted) {
                        Logger.error("No permissions to scan ScanDevice,so stop scan");
                        notifyPermissionResult(permissionResult.permissions,permissionResult.results);
                        scanLoop(false);
                    } else {
                        scanLoop(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // When the loop of the current scan exits or throws, the scanning flag is
                    // cleared and every known device is reported removed.
                    if (scanThread == this) {
                        // A thread that doStopScan or stopRunning has detached finds scanThread
                        // null or set to a newer thread, so it skips cleanup and cannot clear a
                        // newer scan's devices.
                        doStopScan();
                    }
                }
            }
        };
        synchronized (this) {
            // scanThread is set before start, so the thread's finally can compare itself with it.
            scanThread = thread;
        }
        thread.start();
        return ErrorConst.RET_USDK_OK;
    }

    /**
     * 通知调用者未获取到扫描权限.
     */
    private void notifyPermissionResult(final String[] permissions,final String[] results) {
        // scanListener is read when the task runs on the main thread, not when it is posted.
        ThreadExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                scanListener.onPermissionDenied(permissions,results);
            }
        });
    }

    /**
     * 扫描.
     * 
     * @param performActualWifiScan true : 实际扫描wifi. false : 不主动扫描wifi.
     */
    public void scanLoop(boolean performActualWifiScan) {

        // The flag and interrupt status are checked once per round. SystemClock.sleep ignores
        // interrupts, so a stop takes effect only after the current five-second sleep ends.
        while (scanning.get() && !Thread.currentThread().isInterrupted()) {
            if (performActualWifiScan) {
                // This only requests a scan; syncDevices later reads whatever results the system
                // has at that moment.
                wifiManager.startScan();
            }

            HiWifiDeviceFinder.getInstance().findDevices(new HiWifiDeviceFinder.Callback() {
                @Override
                public void onDevicesFound(List<HiWifiDevice> wifiList) {
                    // HiWifi entries need a non-empty type and SSID. Each is built with hiWifi
                    // true and its own type.
                    syncDevices(CollectionUtils.filterAndConvert(wifiList, new CollectionUtils.Filter<HiWifiDevice>() {
                        @Override
                        public boolean accept(HiWifiDevice input) {
                            return input != null && !TextUtils.isEmpty(input.getType())
                                    && !TextUtils.isEmpty(input.getSsid());
                        }
                    }, new Converter<HiWifiDevice, SearchDevice>() {
                        @Override
                        public SearchDevice convert(HiWifiDevice input) {
                            return buildDevice(input.getSsid(), true, input.getType());
                        }
                    }));
                }
            });
            SystemClock.sleep(SCAN_INTERVAL_MS);
        }
    }

    /**
     * 直接通知设备变化.
     * 
     * @param device 变化设备
     * @param added 是否新增
     */
    public void notifyDeviceChange(final SearchDevice device,
            final boolean added) {
        ThreadExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (added) {
                    scanListener.onDeviceAdd(device);
                } else {
                    scanListener.onDeviceRemove(device);
                }
            }
        });
    }

    /**
     * 停止WiFi扫描.
     * 
     * @param asyncCallback 异步回调
     */
    public void stopScan(final ResultCallback asyncCallback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                // Runs the same teardown that a scan thread's finally runs.
                return doStopScan();
            }

            @Override
            protected void onPostExecute(ErrorConst error) {
                if (asyncCallback != null) {
                    asyncCallback.onResult(error);
                } else {
                    Logger.warn("stopScan callback is null,so give up callback");
                }
            }
        }.execute();
    }

    /**
     * 停止WiFi扫描具体实现.
     * 
     * @return ErrorConst
     */
    private ErrorConst doStopScan() {
        Logger.info("stop scan ScanDevice");
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (!running.get()) {
            Logger.info("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }
        // The flag is cleared, the thread is interrupted, every known device is reported removed
        // and the map is emptied, all under the monitor that syncDevices also takes. A round
        // already waiting checks scanning first, so it cannot add devices back.
        synchronized (this) {
            scanning.set(false);
            if (scanThread != null) {
                scanThread.interrupt();
                scanThread = null;
            }
            for (SearchDevice device : discoveredDevices.values()) {
                notifyDeviceChange(device, false);
            }
            discoveredDevices.clear();
        }
        return ErrorConst.RET_USDK_OK;
    }

    /**
     * 同步设备列表.
     * 
     * @param hiWifiScanDevices hiwifi设备
     */
    private synchronized void syncDevices(List<SearchDevice> hiWifiScanDevices) {
        // A round that finishes after a stop returns here without changing the map.
        if (!scanning.get()) {
            return;
        }
        // Snapshot of known devices. Entries seen this round are removed from it, and what remains
        // are the devices missing from this round.
        HashMap<String, SearchDevice> oldDeviceMap =
                new HashMap<>(discoveredDevices);
        // When the result list is null, only HiWifi devices are merged.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<SearchDevice> nextDeviceList = scanResults != null
                ? CollectionUtils.filterAndConvert(scanResults, scanResultFilter, scanResultConverter)
                : new ArrayList<SearchDevice>();
        Logger.info("syncDevices old  <%s>", nextDeviceList.toString());
        Logger.info("syncDevices hiWifiScanDevices <%s>", hiWifiScanDevices.toString());
        // 把hiwifi设备也放进来
        nextDeviceList.removeAll(hiWifiScanDevices);
        nextDeviceList.addAll(hiWifiScanDevices);
        Logger.info("syncDevices new <%s>", nextDeviceList.toString());
        for (SearchDevice device : nextDeviceList) {
            // Example: known {A, B} and this round {B, C}. C is added and reported, B is marked
            // found and has its fields refreshed, and A stays in oldDeviceMap for the missing
            // check.
            SearchDevice discoveredDevice = discoveredDevices.get(device.getSsid());
            if (discoveredDevice == null) {
                // 新加入设备
                discoveredDevices.put(device.getSsid(), device);
                notifyDeviceChange(device, true);
            } else {
                // 更新设备
                oldDeviceMap.remove(discoveredDevice.getSsid());
                discoveredDevice.markFound();

                // 保证理论上不会出现的数据同步配置
                if (!discoveredDevice.getDevId().equals(device.getDevId())) {
                    Logger.info("syncDevices %s devId change to %s", device.getSsid(), device.getDevId());
                    discoveredDevice.setDevId(device.getDevId());
                }
                if (!discoveredDevice.getConfigType().equals(device.getConfigType())) {
                    Logger.info("syncDevices  %s ConfigType change to %s", device.getSsid(), device.getConfigType());
                    discoveredDevice.setConfigType(device.getConfigType());
                }
                if (discoveredDevice.isSupportNoPwdConfig() != device.isSupportNoPwdConfig()) {
                    Logger.info("syncDevices %s SupportNoPwdConfig change to %s", device.getSsid(),
                            device.isSupportNoPwdConfig());
                    discoveredDevice.setSupportNoPwdConfig(device.isSupportNoPwdConfig());
                }

            }
        }
        // 设备被移除
        for (SearchDevice device : oldDeviceMap.values()) {
            // Missing devices are marked each round but are removed and reported only once isLost
            // is true, so a device that misses a single round can stay listed.
            device.markMissing();
            if (device.isLost()) {
                discoveredDevices.remove(device.getSsid());
                notifyDeviceChange(device, false);
            }
        }
        oldDeviceMap.clear();
        nextDeviceList.clear();
    }

    /**
     * 解析生成设备.
     * 
     * @param s ssid
     * @param hiWifi 是否是hi wifi
     * @param type hi wfi类型
     * @return SearchDevice
     */
    public SearchDevice buildDevice(String s, boolean hiWifi, String type) {
        // Expects at least five dash-separated parts. Example: 'prefix-ab-cd-1234-v2-x9z' splits
        // into six parts, so tail is 'x9z', uid is the SSID without '-x9z', 'v2' becomes '2', and
        // with hiWifi true the no-password flag is set because tail ends in 'z'. A five-part SSID
        // gives an empty tail, uses the whole SSID as uid, and leaves that flag false.
        String[] strings = s.split("-");
        String tail = strings.length == 6 ? strings[5] : "";
        String uid = strings.length == 6 ? s.substring(0, s.lastIndexOf("-")) : s;
        return new SearchDevice(strings[1], strings[2], strings[3], strings[4].substring(1),
                tail, s, uid, hiWifi && tail.endsWith("z"), type);
    }

    /**
     * 释放资源.
     */
    public synchronized void stopRunning() {
        // This makes later start and stop calls return ERR_USDK_UNSTARTED. It also clears the
        // scanning flag so an active loop ends.
        this.running.set(false);
        // Unlike doStopScan, this sends no removal notices and leaves discoveredDevices as it is.
        // Nulling scanThread makes the exiting thread skip its own cleanup.
        this.scanning.set(false);
        if (scanThread != null) {
            scanThread.interrupt();
            scanThread = null;
        }
    }
}
