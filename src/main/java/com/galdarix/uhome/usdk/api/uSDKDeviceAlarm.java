package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One alarm of a device: its code (getAlarmMessage) and when it was raised.
 */
public class uSDKDeviceAlarm {
	private final String alarmMessage;
	private final long timestamp;

	public uSDKDeviceAlarm(DeviceTask task) {
		this.alarmMessage = task.getName();
		this.timestamp = task.getTimestamp();
	}

	public String getAlarmMessage() {
		return alarmMessage;
	}

	/** "yyyy-MM-dd HH:mm:ss", local time. */
	public String getAlarmTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
	}

	@Override
	public String toString() {
		return "uSDKDeviceAlarm{" + alarmMessage + " at " + getAlarmTimestamp() + "}";
	}
}
