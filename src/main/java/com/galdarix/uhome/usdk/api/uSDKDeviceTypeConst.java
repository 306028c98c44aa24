package com.galdarix.uhome.usdk.api;

/**
 * Appliance families. The names are those of the base layer's DeviceType; ALL_TYPE stands for every
 * family in filters.
 */
public enum uSDKDeviceTypeConst {
	ALL_TYPE("全部设备"),
	UNKNOWN("未知设备"),
	WINE_CABINET("酒柜"),
	COMMERCIAL_AIRCONDITION("商用空调");

	private final String value;

	private uSDKDeviceTypeConst(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** An unknown or null name gives UNKNOWN. */
	public static uSDKDeviceTypeConst getInstance(String name) {
		try {
			return uSDKDeviceTypeConst.valueOf(name);
		} catch (Exception e) {
			return UNKNOWN;
		}
	}
}
