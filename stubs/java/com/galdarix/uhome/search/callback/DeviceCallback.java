// Replacement for the uSDK search layer (com.galdarix.uhome.search): receives the native search's
// device announcements.
package com.galdarix.uhome.search.callback;

import com.galdarix.uhome.search.model.DeviceInfo;

public interface DeviceCallback {
    void notifyDeviceUpdate(DeviceInfo deviceInfo);

    void notifyDeviceDelete(String deviceId, int reason);
}
