// Replacement for the uSDK search layer (com.galdarix.uhome.search): passes the native search's
// announcements to the registered callbacks.
package com.galdarix.uhome.search.callback;

import com.galdarix.uhome.search.model.DeviceInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceCallbackRegistry {
    private static final DeviceCallbackRegistry INSTANCE = new DeviceCallbackRegistry();
    private final CopyOnWriteArrayList<DeviceCallback> callbacks = new CopyOnWriteArrayList<DeviceCallback>();

    public static DeviceCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void registerCallback(DeviceCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyDeviceUpdate(DeviceInfo deviceInfo) {
        for (DeviceCallback callback : callbacks) {
            callback.notifyDeviceUpdate(deviceInfo);
        }
    }

    public void notifyDeviceDelete(String deviceId, int reason) {
        for (DeviceCallback callback : callbacks) {
            callback.notifyDeviceDelete(deviceId, reason);
        }
    }
}
