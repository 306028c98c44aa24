package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of a router-assisted configuration: the device found on the network (null on failure).
 */
public interface IuSDKConfigCallback {
	void onConfigCallback(uSDKDevice device, uSDKErrorConst result);
}
