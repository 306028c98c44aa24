package com.galdarix.uhome.usdk.api;

import java.util.ArrayList;

/**
 * Keeps the devices of the wanted families (see DeviceListUtils.filterByType: no types, or
 * ALL_TYPE among them, keeps all).
 */
public class DeviceTypeFilter {
	public static ArrayList<uSDKDevice> filter(ArrayList<uSDKDevice> devices, ArrayList<uSDKDeviceTypeConst> types) {
		return DeviceListUtils.filterByType(devices, types);
	}
}
