/*
 * Stand-in for the uSDK device channels (local LAN link, cloud link, the phone's own smart device):
 * instead of a native connection, a channel reaches the simulated wine cabinet when its route is up
 * (canReach). Connecting subscribes to the cabinet; writes, reads, commands and bind info queries go
 * to it; its attribute, alarm and reachability changes come back as status and listener calls.
 * Results and listener calls are delivered later on the main looper (ThreadDispatcher), bind info on
 * the SDK's native thread.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.uhome.base.api.CommandCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.control.base.api.ControlApi;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CabinetLink extends BaseDevice {
    private final ControlApi controlApi = new ControlApi(this);
    /** Whether the app wants attribute reports (READY) rather than just a connection. */
    private volatile boolean wantProperties;

    private final SimulatedWineCabinet.Listener cabinetListener = new SimulatedWineCabinet.Listener() {
        @Override
        public void onAttributesChanged(final Map<String, String> attributes) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportAttributes(attributes);
                }
            });
        }

        @Override
        public void onAlarmsChanged(final List<SimulatedWineCabinet.Alarm> alarms) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportAlarms(alarms);
                }
            });
        }

        @Override
        public void onReachabilityChanged() {
            routeChanged();
        }

        @Override
        public void onBindChanged(String token, boolean bound) {
        }
    };

    protected CabinetLink(String deviceId, String productKey, int typeCode) {
        super(deviceId, productKey, deviceId, typeCode);
    }

    /** Whether the cabinet can be reached through this channel now. */
    public abstract boolean canReach();

    /** The cabinet when this channel is for it, else null. */
    protected SimulatedWineCabinet cabinet() {
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        return cabinet.isThisCabinet(getDeviceId()) ? cabinet : null;
    }

    /** Family code of the device with this id: the cabinet's, or unknown. */
    protected static int typeCodeOf(String deviceId) {
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        return cabinet.isThisCabinet(deviceId) ? cabinet.getTypeCode() : -1;
    }

    protected static void post(Runnable runnable) {
        ThreadDispatcher.getInstance().post(runnable);
    }

    private static void answer(final ResultCallback callback, final ErrorConst error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(error);
                }
            }
        });
    }

    private boolean isLinked() {
        return getStatus() == DeviceStatus.STATUS_CONNECTED || getStatus() == DeviceStatus.STATUS_READY;
    }

    /** The route came up or went down: a syncing channel follows it. */
    public void routeChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isSyncing()) {
                    return;
                }
                if (canReach()) {
                    if (!isLinked()) {
                        link();
                    }
                } else if (getStatus() != DeviceStatus.STATUS_OFFLINE) {
                    getTasks().clear();
                    setStatus(DeviceStatus.STATUS_OFFLINE, ErrorConst.ERR_USDK_TIMEOUT.getErrorId());
                }
            }
        });
    }

    /** Runs on the main looper with the cabinet reachable. */
    private void link() {
        SimulatedWineCabinet cabinet = cabinet();
        if (cabinet == null) {
            return;
        }
        setOnline(true);
        if (getStatus() != DeviceStatus.STATUS_CONNECTED && getStatus() != DeviceStatus.STATUS_READY) {
            setStatus(DeviceStatus.STATUS_CONNECTED, 0);
        }
        if (wantProperties && getStatus() != DeviceStatus.STATUS_READY) {
            getCallbacks().clear();
            for (Map.Entry<String, String> e : cabinet.getAttributes().entrySet()) {
                getCallbacks().put(e.getKey(), new DeviceCallback(e.getKey(), e.getValue()));
            }
            getTasks().clear();
            for (SimulatedWineCabinet.Alarm alarm : cabinet.getAlarms()) {
                getTasks().add(new DeviceTask(alarm.code, alarm.timestamp));
            }
            setStatus(DeviceStatus.STATUS_READY, 0);
        }
    }

    private void reportAttributes(Map<String, String> attributes) {
        if (getStatus() != DeviceStatus.STATUS_READY) {
            return;
        }
        HashMap<String, DeviceCallback> changed = new HashMap<String, DeviceCallback>();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            DeviceCallback attr = new DeviceCallback(e.getKey(), e.getValue());
            getCallbacks().put(e.getKey(), attr);
            changed.put(e.getKey(), attr);
        }
        if (getListener() != null && !changed.isEmpty()) {
            getListener().onAttributeChanged(changed);
        }
    }

    private void reportAlarms(List<SimulatedWineCabinet.Alarm> alarms) {
        if (!isLinked()) {
            return;
        }
        getTasks().clear();
        for (SimulatedWineCabinet.Alarm alarm : alarms) {
            getTasks().add(new DeviceTask(alarm.code, alarm.timestamp));
        }
        if (getListener() != null) {
            getListener().onAlarmChanged(new ArrayList<DeviceTask>(getTasks()));
        }
    }

    @Override
    public void connect(ResultCallback callback) {
        setPowerState(false, callback);
    }

    /**
     * Connects (state false: linked, true: linked with attribute reports). The request is accepted
     * while the route is down too; the channel then reports OFFLINE and links when it comes up.
     */
    @Override
    public void setPowerState(final boolean properties, final ResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cabinet() == null) {
                    if (callback != null) {
                        callback.onResult(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
                    }
                    return;
                }
                wantProperties = wantProperties || properties;
                if (!isSyncing()) {
                    setSyncing(true);
                    SimulatedWineCabinet.get().addListener(cabinetListener);
                }
                if (canReach()) {
                    link();
                } else {
                    setOnline(false);
                    setStatus(DeviceStatus.STATUS_OFFLINE, ErrorConst.ERR_USDK_TIMEOUT.getErrorId());
                }
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }

    @Override
    public void disconnect(final ResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                unlink();
                if (callback != null) {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            }
        });
    }

    private void unlink() {
        SimulatedWineCabinet.get().removeListener(cabinetListener);
        wantProperties = false;
        setSyncing(false);
        disconnect();
    }

    @Override
    public void refresh() {
        post(new Runnable() {
            @Override
            public void run() {
                unlink();
            }
        });
    }

    /** Writes one attribute (or gives the cabinet one command). */
    @Override
    public void setStatus(final String name, final String value, final ResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorConst result;
                if (!isLinked()) {
                    result = ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED;
                } else if (!canReach()) {
                    result = ErrorConst.ERR_USDK_TIMEOUT;
                } else {
                    result = cabinet().write(name, value) ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_USDK_INVALID_PARAM;
                }
                Logger.debug("device <%s> write %s=%s: %s", getDeviceId(), name, value, result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void updateName(String name, String value, ResultCallback callback) {
        setStatus(name, value, callback);
    }

    @Override
    public void bindDevice(String name, String value, int priority, ResultCallback callback) {
        setStatus(name, value, callback);
    }

    /** An operation: its name is given to the cabinet as a command, then its arguments written. */
    @Override
    public void sendCommand(final String name, final ArrayList<DeviceAttribute> attrs, int priority, final ResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorConst result;
                if (!isLinked()) {
                    result = ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED;
                } else if (!canReach()) {
                    result = ErrorConst.ERR_USDK_TIMEOUT;
                } else {
                    SimulatedWineCabinet cabinet = cabinet();
                    boolean ok = true;
                    if (SimulatedWineCabinet.CMD_GET_ALL_PROPERTY.equals(name) || SimulatedWineCabinet.CMD_QUERY_ALL.equals(name)
                            || SimulatedWineCabinet.CMD_STOP_ALARM.equals(name)) {
                        ok = cabinet.write(name, null);
                    }
                    if (attrs != null) {
                        for (DeviceAttribute attr : attrs) {
                            ok &= cabinet.write(attr.getName(), attr.getValue());
                        }
                    }
                    result = ok ? ErrorConst.RET_USDK_OK : ErrorConst.ERR_USDK_INVALID_PARAM;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void sendDataPoints(String name, ArrayList<DeviceAttribute> attrs, ResultCallback callback) {
        sendCommand(name, attrs, 15, callback);
    }

    /** The cabinet has no sub devices. */
    @Override
    public void sendSubDeviceCommand(String name, String value, ArrayList<Integer> subDevices, int priority, ResultCallback callback) {
        answer(callback, ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    @Override
    public void sendSubDeviceData(String name, ArrayList<DeviceAttribute> attrs, ArrayList<Integer> subDevices, int priority, ResultCallback callback) {
        answer(callback, ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    /** Tells the cabinet which gateway to use. */
    @Override
    public void sendControl(final String gateway, final int port, final ResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorConst result = ErrorConst.ERR_USDK_TIMEOUT;
                if (canReach()) {
                    cabinet().setGateway(gateway, port);
                    result = ErrorConst.RET_USDK_OK;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void queryStatus(String name, int position, StateCallback callback) {
        queryDeviceState(name, callback);
    }

    /** Reads one attribute from the cabinet. */
    @Override
    public void queryDeviceState(final String name, final StateCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorConst result;
                String value = null;
                if (!canReach()) {
                    result = ErrorConst.ERR_USDK_TIMEOUT;
                } else {
                    value = cabinet().getAttribute(name);
                    result = value == null ? ErrorConst.ERR_USDK_INVALID_PARAM : ErrorConst.RET_USDK_OK;
                }
                if (callback != null) {
                    callback.onResult(result, value);
                }
            }
        });
    }

    /** Named attribute sets are not something the cabinet has. */
    @Override
    public void setAttributes(String name, DeviceRequest attributes, final CommandCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, null);
                }
            }
        });
    }

    /** Asks the cabinet for bind info for the user of token (answered on the native thread). */
    @Override
    public void queryBindInfo(final String token, final DeviceRequest request, final TraceCallback trace) {
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (trace != null) {
                    trace.onRequest();
                }
                String bindInfo = canReach() ? cabinet().createBindInfo(token) : null;
                ErrorConst result = bindInfo == null ? ErrorConst.ERR_USDK_TIMEOUT : ErrorConst.RET_USDK_OK;
                if (trace != null) {
                    trace.onResponse(result.getErrorId(), bindInfo);
                }
                if (request != null) {
                    request.onResult(result, bindInfo);
                }
            }
        });
    }

    @Override
    public ControlApi getControlApi() {
        return controlApi;
    }
}
