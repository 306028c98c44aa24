package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * What the app knows of a device without talking to it: its id (the MAC), its type id (uplusId)
 * and whether it is online. uSDKDevice adds the channels.
 */
public class uSDKDeviceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deviceId;
	private String uplusId;
	private boolean online;
	private transient uSDKTransparentMessage transparentMessage;

	/** For devices that fill in their ids from their channels. */
	protected uSDKDeviceInfo() {
	}

	public uSDKDeviceInfo(String deviceId, String uplusId, boolean online) {
		this.deviceId = deviceId;
		this.uplusId = uplusId;
		this.online = online;
	}

	public String getDeviceId() {
		return deviceId;
	}

	protected void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/** The device id is the device's MAC. */
	public String getDeviceMac() {
		return deviceId;
	}

	public String getUplusId() {
		return uplusId;
	}

	protected void setUplusId(String uplusId) {
		this.uplusId = uplusId;
	}

	/** Type of the device's Wi-Fi module software; "" when unknown. */
	public String getSoftwareType() {
		return "";
	}

	/** Same as getSoftwareType(). */
	public String getSmartLinkPlatform() {
		return getSoftwareType();
	}

	/** The last pass-through message the device sent, or null. */
	public uSDKTransparentMessage getTransparentMessage() {
		return transparentMessage;
	}

	void setTransparentMessage(uSDKTransparentMessage message) {
		this.transparentMessage = message;
	}

	@Override
	public String toString() {
		return "uSDKDeviceInfo{" + deviceId + ", " + uplusId + ", online=" + online + "}";
	}
}
