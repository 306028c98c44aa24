package com.galdarix.uhome.usdk.api;

/**
 * The command set a device speaks (names as base.api.ApiInfo).
 */
public enum AppProtocolType {
	APP_PROT_STD, APP_PROT_SIXID;

	/** An unknown or null name gives APP_PROT_STD. */
	public static AppProtocolType fromName(String name) {
		try {
			return AppProtocolType.valueOf(name);
		} catch (Exception e) {
			return APP_PROT_STD;
		}
	}
}
