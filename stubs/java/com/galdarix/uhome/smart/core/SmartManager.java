/*
 * Stand-in for the uSDK smart-device service (the phone registering its own "smart devices" with
 * the device cloud through a native module): it keeps the registered devices on this phone and
 * tells its listeners, with no cloud behind it. Device ids get this phone's prefix in the device
 * manager. Callbacks come later on the main looper.
 */
package com.galdarix.uhome.smart.core;

import android.content.Context;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.Response;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.SdkVersion;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.smart.api.callback.SmartDeviceListener;
import com.galdarix.uhome.smart.core.listener.SmartCloudListener;
import com.galdarix.uhome.smart.model.SdkState;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartManager {
    /** Cloud states reported to listeners. */
    public static final int CLOUD_DISCONNECTED = 0;
    public static final int CLOUD_CONNECTED = 1;

    private static final SmartManager INSTANCE = new SmartManager();

    private final ConcurrentHashMap<String, SmartDevice> devices = new ConcurrentHashMap<String, SmartDevice>();
    private final CopyOnWriteArrayList<SmartCloudListener> listeners = new CopyOnWriteArrayList<SmartCloudListener>();
    private volatile SmartDeviceListener deviceListener;
    private volatile SdkState state = SdkState.STATE_UNSTART;
    private volatile int cloudState = CLOUD_DISCONNECTED;

    public static SmartManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        CallbackExecutor.getInstance().post(runnable);
    }

    public void start(Context context, String appId, String appKey, String appSecret, boolean debug, int threads,
            final OperationCallback callback) {
        if (context != null) {
            ServiceContext.getInstance().setContext(context);
        }
        state = SdkState.STATE_STARTED;
        setCloudState(CLOUD_CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCallback(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }

    public void stop(final OperationCallback callback) {
        state = SdkState.STATE_UNSTART;
        setCloudState(CLOUD_DISCONNECTED);
        for (String id : devices.keySet()) {
            removed(id);
        }
        devices.clear();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCallback(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }

    private void setCloudState(final int newState) {
        if (cloudState == newState) {
            return;
        }
        cloudState = newState;
        post(new Runnable() {
            @Override
            public void run() {
                for (SmartCloudListener l : listeners) {
                    l.onCloudState(newState);
                }
            }
        });
    }

    public void registerDevice(final SmartDevice device, final ResponseCallback<String> callback) {
        final ErrorConst error;
        if (state != SdkState.STATE_STARTED) {
            error = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (device == null || device.getDeviceId() == null) {
            error = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else if (devices.putIfAbsent(device.getDeviceId(), device) != null) {
            error = ErrorConst.ERR_USDK_UGW_DEVICE_ALREADY_ADD;
        } else {
            error = ErrorConst.RET_USDK_OK;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == ErrorConst.RET_USDK_OK) {
                    for (SmartCloudListener l : listeners) {
                        l.onDeviceAdd(device.getDeviceId());
                    }
                    SmartDeviceListener dl = deviceListener;
                    if (dl != null) {
                        dl.onDeviceAdd(device.getDeviceId());
                    }
                }
                if (callback != null) {
                    callback.onResponse(new Response<String>(error, device == null ? null : device.getDeviceId()));
                }
            }
        });
    }

    public void unregisterDevice(final String deviceId, final ResponseCallback<String> callback) {
        final boolean known = deviceId != null && devices.remove(deviceId) != null;
        if (known) {
            removed(deviceId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(new Response<String>(known ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, deviceId));
                }
            }
        });
    }

    private void removed(final String deviceId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (SmartCloudListener l : listeners) {
                    l.onDeviceRemove(deviceId);
                }
                SmartDeviceListener dl = deviceListener;
                if (dl != null) {
                    dl.onDeviceRemove(deviceId);
                }
            }
        });
    }

    public SmartDevice getDevice(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    /** Put before this phone's smart device ids in the device manager: "SD" and the client id. */
    public String getDevicePrefix() {
        String clientId = ServiceContext.getInstance().getClientId();
        return clientId == null ? "SD" : ("SD" + clientId.substring(0, Math.min(8, clientId.length()))).toUpperCase();
    }

    public void setSmartDeviceListener(SmartDeviceListener listener) {
        deviceListener = listener;
    }

    public void addListener(SmartCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SmartCloudListener listener) {
        listeners.remove(listener);
    }

    public String getVersion() {
        return SdkVersion.getInstance().getVersion();
    }

    public int getCloudState() {
        return cloudState;
    }

    public SdkState getState() {
        return state;
    }
}
