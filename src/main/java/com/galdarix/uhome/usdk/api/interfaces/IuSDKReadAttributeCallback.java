package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Value of one attribute read from a device.
 */
public interface IuSDKReadAttributeCallback {
	void onAttributeRead(uSDKErrorConst result, String value);
}
