/*
 * Mirrors the cloud module's connection states as a public enum. Descriptions come from the
 * wrapped CloudConnectionState, and names are parsed with a fallback.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.control.cloud.state.CloudConnectionState;

public enum uSDKCloudConnectionState {
	CLOUD_CONNECTION_STATE_UNCONNECTED(CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED),
	CLOUD_CONNECTION_STATE_CONNECTING(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTING),
	CLOUD_CONNECTION_STATE_CONNECTED(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED),
	CLOUD_CONNECTION_STATE_CONNECT_FAILED(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED);

	private CloudConnectionState cloudConnectionState;

	private uSDKCloudConnectionState(CloudConnectionState cloudConnectionState) {
		this.cloudConnectionState = cloudConnectionState;
	}

	public String getDescription() {
		return cloudConnectionState.getDescription();
	}

	/**
	 * Any name that matches no constant, including null, makes valueOf throw, and the method then
	 * returns CLOUD_CONNECTION_STATE_UNCONNECTED. As a result, callers never get null.
	 */
	public static uSDKCloudConnectionState getInstance(String name) {
		Logger.debug("CloudConnectionState getInstance:" + name);
		try {
			return uSDKCloudConnectionState.valueOf(name);
		} catch (Exception e) {
			return uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED;
		}
	}
}
