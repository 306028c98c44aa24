package com.galdarix.uhome.usdk.api.interfaces;

/**
 * The device manager's form of DeviceDelListener.
 */
public abstract class IDeviceDelListener extends DeviceDelListener {
	public abstract void onDeviceDel(String deviceId);

	@Override
	public void onDeviceDelete(String deviceId) {
		onDeviceDel(deviceId);
	}
}
