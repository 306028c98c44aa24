// Replacement for the uSDK search layer (com.galdarix.uhome.search): told when the Wi-Fi scan finds
// or loses a device waiting to be configured.
package com.galdarix.uhome.search.model;

public interface DeviceScanListener {
    void onDeviceAdd(SearchDevice device);

    void onDeviceRemove(SearchDevice device);

    void onPermissionDenied(String[] permissions, String[] results);
}
