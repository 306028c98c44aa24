package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Told when a device object is destroyed.
 */
public abstract class DeviceDelListener {
	public abstract void onDeviceDelete(String deviceId);
}
