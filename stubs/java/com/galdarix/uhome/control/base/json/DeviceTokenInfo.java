// Replacement for the uSDK control layer (com.galdarix.uhome.control): a device access token of a user.
package com.galdarix.uhome.control.base.json;

public class DeviceTokenInfo {
    private final String deviceId;
    private final String token;

    public DeviceTokenInfo(String deviceId, String token) {
        this.deviceId = deviceId;
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
