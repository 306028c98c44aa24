// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): told when a smart device of this phone
// is added to or removed from the cloud.
package com.galdarix.uhome.smart.api.callback;

public interface SmartDeviceListener {
    void onDeviceAdd(String deviceId);

    void onDeviceRemove(String deviceId);

    void onError(int error);
}
