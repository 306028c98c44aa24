package com.galdarix.uhome.usdk.api;

/**
 * A result code with the device's own (second) error id.
 */
public class uSDKErrorInfo {
	public uSDKErrorConst errorConst;
	public int error_info_id;
}
