/*
 * Turns device events into callbacks that run later through CallbackExecutor. Each notify method
 * captures its arguments in a Runnable. When it runs, the device's own listener is called first if
 * one is set (for deletions, the device manager's listener), then the subscriber callback from
 * MessageSubscriber. Both targets are looked up when the Runnable runs, not when the event is
 * posted.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.usdk.api.interfaces.DeviceEventCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;

import java.util.ArrayList;

/**
 * Passes a device's events to its IuSDKDeviceListener and to the Handler subscribers
 * (MessageSubscriber); devices deleted also go to the device manager's listener. Everything is
 * delivered later on the main looper.
 */
public class DeviceNotifier {
	/** Name of the attribute that carries a device's pass-through messages. */
	private static final String TRANSPARENT_ATTRIBUTE = "0000ZT";

	/**
	 * Created eagerly and shared; the class keeps no state besides constants.
	 */
	private static final DeviceNotifier INSTANCE = new DeviceNotifier();

	public static DeviceNotifier getInstance() {
		return INSTANCE;
	}

	private static DeviceEventCallback events() {
		return MessageSubscriber.getInstance().getEventListener();
	}

	private static void post(Runnable runnable) {
		CallbackExecutor.getInstance().post(runnable);
	}

	public void notifyStatusChanged(final uSDKDevice device, final uSDKDeviceStatusConst status, final int error) {
		post(new Runnable() {
			@Override
			public void run() {
				// The listener is read at run time, so whatever listener is set or cleared between
				// post and delivery decides who gets called.
				IuSDKDeviceListener listener = device.getDeviceListener();
				if (listener != null) {
					listener.onDeviceOnlineStatusChange(device, status, error);
				}
				events().onDeviceStatusChange(device, status, error);
			}
		});
	}

	public void notifyAttributeChanged(final uSDKDevice device, final ArrayList<uSDKDeviceAttribute> attributes) {
		// Runs on the caller's thread before posting, so the device already holds the pass-through
		// message when listeners are called. If the list has several such attributes, the device
		// keeps the last one.
		for (uSDKDeviceAttribute attribute : attributes) {
			if (TRANSPARENT_ATTRIBUTE.equals(attribute.getName())) {
				uSDKTransparentMessage message = new uSDKTransparentMessage();
				message.setMac(device.getDeviceId());
				message.setContent(attribute.getValue());
				// The message type is fixed whatever the attribute's content is.
				message.setType(uSDKMessageTypeConst.MESSAGE_INFRARED_DATA);
				device.setTransparentMessage(message);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceListener listener = device.getDeviceListener();
				if (listener != null) {
					listener.onDeviceAttributeChange(device, attributes);
				}
				events().onDeviceAttributesChange(device, attributes);
			}
		});
	}

	public void notifyAlarmChanged(final uSDKDevice device, final ArrayList<uSDKDeviceAlarm> alarms) {
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceListener listener = device.getDeviceListener();
				if (listener != null) {
					listener.onDeviceAlarm(device, alarms);
				}
				events().onDeviceAlarm(device, alarms);
			}
		});
	}

	public void notifySubDevices(final uSDKDevice device, final ArrayList<uSDKDevice> subDevices) {
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceListener listener = device.getDeviceListener();
				if (listener != null) {
					listener.onSubDeviceListChange(device, subDevices);
				}
				events().onSubDevicesChange(device, subDevices);
			}
		});
	}

	public void notifyBaseInfoChanged(final ArrayList<uSDKDevice> devices) {
		post(new Runnable() {
			@Override
			public void run() {
				// Each device in the batch gets its own listener call, while subscribers get the
				// whole list in one call.
				for (uSDKDevice device : devices) {
					IuSDKDeviceListener listener = device.getDeviceListener();
					if (listener != null) {
						listener.onDeviceBaseInfoChange(device);
					}
				}
				events().onDevicesInfoChange(devices);
			}
		});
	}

	public void notifyDeviceDeleted(final ArrayList<uSDKDevice> devices) {
		post(new Runnable() {
			@Override
			public void run() {
				// Deletions go to the manager's listener, not to each device's listener.
				IuSDKDeviceManagerListener listener = uSDKDeviceManager.getSingleInstance().getDeviceManagerListener();
				if (listener != null) {
					listener.onDevicesRemove(devices);
				}
				events().onDevicesRemove(devices);
			}
		});
	}
}
