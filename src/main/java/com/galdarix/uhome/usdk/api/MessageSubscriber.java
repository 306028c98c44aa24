/*
 * Turns SDK callbacks about devices, the device list, business messages and session errors into
 * android Handler messages. One shared instance holds a handler for each channel: subscribe and
 * set methods store a handler, and unsubscribe methods clear it. The inner EventForwarder,
 * returned by getEventListener, builds a payload for each event and passes it to dispatch with
 * that channel's current handler. A message whose handler is null at that moment is logged and
 * dropped, so a handler must be set before events arrive if it is to receive them. Subscribing to
 * the device list also narrows the device manager's interested types and pushes the current list
 * at once.
 */
package com.galdarix.uhome.usdk.api;

import android.os.Handler;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.StringUtils;
import com.galdarix.uhome.usdk.api.interfaces.DeviceEventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSubscriber {
	/**
	 * These codes are used as Message.what, and the payload in Message.obj depends on the code.
	 * Status, attributes and alarms send a map keyed by device id, while MSG_DEVICE_LIST sends a
	 * list of devices.
	 */
	public static final int MSG_DEVICE_LIST = 101; // 智能设备列表消息
	public static final int MSG_DEVICE_STATUS = 102; // 智能设备设备状态消息
	public static final int MSG_DEVICE_ATTRIBUTES = 103; // 智能设备状态属性消息
	public static final int MSG_DEVICE_INFO = 104; // 智能设备信息
	public static final int MSG_DEVICE_ALARM = 105; // 智能设备告警
	public static final int MSG_TRANSPARENT = 106; // 透传
	public static final int MSG_CONTROL_RESULT = 107;
	public static final int MSG_DEVICE_BIND = 108;
	public static final int MSG_BUSINESS = 109;
	public static final int MSG_SESSION_EXCEPTION = 110;
	public static final int MSG_DEVICE_ERROR = 111;
	public static final int MSG_DEVICE_UNBIND = 112;
	public static final int MSG_DEVICE_ONLINE = 113;

	public static final int MSG_RESERVED_120 = 120;
	public static final int MSG_RESERVED_121 = 121;
	public static final int MSG_RESERVED_122 = 122;
	public static final int MSG_RESERVED_123 = 123;
	public static final int MSG_RESERVED_124 = 124;

	/**
	 * If an attribute change contains an attribute with exactly this name, an extra
	 * MSG_TRANSPARENT message is sent.
	 */
	private static final String ATTRIBUTE_KEY = "0000ZT"; // 透传协议特征字符串

	/**
	 * Holder idiom: the instance is created when getInstance first loads InstanceHolder.
	 */
	private static class InstanceHolder {
		private static MessageSubscriber INSTANCE = new MessageSubscriber();
	}

	public static MessageSubscriber getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * There is one handler per channel, shared by every device, and setting a handler replaces the
	 * previous one.
	 */
	private Handler deviceHandler;
	private Handler deviceListHandler;
	private Handler sdkHandler;
	private Handler businessHandler;
	private uSDKDeviceTypeConst deviceType = uSDKDeviceTypeConst.ALL_TYPE;
	/**
	 * Created once with the subscriber, so getEventListener always returns this same forwarder.
	 */
	private DeviceEventCallback eventListener = new EventForwarder();

	private MessageSubscriber() {
	}

	/**
	 * Fails fast when uSDKManager is not started or when an argument is null or empty. Otherwise
	 * it installs handler as the device handler for all devices and asks each listed device to
	 * connect. MACs unknown to uSDKDeviceManager are only logged, and the result is still
	 * RET_USDK_OK even if none of the devices is found.
	 */
	public uSDKErrorConst subscribeDevices(Handler handler, List<String> deviceMacList) {
		if (!uSDKManager.getSingleInstance().isStarted()) {
			Logger.error("sdk is not start,please start first!");
			return uSDKErrorConst.ERR_USDK_UNSTARTED;
		}
		if (deviceMacList == null || deviceMacList.isEmpty() || handler == null) {
			Logger.warn("subscribeDevice handler is null or mac list is empty");
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}
		Logger.info("subscribeDevice handler is :" + handler + ", mac list size is " + deviceMacList.size());

		deviceHandler = handler;
		String deviceMac;
		uSDKDevice device;
		for (int i = 0, size = deviceMacList.size(); i < size; i++) {
			deviceMac = deviceMacList.get(i);
			device = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
			if (device == null) {
				Logger.warn("subscribed device %s in deviceMacList is not existed.", deviceMac);
			} else {
				device.connectNeedProperties(null);
			}
		}

		return uSDKErrorConst.RET_USDK_OK;
	}

	public void setDeviceHandler(Handler handler) {
		Logger.info("translateDeviceHandler handler is :" + handler);
		deviceHandler = handler;
	}

	public void setDeviceListHandler(Handler handler) {
		Logger.info("translateDeviceListHandler handler is :" + handler);
		deviceListHandler = handler;
	}

	public void setBusinessHandler(Handler handler) {
		Logger.info("translateBusinessHandler handler is :" + handler);
		businessHandler = handler;
	}

	/**
	 * Stores handler and makes type the only interested type. It then pushes the devices already
	 * known, filtered by that type, as one MSG_DEVICE_LIST message. Nothing is pushed if that list
	 * is null or empty.
	 */
	public void subscribeDeviceList(Handler handler, uSDKDeviceTypeConst type) {
		if (handler == null || type == null) {
			Logger.warn("subscribeDeviceListChanged handler or type is null.");
			return;
		}
		Logger.info("subscribeDeviceListChanged handler is :" + handler + ", uSDKDeviceTypeConst is  " + type);
		deviceListHandler = handler;
		setInterestedTypes(type);

		ArrayList<uSDKDevice> deviceList = uSDKDeviceManager.getSingleInstance().getDeviceList();
		// Filters by the types read back from the device manager, which are the ones just set.
		// With ALL_TYPE the whole list is pushed unchanged.
		deviceList = DeviceListUtils.filterByType(deviceList, uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes());
		if (deviceList == null || deviceList.isEmpty()) {
			return;
		}
		Logger.info("subscribeDeviceListChanged push device list, size is " + deviceList.size());
		dispatch(null, deviceListHandler, MSG_DEVICE_LIST, deviceList);
	}
	
	/**
	 * A null type yields an empty interested-type list.
	 */
	private void setInterestedTypes(uSDKDeviceTypeConst type) {
		ArrayList<uSDKDeviceTypeConst> typeList = new ArrayList<uSDKDeviceTypeConst>();
		if (type != null) {
			typeList.add(type);
		}
		uSDKDeviceManager.getSingleInstance().setInterestedDeviceTypes(typeList);
	}

	/**
	 * A null handler only triggers a warning and is still stored, which has the same effect as
	 * unsubscribeBusiness.
	 */
	public void subscribeBusiness(Handler handler) {
		if (handler == null) {
			Logger.warn("subscribeBusinessMessage handler is null");
		}

		businessHandler = handler;
		Logger.info("subscribeBusinessMessage handler is :" + handler);
	}

	/**
	 * A null handler only triggers a warning and is still stored, which has the same effect as
	 * unsubscribeSdk.
	 */
	public void subscribeSdk(Handler handler) {
		if (handler == null) {
			Logger.warn("subscribeSDKMessage handler is null");
		}

		sdkHandler = handler;
		Logger.info("subscribeSDKMessage handler is :" + handler);
	}

	/**
	 * Disconnects each device it can find but keeps the device handler, so events from other
	 * devices still reach that handler.
	 */
	public void unsubscribeDevices(List<String> deviceMacList) {
		if (deviceMacList == null || deviceMacList.isEmpty()) {
			return;
		}
		Logger.debug("unSubscribeDeviceMessage");
		String deviceMac;
		uSDKDevice device;
		for (int i = 0, size = deviceMacList.size(); i < size; i++) {
			deviceMac = deviceMacList.get(i);
			device = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
			if (device == null) {
				Logger.warn("unSubscribeDeviceMessage device %s in deviceMacList is not existed.", deviceMac);
				continue;
			}
			device.disconnect(null);
		}
	}

	/**
	 * After this, dispatch drops later list, bind and unbind events, along with the list copy of
	 * session exceptions.
	 */
	public void unsubscribeDeviceList() {
		deviceListHandler = null;
		Logger.debug("unSubscribeDeviceListChanged");
	}

	public void unsubscribeSdk() {
		sdkHandler = null;
		Logger.debug("unSubscribeSDKMessage");
	}

	public void unsubscribeBusiness() {
		businessHandler = null;
		Logger.debug("unSubscribeBusinessMessage");
	}

	/**
	 * Posts obj to handler as a Message whose what is msgType. With no handler, the message is
	 * logged and discarded; the log names the device when deviceId is non-empty.
	 */
	private void dispatch(String deviceId, Handler handler, int msgType, Object obj) {
		if (handler == null) {
			if (TextUtils.isEmpty(deviceId)) {
				Logger.warn("sdk handler is null, so give up <%d> msg.", msgType);
			} else {
				Logger.warn("device <%s> handler is null, so give up <%d> msg.", deviceId, msgType);
			}
		} else {
			handler.obtainMessage(msgType, obj).sendToTarget();
		}
	}

	protected DeviceEventCallback getEventListener() {
		return eventListener;
	}

	// 把设备事件转发给已订阅的Handler
	private class EventForwarder implements DeviceEventCallback {

		@Override
		public void onReady() {
		}

		@Override
		public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
			// The payload maps the device id to its alarm list, so the receiver can tell which
			// device raised the alarms.
			Map<String, List<uSDKDeviceAlarm>> infos = new HashMap<String, List<uSDKDeviceAlarm>>();
			infos.put(device.getDeviceId(), alarms);
			dispatch(device.getDeviceId(), deviceHandler, MSG_DEVICE_ALARM, infos);
		}

		@Override
		public void onCloudConnectionStateChange(uSDKCloudConnectionState state) {
		}

		@Override
		public void onDeviceAttributesChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes) {
			// Attributes are keyed by name, and if two share a name the later one wins: for
			// example, [A=1, A=2] becomes {A=2}.
			Map<String, Map<String, uSDKDeviceAttribute>> infos = new HashMap<String, Map<String, uSDKDeviceAttribute>>();
			Map<String, uSDKDeviceAttribute> attrMap = new HashMap<String, uSDKDeviceAttribute>();
			for (uSDKDeviceAttribute attribute : attributes) {
				attrMap.put(attribute.getName(), attribute);
			}
			// The transparent message is sent before MSG_DEVICE_ATTRIBUTES, and the attribute also
			// stays in the attribute map.
			uSDKDeviceAttribute attr = attrMap.get(ATTRIBUTE_KEY);
			if (null != attr) {
				sendTransparentMessage(device, attr);
			}
			infos.put(device.getDeviceId(), attrMap);
			dispatch(device.getDeviceId(), deviceHandler, MSG_DEVICE_ATTRIBUTES, infos);
		}

		private void sendTransparentMessage(uSDKDevice device, uSDKDeviceAttribute attr) {
			// Wraps the attribute value as infrared-data content addressed by the device id.
			uSDKTransparentMessage message = new uSDKTransparentMessage();
			message.setMac(device.getDeviceId());
			message.setContent(attr.getValue());
			message.setType(uSDKMessageTypeConst.MESSAGE_INFRARED_DATA);
			dispatch(device.getDeviceId(), deviceHandler, MSG_TRANSPARENT, message);
		}

		@Override
		public void onDeviceStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int connectStatus) {
			// A status change goes to two channels. The status map goes to the device handler, and
			// a one-device list goes to the list handler, so list subscribers also see the change.
			Map<String, uSDKDeviceStatusConst> infos = new HashMap<String, uSDKDeviceStatusConst>();
			infos.put(device.getDeviceId(), status);
			dispatch(device.getDeviceId(), deviceHandler, MSG_DEVICE_STATUS, infos);

			ArrayList<uSDKDevice> devicesList = new ArrayList<uSDKDevice>();
			devicesList.add(device);
			dispatch(null, deviceListHandler, MSG_DEVICE_LIST, devicesList);
		}

		@Override
		public void onDevicesInfoChange(List<uSDKDevice> devices) {
			Logger.info("begin notify devices base info change,this push list is %s", devices);
			// Info changes, additions and removals all use MSG_DEVICE_LIST, so a receiver cannot
			// tell them apart by message code alone.
			dispatch(null, deviceListHandler, MSG_DEVICE_LIST, devices);
		}

		@Override
		public void onDevicesAdd(List<uSDKDevice> addDevices) {
			Logger.info("begin notifyDeviceList add,this push list is %s", addDevices);
			dispatch(null, deviceListHandler, MSG_DEVICE_LIST, addDevices);
		}

		@Override
		public void onDevicesRemove(List<uSDKDevice> delDevices) {
			Logger.info("begin notifyDeviceList remove,this push list is %s", delDevices);
			dispatch(null, deviceListHandler, MSG_DEVICE_LIST, delDevices);
		}

		@Override
		public void onDeviceBind(String linkno, String upcMsg) {
			Logger.info("begin notifyDeviceBindMessage");
			// The payload maps linkno to upcMsg. An empty or null linkno sends nothing and is
			// logged as an error.
			if (!TextUtils.isEmpty(linkno)) {
				Map<String, String> bindInfoMap = new HashMap<String, String>();
				bindInfoMap.put(linkno, upcMsg);
				dispatch(null, deviceListHandler, MSG_DEVICE_BIND, bindInfoMap);
			} else {
				Logger.error("notify devbind info failed due to empty token");
			}
			Logger.debug("notifyDeviceMessage dev bind info");
		}

		@Override
		public void onDeviceUnbind(String linkno, String upcMsg) {
			Logger.info("begin notifyDeviceUnBindMessage");
			// Works like onDeviceBind but sends MSG_DEVICE_UNBIND, and an empty or null linkno
			// again sends nothing.
			if (!TextUtils.isEmpty(linkno)) {
				Map<String, String> bindInfoMap = new HashMap<String, String>();
				bindInfoMap.put(linkno, upcMsg);
				dispatch(null, deviceListHandler, MSG_DEVICE_UNBIND, bindInfoMap);
			} else {
				Logger.error("notify devUnbind info failed due to empty token");
			}
			Logger.debug("notifyDeviceMessage dev unbind info");
		}

		@Override
		public void onSessionException(String msg) {
			Logger.info("begin notifySessionException!");
			// The same text is sent to the device, list and business handlers, and each one that
			// is null just logs a warning.
			dispatch(null, deviceHandler, MSG_SESSION_EXCEPTION, msg);
			dispatch(null, deviceListHandler, MSG_SESSION_EXCEPTION, msg);
			dispatch(null, businessHandler, MSG_SESSION_EXCEPTION, msg);
		}

		@Override
		public void onBusinessMessage(String msg) {
			uSDKBusinessMessage messageContent = new uSDKBusinessMessage();
			// The payload carries the message as the bytes from StringUtils.toBytes. The debug
			// line decodes them back with the platform default charset.
			messageContent.setMessageContent(StringUtils.toBytes(msg));
			Logger.debug("business msg content is " + new String(messageContent.getMessageContent()));
			dispatch(null, businessHandler, MSG_BUSINESS, messageContent);
		}

		@Override
		public void onSubDevicesChange(uSDKDevice device, ArrayList<uSDKDevice> children) {	}

	}

}
