package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceStatus;

/**
 * Status of a device as the app sees it. The names are those of the control layer's DeviceStatus
 * (whose labels getValue shows); STATUS_ONLINE is the older API's "online, not connected".
 */
public enum uSDKDeviceStatusConst {
	STATUS_UNCONNECT(DeviceStatus.STATUS_UNCONNECT),
	STATUS_OFFLINE(DeviceStatus.STATUS_OFFLINE),
	STATUS_CONNECTING(DeviceStatus.STATUS_CONNECTING),
	STATUS_CONNECTED(DeviceStatus.STATUS_CONNECTED),
	STATUS_READY(DeviceStatus.STATUS_READY),
	STATUS_ONLINE(null);

	private final DeviceStatus status;

	private uSDKDeviceStatusConst(DeviceStatus status) {
		this.status = status;
	}

	public String getValue() {
		return status == null ? "在线" : status.getLabel();
	}

	/** Online: reachable, whether or not the app is connected to it. */
	public boolean isOnline() {
		return this != STATUS_UNCONNECT && this != STATUS_OFFLINE;
	}

	/** An unknown or null name gives STATUS_UNCONNECT. */
	public static uSDKDeviceStatusConst getInstance(String name) {
		try {
			return uSDKDeviceStatusConst.valueOf(name);
		} catch (Exception e) {
			return STATUS_UNCONNECT;
		}
	}

	/** The older API's online flag: 1 online, anything else offline. */
	public static uSDKDeviceStatusConst getInstance(Integer online) {
		return online != null && online == 1 ? STATUS_ONLINE : STATUS_OFFLINE;
	}
}
