package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.usdk.api.interfaces.DeviceEventCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Passes the device manager's events (devices added, binds, cloud connection, session) to its
 * IuSDKDeviceManagerListener and to the Handler subscribers (MessageSubscriber), later on the main
 * looper.
 */
public class DeviceListenerDispatcher {
	private static final DeviceListenerDispatcher INSTANCE = new DeviceListenerDispatcher();

	public static DeviceListenerDispatcher getInstance() {
		return INSTANCE;
	}

	private static IuSDKDeviceManagerListener listener() {
		return uSDKDeviceManager.getSingleInstance().getDeviceManagerListener();
	}

	private static DeviceEventCallback events() {
		return MessageSubscriber.getInstance().getEventListener();
	}

	private static void post(Runnable runnable) {
		CallbackExecutor.getInstance().post(runnable);
	}

	/** Devices added; with types given, only devices of those families are announced. */
	public void notifyDevicesAdd(ArrayList<uSDKDevice> devices, uSDKDeviceTypeConst[] types) {
		final ArrayList<uSDKDevice> added = types == null || types.length == 0 ? devices
				: DeviceListUtils.filterByType(devices, new ArrayList<uSDKDeviceTypeConst>(Arrays.asList(types)));
		if (added == null || added.isEmpty()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceManagerListener l = listener();
				if (l != null) {
					l.onDevicesAdd(added);
				}
				events().onDevicesAdd(added);
			}
		});
	}

	public void notifyDeviceBind(final String token, final String deviceId) {
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceManagerListener l = listener();
				if (l != null) {
					l.onDeviceBind(deviceId);
				}
				events().onDeviceBind(token, deviceId);
			}
		});
	}

	public void notifyDeviceUnbind(final String token, final String deviceId) {
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceManagerListener l = listener();
				if (l != null) {
					l.onDeviceUnBind(deviceId);
				}
				events().onDeviceUnbind(token, deviceId);
			}
		});
	}

	/** The cloud refused the user's token: the session is over. */
	public void notifyInvalidToken(final String token) {
		post(new Runnable() {
			@Override
			public void run() {
				events().onSessionException("invalid token");
			}
		});
	}

	/** The cloud renewed the user's token; nobody needs to act on it. */
	public void notifyTokenUpdate(String token) {
		Logger.info("cloud token updated");
	}

	public void notifyCloudConnectionStateChange(final uSDKCloudConnectionState state) {
		post(new Runnable() {
			@Override
			public void run() {
				IuSDKDeviceManagerListener l = listener();
				if (l != null) {
					l.onCloudConnectionStateChange(state);
				}
				events().onCloudConnectionStateChange(state);
			}
		});
	}
}
