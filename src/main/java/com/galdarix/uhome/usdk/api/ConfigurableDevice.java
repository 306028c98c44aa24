package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.search.api.SearchDevice;

/**
 * A device waiting to be configured, seen by its access point.
 */
public class ConfigurableDevice {
	private final SearchDevice device;

	public ConfigurableDevice(SearchDevice device) {
		this.device = device;
	}

	/** The SSID of the device's access point. */
	public String getSsid() {
		return device.getSsid();
	}

	/** The end of the device id, as its access point shows it. */
	public String getDevId() {
		return device.getDevId();
	}

	public boolean isSupportNoPwdConfig() {
		return device.isSupportNoPwdConfig();
	}

	@Override
	public String toString() {
		return "ConfigurableDevice{" + device.getDescription() + "}";
	}
}
