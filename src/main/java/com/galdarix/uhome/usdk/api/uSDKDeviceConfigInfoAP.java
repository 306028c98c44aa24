package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.config.api.WifiInfo;

/**
 * One network a device waiting to be configured sees.
 */
public class uSDKDeviceConfigInfoAP {
	private final WifiInfo wifi;

	public uSDKDeviceConfigInfoAP(WifiInfo wifi) {
		this.wifi = wifi;
	}

	public String getSsid() {
		return wifi.getSsid();
	}

	/** Signal strength 0..100. */
	public int getPower() {
		return wifi.getPower();
	}

	public boolean isEncrypted() {
		return wifi.getEncryptionType() != com.galdarix.uhome.config.api.EncryptionType.OPEN;
	}
}
