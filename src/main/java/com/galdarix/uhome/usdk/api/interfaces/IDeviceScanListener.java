package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.ConfigurableDevice;

/**
 * Told when the scan finds or loses a device waiting to be configured.
 */
public interface IDeviceScanListener {
	void onDeviceScanned(ConfigurableDevice device);

	void onDeviceRemoved(ConfigurableDevice device);

	void onPermissionDenied(String[] permissions, String[] results);
}
