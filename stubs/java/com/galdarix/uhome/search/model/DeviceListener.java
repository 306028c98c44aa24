// Replacement for the uSDK search layer (com.galdarix.uhome.search): told when the LAN search finds,
// updates or loses a device.
package com.galdarix.uhome.search.model;

public interface DeviceListener {
    void onDeviceAdd(DeviceInfo deviceInfo);

    void onDeviceUpdate(DeviceInfo deviceInfo);

    /** reason 65537: the search service stopped. */
    void onDeviceRemove(DeviceInfo deviceInfo, int reason);
}
