/*
 * Lists the kinds of device network, each with a display label, and provides lookups that fall
 * back to NET_LOCAL.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceNetTypeConst {
	NET_REMOTE("远程"), // 远程
	NET_LOCAL("本地"), // 本地
	NET_NOUMENON("本机"); // 本机

	private final String content;
	private uSDKDeviceNetTypeConst(String content) {
		this.content = content;
	}

	public String getValue() {
		return content;
	}

	public static uSDKDeviceNetTypeConst getInstance(String name) {
		try {
			return uSDKDeviceNetTypeConst.valueOf(name);
		} catch (Exception e) {
			return uSDKDeviceNetTypeConst.NET_LOCAL;
		}
	}

	/**
	 * Uses declaration order: 0 is NET_REMOTE, 1 is NET_LOCAL and 2 is NET_NOUMENON. Any other
	 * index, such as 3 or -1, gives NET_LOCAL.
	 */
	public static uSDKDeviceNetTypeConst getInstance(int value) {
		try {
			return uSDKDeviceNetTypeConst.values()[value];
		} catch (Exception e) {
			return uSDKDeviceNetTypeConst.NET_LOCAL;
		}
	}
}
