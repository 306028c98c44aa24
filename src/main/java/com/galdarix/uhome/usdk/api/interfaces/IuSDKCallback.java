package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of an asynchronous uSDK call.
 */
public interface IuSDKCallback {
	void onCallback(uSDKErrorConst result);
}
