// Replacement for the uSDK control layer (com.galdarix.uhome.control): the state layer's view of
// the cloud connection states; the constants are those of control.cloud.api.CloudConnectionState.
package com.galdarix.uhome.control.cloud.state;

public interface CloudConnectionState {
    CloudConnectionState CLOUD_CONNECTION_STATE_UNCONNECTED =
            com.galdarix.uhome.control.cloud.api.CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED;
    CloudConnectionState CLOUD_CONNECTION_STATE_CONNECTING =
            com.galdarix.uhome.control.cloud.api.CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTING;
    CloudConnectionState CLOUD_CONNECTION_STATE_CONNECTED =
            com.galdarix.uhome.control.cloud.api.CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED;
    CloudConnectionState CLOUD_CONNECTION_STATE_CONNECT_FAILED =
            com.galdarix.uhome.control.cloud.api.CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED;

    String getDescription();
}
