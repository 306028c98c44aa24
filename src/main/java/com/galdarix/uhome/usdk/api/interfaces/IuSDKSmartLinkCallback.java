package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of a SmartLink configuration: the device found on the network (null on failure).
 */
public interface IuSDKSmartLinkCallback {
	void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst result);
}
