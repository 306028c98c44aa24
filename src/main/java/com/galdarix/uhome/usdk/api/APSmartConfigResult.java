package com.galdarix.uhome.usdk.api;

/**
 * Outcome of a device configuration: the result code, the device found on the network (if any) and
 * the module's scm tag.
 */
public class APSmartConfigResult {
	private volatile uSDKErrorConst result_error;
	private volatile uSDKDevice device;
	private volatile String scm;

	public uSDKErrorConst getResult_error() {
		return result_error;
	}

	public void setResult_error(uSDKErrorConst result_error) {
		this.result_error = result_error;
	}

	public uSDKDevice getDevice() {
		return device;
	}

	public void setDevice(uSDKDevice device) {
		this.device = device;
	}

	public String getScm() {
		return scm;
	}

	public void setScm(String scm) {
		this.scm = scm;
	}
}
