package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDeviceNetQuality;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Quality and signal level (0..4) of a device's Wi-Fi link.
 */
public interface IuSDKGetDeviceNetQualityCallback {
	void onDeviceNetQualityGet(uSDKErrorConst result, uSDKDeviceNetQuality quality, int level);
}
