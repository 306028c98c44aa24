// Replacement for the uSDK control layer (com.galdarix.uhome.control): the public name of a smart
// device channel (control.noumenon.device.NoumenonDevice).
package com.galdarix.uhome.control.noumenon.api;

public class NoumenonDevice extends com.galdarix.uhome.control.noumenon.device.NoumenonDevice {
    public NoumenonDevice(String deviceId, String uplusId) {
        super(deviceId, uplusId);
    }
}
