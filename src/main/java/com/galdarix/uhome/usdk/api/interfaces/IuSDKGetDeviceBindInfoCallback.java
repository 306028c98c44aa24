package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * The bind info a device gave for a cloud bind.
 */
public interface IuSDKGetDeviceBindInfoCallback {
	void onDeviceBindInfoGet(uSDKErrorConst result, String bindInfo);
}
