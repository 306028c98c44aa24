package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.NetQuality;

/**
 * Quality of a device's Wi-Fi link (names as the control layer's NetQuality).
 */
public enum uSDKDeviceNetQuality {
	NONE, POOR, FAIR, GOOD, EXCELLENT;

	public static uSDKDeviceNetQuality getNetQuality(NetQuality quality) {
		return quality == null ? NONE : uSDKDeviceNetQuality.valueOf(quality.name());
	}
}
