package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * Told when devices are added or removed, bound or unbound, and when the cloud connection changes.
 */
public interface IuSDKDeviceManagerListener {
	void onDevicesAdd(List<uSDKDevice> devices);

	void onDevicesRemove(List<uSDKDevice> devices);

	void onDeviceBind(String deviceId);

	void onDeviceUnBind(String deviceId);

	void onCloudConnectionStateChange(uSDKCloudConnectionState state);
}
