// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): told about the smart-device cloud
// connection and the phone's smart devices in it.
package com.galdarix.uhome.smart.core.listener;

public interface SmartCloudListener {
    void onCloudState(int state);

    void onDeviceAdd(String deviceId);

    void onDeviceRemove(String deviceId);
}
