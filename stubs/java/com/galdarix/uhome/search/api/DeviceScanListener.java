// Replacement for the uSDK search layer (com.galdarix.uhome.search): the public form of the scan
// listener.
package com.galdarix.uhome.search.api;

public interface DeviceScanListener {
    void onDeviceScanned(SearchDevice device);

    void onDeviceRemoved(SearchDevice device);

    void onPermissionDenied(String[] permissions, String[] results);
}
