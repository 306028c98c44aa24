/*
 * Maps the internal ErrorConst codes onto public result codes by enum name, and adds the older
 * API's own numeric codes. Each constant holds an id, a text and a second id. getErrorConst finds
 * a constant by name through getInstance, then writes the internal code's three values into that
 * constant, so what a constant reports can change after any conversion.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result codes of the uSDK API. Each code of the internal ErrorConst has a code of the same name
 * here (getErrorConst carries its id, value and second id over); the RET_USDK_*_ERR codes are the
 * names the older API used.
 */
public enum uSDKErrorConst {
	RET_USDK_OK(ErrorConst.RET_USDK_OK),
	ERR_INTERNAL(ErrorConst.ERR_INTERNAL),
	ERR_MODULE_UNSTARTED(ErrorConst.ERR_MODULE_UNSTARTED),
	ERR_USDK_UNSTARTED(ErrorConst.ERR_USDK_UNSTARTED),
	ERR_USDK_STARTING(ErrorConst.ERR_USDK_STARTING),
	ERR_USDK_INVALID_PARAM(ErrorConst.ERR_USDK_INVALID_PARAM),
	ERR_USDK_TIMEOUT(ErrorConst.ERR_USDK_TIMEOUT),
	ERR_USDK_NOT_SUPPORT(ErrorConst.ERR_USDK_NOT_SUPPORT),
	ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD),
	ERR_USDK_WIFI_NOT_ENABLE(ErrorConst.ERR_USDK_WIFI_NOT_ENABLE),
	ERR_USDK_DEVICE_NOT_FOUND(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND),
	ERR_USDK_DEVICE_NOT_LOCAL(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL),
	ERR_USDK_DEVICE_IS_BUSY(ErrorConst.ERR_USDK_DEVICE_IS_BUSY),
	ERR_USDK_DEVICE_ALREADY_CONNECTED(ErrorConst.ERR_USDK_DEVICE_ALREADY_CONNECTED),
	ERR_USDK_DEVICE_NOT_CONNECTED(ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED),
	ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE(ErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE),
	ERR_USDK_DEVICE_AUTHORIZE_ERROR(ErrorConst.ERR_USDK_DEVICE_AUTHORIZE_ERROR),
	ERR_USDK_DEVICE_SCANNING(ErrorConst.ERR_USDK_DEVICE_SCANNING),
	ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST(ErrorConst.ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST),
	ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS),
	ERR_USDK_SMARTCONFIG_BE_CANCELED(ErrorConst.ERR_USDK_SMARTCONFIG_BE_CANCELED),
	ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE(ErrorConst.ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE),
	ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE(ErrorConst.ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE),
	ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID(ErrorConst.ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID),
	ERR_USDK_UGW_DEVICE_ADDING(ErrorConst.ERR_USDK_UGW_DEVICE_ADDING),
	ERR_USDK_UGW_DEVICE_ALREADY_ADD(ErrorConst.ERR_USDK_UGW_DEVICE_ALREADY_ADD),
	ERR_USDK_GATEWAY_IS_CONNECTED(ErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED),
	ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST),
	ERR_USDK_REMOTE_DEVICE_DUPLICATE(ErrorConst.ERR_USDK_REMOTE_DEVICE_DUPLICATE),
	ERR_USDK_BIND_DEVICE_ERROR(ErrorConst.ERR_USDK_BIND_DEVICE_ERROR),
	ERR_USDK_BIND_DEVICE_IS_CANCELED(ErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED),
	ERR_USDK_BIND_DEVICE_TIMEOUT(ErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT),
	ERR_USDK_GET_BINDINFO_TIMEOUT(ErrorConst.ERR_USDK_GET_BINDINFO_TIMEOUT),
	ERR_USDK_DEVICE_IS_IN_BINDING(ErrorConst.ERR_USDK_DEVICE_IS_IN_BINDING),
	ERR_USDK_DEVICE_IS_NOT_IN_BINDING(ErrorConst.ERR_USDK_DEVICE_IS_NOT_IN_BINDING),
	ERR_USDK_TRACE_IS_NOT_STARTED(ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED),
	ERR_USDK_TRACE_NODE_DUPLICATED(ErrorConst.ERR_USDK_TRACE_NODE_DUPLICATED),
	/**
	 * These older codes set their ids and texts here instead of taking them from ErrorConst; their
	 * second id starts at 0.
	 */
	RET_USDK_NOT_START_ERR(-20001, "uSDK not started"),
	RET_USDK_OTHER(-20002, "other error"),
	RET_USDK_SET_DEV_INFO_ERR(-20003, "device config info not set"),
	RET_USDK_TIMEOUT_ERR(-20004, "timeout");

	/**
	 * Not final because getErrorConst overwrites them on the shared enum constant; a later reader
	 * of that constant sees the values of the last conversion, whichever caller made it.
	 */
	private int errorId;
	private String value;
	private int secondErrorId;

	/**
	 * Runs when the enum is loaded and copies only the id and text; secondErrorId keeps its
	 * default 0 until getErrorConst sets it.
	 */
	private uSDKErrorConst(ErrorConst error) {
		this(error.getErrorId(), error.getValue());
	}

	private uSDKErrorConst(int errorId, String value) {
		this.errorId = errorId;
		this.value = value;
	}

	public int getErrorId() {
		return errorId;
	}

	/** The text of the code, or the server code a custom error carries. */
	public String getValue() {
		return value;
	}

	public int getSecondErrorId() {
		return secondErrorId;
	}

	/** The code of the same name, carrying the internal code's id, value and second id. */
	public static uSDKErrorConst getErrorConst(ErrorConst error) {
		// A null internal code gives ERR_INTERNAL with its current values, untouched.
		if (error == null) {
			return ERR_INTERNAL;
		}
		// The lookup is by name only. An internal code whose name has no constant here falls back
		// to ERR_INTERNAL, and the three lines below then write that code's id, value and second
		// id into ERR_INTERNAL. For example, an unmatched code with id 5 leaves
		// ERR_INTERNAL.getErrorId() returning 5 from then on.
		uSDKErrorConst result = getInstance(error.name());
		result.errorId = error.getErrorId();
		result.value = error.getValue();
		result.secondErrorId = error.getSecondErrorId();
		return result;
	}

	/** An unknown or null name gives ERR_INTERNAL. */
	public static uSDKErrorConst getInstance(String name) {
		// valueOf throws NullPointerException for null and IllegalArgumentException for an unknown
		// name; the catch handles both.
		try {
			return uSDKErrorConst.valueOf(name);
		} catch (Exception e) {
			return ERR_INTERNAL;
		}
	}
}
