// Replacement for the uSDK search layer (com.galdarix.uhome.search): the public search API. LAN
// search is search.service.SearchManager, the scan for devices waiting to be configured is
// search.service.WifiScanner; this class only adapts their listeners and results.
package com.galdarix.uhome.search.api;

import android.content.Context;

import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.search.service.WifiScanner;

import java.util.ArrayList;

public class SearchManager {
    private static final SearchManager INSTANCE = new SearchManager();

    public static SearchManager getInstance() {
        return INSTANCE;
    }

    private static com.galdarix.uhome.search.service.SearchManager lan() {
        return com.galdarix.uhome.search.service.SearchManager.getInstance();
    }

    public void setDeviceListener(final DeviceListener listener) {
        lan().setDeviceListener(listener == null ? null : new com.galdarix.uhome.search.model.DeviceListener() {
            @Override
            public void onDeviceAdd(com.galdarix.uhome.search.model.DeviceInfo deviceInfo) {
                listener.onDeviceAdd(deviceInfo);
            }

            @Override
            public void onDeviceUpdate(com.galdarix.uhome.search.model.DeviceInfo deviceInfo) {
                listener.onDeviceUpdate(deviceInfo);
            }

            @Override
            public void onDeviceRemove(com.galdarix.uhome.search.model.DeviceInfo deviceInfo, int reason) {
                listener.onDeviceDel(deviceInfo, reason);
            }
        });
    }

    /** The devices the LAN search knows now. */
    public ArrayList<DeviceInfo> getDeviceList() {
        return new ArrayList<DeviceInfo>(lan().filterDevices(null));
    }

    /** Starts the LAN search (again); the result is reported to callback. */
    public void startSearch(ResultCallback callback) {
        lan().startServiceAsync(callback);
    }

    public void stopSearch(ResultCallback callback) {
        lan().stopServiceAsync(callback);
    }

    public void setDeviceScanListener(final DeviceScanListener listener) {
        WifiScanner.getInstance().setScanListener(listener == null ? null : new com.galdarix.uhome.search.model.DeviceScanListener() {
            @Override
            public void onDeviceAdd(com.galdarix.uhome.search.model.SearchDevice device) {
                listener.onDeviceScanned(device);
            }

            @Override
            public void onDeviceRemove(com.galdarix.uhome.search.model.SearchDevice device) {
                listener.onDeviceRemoved(device);
            }

            @Override
            public void onPermissionDenied(String[] permissions, String[] results) {
                listener.onPermissionDenied(permissions, results);
            }
        });
    }

    public void startScan(Context context, final ErrorCallback callback) {
        WifiScanner.getInstance().startScan(context, toResult(callback));
    }

    public void stopScan(final ErrorCallback callback) {
        WifiScanner.getInstance().stopScan(toResult(callback));
    }

    private static ResultCallback toResult(final ErrorCallback callback) {
        return callback == null ? null : new ResultCallback() {
            @Override
            public void onResult(ErrorConst error) {
                callback.onResult(error);
            }
        };
    }
}
