// Replacement for the uSDK control layer (com.galdarix.uhome.control): states of the connection to
// the device cloud. control.cloud.state.CloudConnectionState is the same set (this enum implements
// it), and usdk.api.uSDKCloudConnectionState wraps it.
package com.galdarix.uhome.control.cloud.api;

public enum CloudConnectionState implements com.galdarix.uhome.control.cloud.state.CloudConnectionState {
    CLOUD_CONNECTION_STATE_UNCONNECTED("未连接"),
    CLOUD_CONNECTION_STATE_CONNECTING("连接中"),
    CLOUD_CONNECTION_STATE_CONNECTED("已连接"),
    CLOUD_CONNECTION_STATE_CONNECT_FAILED("连接失败");

    private final String description;

    CloudConnectionState(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
