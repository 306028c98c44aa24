package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Told about the smart-device cloud connection and this phone's smart devices in it.
 */
public interface ConnectionListener {
	void onCloudStateChanged(int state);

	void onDeviceAdded(String deviceId);

	void onDeviceRemoved(String deviceId);
}
