package com.galdarix.uhome.usdk.api;

import android.os.Handler;

import java.util.List;

/**
 * The older, Handler based subscription API: device events arrive as Messages (what =
 * MessageSubscriber.MSG_*, obj = a map keyed by device id, or a device list). It is
 * MessageSubscriber under its older names.
 */
public class uSDKNotificationCenter {
	private static final uSDKNotificationCenter INSTANCE = new uSDKNotificationCenter();

	public static uSDKNotificationCenter defaultCenter() {
		return INSTANCE;
	}

	private static MessageSubscriber subscriber() {
		return MessageSubscriber.getInstance();
	}

	/** Connects to the devices with these MACs and sends their status, attribute and alarm messages to handler. */
	public uSDKErrorConst subscribeDevice(Handler handler, List<String> deviceMacs) {
		return subscriber().subscribeDevices(handler, deviceMacs);
	}

	/** Disconnects from the devices with these MACs. */
	public void unSubscribeDeviceMessage(List<String> deviceMacs) {
		subscriber().unsubscribeDevices(deviceMacs);
	}

	/** Sends the device list of this family (now and on every change) to handler. */
	public void subscribeDeviceListChanged(Handler handler, uSDKDeviceTypeConst type) {
		subscriber().subscribeDeviceList(handler, type);
	}

	public void unSubscribeDeviceListChanged() {
		subscriber().unsubscribeDeviceList();
	}

	public void subscribeBusissnessMessage(Handler handler) {
		subscriber().subscribeBusiness(handler);
	}
}
