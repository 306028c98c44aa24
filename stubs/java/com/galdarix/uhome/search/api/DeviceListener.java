// Replacement for the uSDK search layer (com.galdarix.uhome.search): the public form of the LAN
// search listener.
package com.galdarix.uhome.search.api;

public interface DeviceListener {
    void onDeviceAdd(DeviceInfo deviceInfo);

    void onDeviceDel(DeviceInfo deviceInfo, int reason);

    void onDeviceUpdate(DeviceInfo deviceInfo);
}
