package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceAttribute;

/**
 * One argument (name and value) of a device operation.
 */
public class uSDKArgument extends DeviceAttribute {
	public uSDKArgument(String name, String value) {
		super(name, value);
	}
}
