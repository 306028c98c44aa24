package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.core.SmartDeviceInfo;

/**
 * One name/value item describing a smart device this phone registers.
 */
public class DeviceSummary extends SmartDeviceInfo {
	public DeviceSummary(String name, String value) {
		super(name, value);
	}
}
