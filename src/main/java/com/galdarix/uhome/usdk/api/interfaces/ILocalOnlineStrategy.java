package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.ArrayList;

/**
 * Decides which channel (cloud, LAN, this phone) controls a device and which are kept connected.
 */
public interface ILocalOnlineStrategy {
	/** The usable channels, best first; the first controls the device. */
	ArrayList<BaseDevice> selectDevices(uSDKDevice device, ArrayList<BaseDevice> channels);

	/** The channels to keep connected while current controls the device. */
	ArrayList<BaseDevice> selectDevices(uSDKDevice device, ArrayList<BaseDevice> channels, BaseDevice current);

	/** Keep the LAN channel connected even while another one controls the device. */
	void setKeepLocalOnline(boolean keep);
}
