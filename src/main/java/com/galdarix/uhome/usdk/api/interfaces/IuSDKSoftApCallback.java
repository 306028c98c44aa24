package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Progress and result of a SoftAP configuration: the device took the router, then the device was
 * (or was not) found on the network.
 */
public interface IuSDKSoftApCallback {
	void sendConfigInfoSuccess();

	void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst result);
}
