/*
 * A single sink for all device and session events. DeviceNotifier and DeviceListenerDispatcher
 * call it, after the matching direct listener where there is one.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Every device event of the SDK, for subscribers that take them all (MessageSubscriber).
 */
public interface DeviceEventCallback {
	void onReady();

	void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms);

	void onCloudConnectionStateChange(uSDKCloudConnectionState state);

	void onDeviceAttributesChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes);

	/**
	 * error is passed through unchanged from DeviceNotifier.notifyStatusChanged.
	 */
	void onDeviceStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int error);

	void onDevicesInfoChange(List<uSDKDevice> devices);

	/**
	 * From DeviceListenerDispatcher the list is never empty. When types were given, it holds only
	 * those families.
	 */
	void onDevicesAdd(List<uSDKDevice> devices);

	void onDevicesRemove(List<uSDKDevice> devices);

	void onDeviceBind(String token, String deviceId);

	void onDeviceUnbind(String token, String deviceId);

	/**
	 * DeviceListenerDispatcher sends "invalid token" here when the cloud refuses the user's token.
	 */
	void onSessionException(String message);

	void onBusinessMessage(String message);

	void onSubDevicesChange(uSDKDevice device, ArrayList<uSDKDevice> subDevices);
}
