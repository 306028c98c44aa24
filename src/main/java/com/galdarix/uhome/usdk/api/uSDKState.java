package com.galdarix.uhome.usdk.api;

/**
 * Run state of the smart-device service (names as smart.model.SdkState).
 */
public enum uSDKState {
	STATE_UNSTART, STATE_STARTING, STATE_STARTED;

	/** An unknown or null name gives STATE_UNSTART. */
	public static uSDKState getInstance(String name) {
		try {
			return uSDKState.valueOf(name);
		} catch (Exception e) {
			return STATE_UNSTART;
		}
	}
}
