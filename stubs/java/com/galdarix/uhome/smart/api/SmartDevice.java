// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): a smart device this phone registered with
// the cloud, as the device manager sees it.
package com.galdarix.uhome.smart.api;

public interface SmartDevice {
    String getDeviceId();

    String getUplusId();
}
