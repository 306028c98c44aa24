package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.BaseDevice;

import java.util.ArrayList;

/**
 * Chooses the controlling channel like DefaultLocalOnlineStrategy but keeps every channel
 * connected, so a switch of channel needs no new connection.
 */
public class AlternativeLocalOnlineStrategy extends DefaultLocalOnlineStrategy {
	@Override
	public ArrayList<BaseDevice> selectDevices(uSDKDevice device, ArrayList<BaseDevice> channels, BaseDevice current) {
		ArrayList<BaseDevice> alive = new ArrayList<BaseDevice>();
		if (channels != null) {
			for (BaseDevice channel : channels) {
				if (channel != null) {
					alive.add(channel);
				}
			}
		}
		return alive;
	}
}
