package com.galdarix.uhome.usdk.api;

/**
 * How a device gets its router: SmartLink broadcast or the device's own access point.
 */
public enum uSDKDeviceConfigModeConst {
	CONFIG_MODE_SMARTCONFIG, CONFIG_MODE_SOFTAP
}
