/*
 * Wraps SmartManager to register devices from this phone with the cloud and to report cloud state.
 * start and stop pass their results through as uSDKErrorConst. registerDevice and unregisterDevice
 * keep a local cache of DeviceRecord keyed by the id the cloud returns. findDevice and getDevices
 * read that cache, and a successful stop clears it. setListener attaches one internal
 * SmartCloudListener to SmartManager, which relays cloud-state and device add/remove events to the
 * current ConnectionListener.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.Response;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.SdkVersion;
import com.galdarix.uhome.smart.core.SmartDevice;
import com.galdarix.uhome.smart.core.SmartManager;
import com.galdarix.uhome.smart.core.listener.SmartCloudListener;
import com.galdarix.uhome.smart.api.callback.SmartDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.ConnectionListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Smart Device是智能设备云连接管理者。
 * 智能设备通过此接口注册到SmartManager，实现与云端的数据交互。
 * 
 * 
 */
public class SmartDeviceManager {
	/**
	 * 无状态
	 */
	public static final int STATE_NONE = -1;
	/**
	 * 未知状态
	 */
	public static final int STATE_UNKNOWN = 0;
	/**
	 * Only start reads this value, so it must be set before start is called.
	 */
	private boolean debugMode;

	private ConnectionListener listener;
	/**
	 * Written from SmartManager callbacks and read by findDevice and getDevices. The concurrent
	 * map lets these run on different threads without locking.
	 */
	private ConcurrentHashMap<String, DeviceRecord> devices = new ConcurrentHashMap<String, DeviceRecord>();
	private SmartManager smartManager = SmartManager.getInstance();

	private static class InstanceHolder {
		private static SmartDeviceManager INSTANCE = new SmartDeviceManager();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return Smart Device处理者的单例对象
	 */
	public static SmartDeviceManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private SmartDeviceManager() {
	}

	/**
	 * 启动Smart Device处理者
	 * 
	 * @param context
	 *            上下文对象，不为NULL
	 * @param appId
	 *            应用ID，不为NULL
	 * @param appKey
	 *            应用KEY，不为NULL
	 * @param appSecret
	 *            应用密钥，不为NULL
	 * @param callback
	 *            启动结果回调函数
	 */
	public void start(Context context, String appId, String appKey, String appSecret, final IuSDKCallback callback) {
		Logger.sdkVersion = SdkVersion.getInstance().getVersion();
		// Passes the current debugMode. The result is mapped to uSDKErrorConst and given to
		// callback if callback is not null.
		smartManager.start(context, appId, appKey, appSecret, debugMode, 5, new OperationCallback() {
			@Override
			public void onCallback(ErrorConst errorConst) {
				Logger.debug("SmartDevice start callback <%d>,Version is <%s>,ReleaseData is <%s>", errorConst.getErrorId(),
						SdkVersion.getInstance().getVersion(), SdkVersion.getInstance().getReleaseDate());
				if (callback != null)
					callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
			}
		});
	}

	public void setDebugMode(boolean mode) {
		this.debugMode = mode;
	}

	/**
	 * 停止Smart Device处理者
	 * 
	 * @param callback
	 *            停止结果回调函数
	 */
	public void stop(final IuSDKCallback callback) {
		smartManager.stop(new OperationCallback() {
			@Override
			public void onCallback(ErrorConst errorConst) {
				// The cache is cleared only on a successful stop, so on failure the records
				// remain.
				if (errorConst == ErrorConst.RET_USDK_OK) {
					devices.clear();
				}
				if (callback != null)
					callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
			}
		});
	}

	/**
	 * 注册智能设备。注册的智能设备会被保存在Smart Device处理者的内部缓存
	 * 
	 * @param record
	 *            要注册的智能设备
	 * @param callback
	 *            操作结果回调函数
	 */
	public void registerDevice(final DeviceRecord record, final IuSDKResultCallback<String> callback) {
		// On success, the record is cached under the id in the response data, which may differ
		// from record.getId(). On failure nothing is cached, and callback, if present, receives
		// the mapped error.
		smartManager.registerDevice(toSmartDevice(record), new ResponseCallback<String>() {
			@Override
			public void onResponse(Response<String> responseObject) {
				if (responseObject.getError() == ErrorConst.RET_USDK_OK) {
					devices.put(responseObject.getData(), record);
					if (callback != null)
						callback.onSuccess(responseObject.getData());
				} else {
					if (callback != null)
						callback.onFail(uSDKErrorConst.getErrorConst(responseObject.getError()));
				}
			}
		});
	}

	/**
	 * Copies id, type, name, model, version and extra into the core SmartDevice.
	 */
	private SmartDevice toSmartDevice(DeviceRecord record) {
		SmartDevice smartDevice = new SmartDevice(record.getId(), record.getType(), record.getName(),
				record.getModel(), record.getVersion());
		smartDevice.setExtra(record.getExtra());
		return smartDevice;
	}

	/**
	 * 结束指定的智能设备。结束后智能设备会被从Smart Device处理者的内部缓存中移除
	 * 
	 * @param deviceId
	 *            要停止智能设备的Id
	 * @param callback
	 *            操作结果回调函数
	 */
	public void unregisterDevice(final String deviceId, final IuSDKCallback callback) {
		smartManager.unregisterDevice(deviceId, new ResponseCallback<String>() {
			@Override
			public void onResponse(Response<String> responseObject) {
				if (responseObject.getError() == ErrorConst.RET_USDK_OK) {
					// Removes the entry by the id in the response, not by the deviceId argument.
					devices.remove(responseObject.getData());
				}
				if (callback != null)
					callback.onCallback(uSDKErrorConst.getErrorConst(responseObject.getError()));
			}
		});
	}

	/**
	 * 获取Smart Device处理者的版本号
	 * 
	 * @return Smart Device处理者的版本号
	 */
	public String getVersion() {
		return smartManager.getVersion();
	}

	/**
	 * 获取Smart Device处理者与云的连接状态
	 * 
	 * @return 目前Smart Device处理者与云的连接状态
	 */
	public int getCloudState() {
		return smartManager.getCloudState();
	}

	/**
	 * 设置连接监听器。设置后，通过smartManager与云的连接状态变化会通知该监听器
	 * 
	 * @param newListener
	 *            连接监听器
	 */
	public synchronized void setListener(ConnectionListener newListener) {
		// A null listener detaches cloudListener and clears listener, and passing the current
		// listener again does nothing. A new listener replaces the old one and cloudListener is
		// added to SmartManager. The method is synchronized so concurrent calls cannot interleave
		// these steps.
		if (newListener == null) {
			smartManager.removeListener(cloudListener);
            listener = null;
            return;
        }
        if (newListener == listener) {
        	return;
        }

        listener = newListener;
        smartManager.addListener(cloudListener);
	}

	/**
	 * 获取当前的连接监听器
	 * 
	 * @return 当前的连接监听器
	 */
	public ConnectionListener getListener() {
		return listener;
	}

	// Used by uSDKDeviceManager for the devices this phone registered.
	public String getDevicePrefix() { return smartManager.getDevicePrefix(); }
	public void setSmartDeviceListener(SmartDeviceListener l) { smartManager.setSmartDeviceListener(l); }
	public com.galdarix.uhome.smart.api.SmartDevice getDevice(String deviceId) { return smartManager.getDevice(deviceId); }

	/**
	 * 查询指定的智能设备。
	 * 
	 * @param partialId
	 *            智能设备Id的尾部部分字符串
	 * @return 指定智能设备对象，或NULL（没找到）
	 */
	public DeviceRecord findDevice(String partialId) {
		// Does a case-insensitive suffix match over a snapshot copy: for example, "ab12" matches
		// "XYZAB12". When several ids match, which one is returned depends on HashMap iteration
		// order. Empty or null input returns null.
		if (TextUtils.isEmpty(partialId)) {
			return null;
		}
		HashMap<String, DeviceRecord> copy = new HashMap<String, DeviceRecord>(devices);
		for (String key : copy.keySet()) {
			String deviceId = key.toUpperCase();
			if (deviceId.endsWith(partialId.toUpperCase())) {
				return copy.get(key);
			}
		}
		return null;
	}

	/**
	 * 获取所有的智能设备清单
	 * 
	 * @return 所有的智能设备清单
	 */
	public ArrayList<DeviceRecord> getDevices() {
		// Returns a new list, so changing it does not alter the cache.
		return new ArrayList<DeviceRecord>(devices.values());
	}

	/**
	 * 获取Smart Device处理者当前的连接状态
	 * 
	 * @return 目前Smart Device处理者与云的连接状态
	 */
	public uSDKState getConnectionState() {
		// Maps SmartManager's state to uSDKState by its enum name.
		return uSDKState.getInstance(smartManager.getState().name());
	}

	SmartCloudListener cloudListener = new SmartCloudListener() {
		@Override
		public void onCloudState(int code) {
			// listener is read once into a local, so a concurrent setListener(null) cannot clear
			// it between the null check and the call.
			ConnectionListener current = listener;
			Logger.debug("USmartDeviceManager : onCloudState " + code + " : Listener " + current);
			if (current != null)
				current.onCloudStateChanged(code);
		}

		@Override
		public void onDeviceAdd(String deviceId) {
			ConnectionListener current = listener;
			Logger.debug("USmartDeviceManager : onDeviceAdd " + deviceId + " : Listener " + current);
			if (current != null)
				current.onDeviceAdded(deviceId);
		}

		@Override
		public void onDeviceRemove(String deviceId) {
			ConnectionListener current = listener;
			Logger.debug("USmartDeviceManager : onDeviceRemove " + deviceId + " : Listener "
					+ current);
			if (current != null)
				current.onDeviceRemoved(deviceId);
		}
	};

}
