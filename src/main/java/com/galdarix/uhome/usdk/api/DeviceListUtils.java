/*
 * Filters SDK device lists by type and converts between DeviceSummary and SmartDeviceInfo lists.
 * MessageSubscriber uses the type filter before it pushes the current device list.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.util.CollectionUtils;
import com.galdarix.uhome.smart.core.SmartDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListUtils {
	
	/**
	 * Returns the input list itself, not a filtered one, when either argument is null, when types
	 * is empty, or when types includes ALL_TYPE. Otherwise it keeps only the devices whose
	 * getType() appears in types.
	 */
	public static ArrayList<uSDKDevice> filterByType(ArrayList<uSDKDevice> deviceList, final ArrayList<uSDKDeviceTypeConst> types) {
		if (deviceList == null || types == null || types.isEmpty()) {
			return deviceList;
		}
		if (types.contains(uSDKDeviceTypeConst.ALL_TYPE)) {
			return deviceList;
		}
		return CollectionUtils.filter(deviceList, new CollectionUtils.Filter<uSDKDevice>() {
			@Override
			public boolean accept(uSDKDevice device) {
				return types.contains(device.getType());
			}
		});
	}
	
	
	
	/**
	 * For addAll to compile, DeviceSummary must be a SmartDeviceInfo subtype, so the elements are
	 * added as they are. A null input yields an empty list.
	 */
	public static ArrayList<SmartDeviceInfo> toSmartInfos(List<DeviceSummary> info) {
		if (info == null) {
			info = new ArrayList<DeviceSummary>(0);
		}
		ArrayList<SmartDeviceInfo> smartInfos = new ArrayList<SmartDeviceInfo>(info.size());
		smartInfos.addAll(info);
		return smartInfos;
	}

	/**
	 * Rebuilds each entry from its name and value only. A null input yields an empty list.
	 */
	public static ArrayList<DeviceSummary> toDeviceInfos(List<SmartDeviceInfo> smartInfos) {
		if (smartInfos == null) {
			smartInfos = new ArrayList<SmartDeviceInfo>(0);
		}
		ArrayList<DeviceSummary> info = new ArrayList<DeviceSummary>(smartInfos.size());
		for (SmartDeviceInfo smartInfo : smartInfos) {
			info.add(new DeviceSummary(smartInfo.getName(), smartInfo.getValue()));
		}
		return info;
	}


}
