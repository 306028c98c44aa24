/*
 * Stand-in for the uSDK device cloud session of one user: "connecting" records the gateway
 * address (no host is contacted) and reaches the simulated wine cabinet's cloud side instead. The
 * session is connected while it has a token; it tells its listener about the connection and about
 * binds and unbinds of the cabinet by its token, and keeps one cloud channel per device id.
 * Listener calls come later on the main looper, stop/delete results on the native thread.
 */
package com.galdarix.uhome.control.cloud.device;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.control.cloud.api.CloudConnectionState;
import com.galdarix.uhome.control.cloud.api.CloudUserListener;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudUser {
    private final String token;
    private final String gateway;
    private volatile CloudConnectionState state = CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED;
    private volatile CloudUserListener listener;
    private final ConcurrentHashMap<String, CloudDevice> devices = new ConcurrentHashMap<String, CloudDevice>();

    private final SimulatedWineCabinet.Listener cabinetListener = new SimulatedWineCabinet.Listener() {
        @Override
        public void onAttributesChanged(Map<String, String> attributes) {
        }

        @Override
        public void onAlarmsChanged(List<SimulatedWineCabinet.Alarm> alarms) {
        }

        @Override
        public void onReachabilityChanged() {
        }

        @Override
        public void onBindChanged(final String bindToken, final boolean bound) {
            if (!bindToken.equals(token) || state != CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED) {
                return;
            }
            final SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CloudUserListener l = listener;
                    if (l == null) {
                        return;
                    }
                    if (bound) {
                        l.onDeviceBind(bindToken, cabinet.getMac(), cabinet.getTypeId());
                    } else {
                        l.onDeviceUnbind(bindToken, cabinet.getMac());
                    }
                }
            });
        }
    };

    protected CloudUser(Context context, String token, String domain, int port) {
        this.token = token;
        this.gateway = domain + ":" + port;
    }

    /** Opens the session: CONNECTING, then CONNECTED (or CONNECT_FAILED without a token). */
    protected void connect() {
        Logger.info("cloud user connects through gateway %s (simulated)", gateway);
        setState(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTING);
        SimulatedWineCabinet.get().addListener(cabinetListener);
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (state == CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTING) {
                    setState(TextUtils.isEmpty(token) ? CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED
                            : CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED);
                }
            }
        });
    }

    private void setState(final CloudConnectionState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (CloudDevice device : devices.values()) {
            device.routeChanged();
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CloudUserListener l = listener;
                if (l != null) {
                    l.onConnectionStateChange(newState);
                }
            }
        });
    }

    public String getToken() {
        return token;
    }

    public CloudConnectionState getConnectionState() {
        return state;
    }

    public boolean isConnected() {
        return state == CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED;
    }

    public void setCloudUserListener(CloudUserListener listener) {
        this.listener = listener;
    }

    public CloudDevice getDevice(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    public CloudDevice createDevice(String deviceId, String uplusId) {
        CloudDevice device = newDevice(deviceId, uplusId);
        devices.put(deviceId, device);
        return device;
    }

    protected CloudDevice newDevice(String deviceId, String uplusId) {
        return new CloudDevice(this, deviceId, uplusId);
    }

    /** Closes the session; the cloud channels go offline. */
    public void stop(final ErrorCallback callback) {
        setState(CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED);
        answer(callback);
    }

    /** Ends the session for good: its channels are dropped. */
    public void delete(final ErrorCallback callback) {
        SimulatedWineCabinet.get().removeListener(cabinetListener);
        for (CloudDevice device : new ArrayList<CloudDevice>(devices.values())) {
            device.refresh();
        }
        devices.clear();
        listener = null;
        answer(callback);
    }

    private static void answer(final ErrorCallback callback) {
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }
}
