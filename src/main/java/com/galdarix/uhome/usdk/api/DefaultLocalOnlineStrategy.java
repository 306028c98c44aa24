package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.usdk.api.interfaces.ILocalOnlineStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The usual choice of channel: a connected channel before one that is not, and between equals the
 * LAN before the cloud before this phone's own. The controlling channel stays connected, and so
 * does the LAN one while keepLocalOnline is set (the default), so that it takes over once it is up.
 */
public class DefaultLocalOnlineStrategy implements ILocalOnlineStrategy {
	private volatile boolean keepLocalOnline = true;

	private static int statusRank(BaseDevice channel) {
		DeviceStatus status = channel.getStatus();
		if (status == DeviceStatus.STATUS_READY || status == DeviceStatus.STATUS_CONNECTED) {
			return 0;
		}
		if (status == DeviceStatus.STATUS_CONNECTING || status == DeviceStatus.STATUS_UNCONNECT) {
			return 1;
		}
		return 2;
	}

	private static int channelRank(BaseDevice channel) {
		if (channel instanceof LocalDevice) {
			return 0;
		}
		return channel instanceof CloudDevice ? 1 : 2;
	}

	@Override
	public ArrayList<BaseDevice> selectDevices(uSDKDevice device, ArrayList<BaseDevice> channels) {
		ArrayList<BaseDevice> ranked = new ArrayList<BaseDevice>();
		if (channels != null) {
			for (BaseDevice channel : channels) {
				if (channel != null) {
					ranked.add(channel);
				}
			}
		}
		Collections.sort(ranked, new Comparator<BaseDevice>() {
			@Override
			public int compare(BaseDevice a, BaseDevice b) {
				int byStatus = statusRank(a) - statusRank(b);
				return byStatus != 0 ? byStatus : channelRank(a) - channelRank(b);
			}
		});
		return ranked;
	}

	@Override
	public ArrayList<BaseDevice> selectDevices(uSDKDevice device, ArrayList<BaseDevice> channels, BaseDevice current) {
		ArrayList<BaseDevice> alive = new ArrayList<BaseDevice>();
		if (channels == null || channels.isEmpty()) {
			return alive;
		}
		BaseDevice controlling = current != null && channels.contains(current) ? current : selectDevices(device, channels).get(0);
		alive.add(controlling);
		if (keepLocalOnline) {
			for (BaseDevice channel : channels) {
				if (channel instanceof LocalDevice && !alive.contains(channel)) {
					alive.add(channel);
				}
			}
		}
		return alive;
	}

	@Override
	public void setKeepLocalOnline(boolean keep) {
		keepLocalOnline = keep;
	}
}
