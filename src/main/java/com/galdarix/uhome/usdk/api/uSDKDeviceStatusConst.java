package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceStatus;

/**
 * Status of a device as the app sees it. The names are those of the control layer's DeviceStatus
 * (whose labels getValue shows). The older API's STATUS_ONLINE ("online, not connected") is the same
 * constant as STATUS_UNCONNECT, as DeviceStatus.fromBoolean maps online to STATUS_UNCONNECT.
 */
public final class uSDKDeviceStatusConst {
	public static final uSDKDeviceStatusConst STATUS_UNCONNECT = new uSDKDeviceStatusConst(DeviceStatus.STATUS_UNCONNECT);
	public static final uSDKDeviceStatusConst STATUS_OFFLINE = new uSDKDeviceStatusConst(DeviceStatus.STATUS_OFFLINE);
	public static final uSDKDeviceStatusConst STATUS_CONNECTING = new uSDKDeviceStatusConst(DeviceStatus.STATUS_CONNECTING);
	public static final uSDKDeviceStatusConst STATUS_CONNECTED = new uSDKDeviceStatusConst(DeviceStatus.STATUS_CONNECTED);
	public static final uSDKDeviceStatusConst STATUS_READY = new uSDKDeviceStatusConst(DeviceStatus.STATUS_READY);
	public static final uSDKDeviceStatusConst STATUS_ONLINE = STATUS_UNCONNECT;

	private static final uSDKDeviceStatusConst[] ALL = {STATUS_UNCONNECT, STATUS_OFFLINE, STATUS_CONNECTING,
			STATUS_CONNECTED, STATUS_READY};

	private final DeviceStatus status;

	private uSDKDeviceStatusConst(DeviceStatus status) {
		this.status = status;
	}

	public String name() {
		return status.name();
	}

	public String getValue() {
		return status.getLabel();
	}

	/** Online: reachable, whether or not the app is connected to it. */
	public boolean isOnline() {
		return this != STATUS_OFFLINE;
	}

	/** An unknown or null name gives STATUS_UNCONNECT. */
	public static uSDKDeviceStatusConst getInstance(String name) {
		DeviceStatus found = DeviceStatus.fromName(name);
		for (uSDKDeviceStatusConst each : ALL) {
			if (each.status == found) {
				return each;
			}
		}
		return STATUS_UNCONNECT;
	}

	/** The older API's online flag: 1 online, anything else offline. */
	public static uSDKDeviceStatusConst getInstance(Integer online) {
		return getInstance(DeviceStatus.fromBoolean(online != null && online == 1).name());
	}

	@Override
	public String toString() {
		return name();
	}
}
