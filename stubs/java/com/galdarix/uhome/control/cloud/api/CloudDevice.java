// Replacement for the uSDK control layer (com.galdarix.uhome.control): the public name of a cloud
// channel (control.cloud.device.CloudDevice).
package com.galdarix.uhome.control.cloud.api;

public class CloudDevice extends com.galdarix.uhome.control.cloud.device.CloudDevice {
    CloudDevice(CloudUser user, String deviceId, String uplusId) {
        super(user, deviceId, uplusId);
    }
}
