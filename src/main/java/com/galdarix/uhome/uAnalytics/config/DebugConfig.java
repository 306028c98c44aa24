package com.galdarix.uhome.uAnalytics.config;

public class DebugConfig {
	/** Turns on extra error logging in DeviceUtils. */
	public static boolean DEBUG = false;
}
