// Replacement for the uSDK control layer (com.galdarix.uhome.control): what the device cloud tells a
// connected user.
package com.galdarix.uhome.control.cloud.api;

public interface CloudUserListener {
    void onDeviceBind(String token, String deviceId, String uplusId);

    void onDeviceUnbind(String token, String deviceId);

    void onInvalidToken(String token);

    void onTokenUpdate(String token);

    void onConnectionStateChange(CloudConnectionState state);
}
