package com.galdarix.uhome.usdk.api;

/**
 * Whether the LAN link to a device is secured; UNKNOWN without a LAN link.
 */
public enum uSDKDeviceSecurityConst {
	SAFE, UNSAFE, UNKNOWN
}
