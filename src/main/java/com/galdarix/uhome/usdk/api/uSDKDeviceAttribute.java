package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceAttribute;
import com.galdarix.uhome.control.base.device.DeviceCallback;

/**
 * One attribute of a device (name and value), as the app writes and reads it.
 */
public class uSDKDeviceAttribute extends DeviceAttribute {

	public uSDKDeviceAttribute(String name, String value) {
		super(name, value);
	}

	/** The attribute as the device reported it. */
	public uSDKDeviceAttribute(DeviceCallback reported) {
		super(reported.getName(), reported.getValue());
	}

	public String getAttrname() {
		return getName();
	}

	public String getAttrvalue() {
		return getValue();
	}
}
