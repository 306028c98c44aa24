/*
 * Abstract base for one controllable device that tracks its connection status, several atomic
 * flags, pending tasks and per-name callbacks, and leaves transport work to subclasses through the
 * abstract methods and getControlApi. The optional SubDeviceGroup gives the device its role:
 * absent means a single device, a group with a sub device list means a main device, and a group
 * with an index above zero means a sub device. The token flows (authorize, cancel, validity check)
 * chain ControlApi requests with the subclass's updateName and queryDeviceState. They deliver
 * every result they post through ThreadDispatcher. Status changes are also posted to the listener,
 * and going offline cascades from a main device to its sub devices.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.ListParser;
import com.galdarix.uhome.base.api.ApiInfo;
import com.galdarix.uhome.base.api.ApiInfoManager;
import com.galdarix.uhome.base.api.CommandCallback;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.util.DeviceTypeUtil;
import com.galdarix.uhome.control.base.api.ControlApi;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.base.subdevice.SubDeviceGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Adds connection state, sub device structure and token handling to the identity held in
 * DeviceInfo.
 */
public abstract class BaseDevice extends DeviceInfo {
    private DeviceStatus status;
    private DeviceListener listener;
    /**
     * Handed out live by getTasks and emptied by disconnect(), so callers share this list with the
     * device.
     */
    private ArrayList<DeviceTask> tasks;
    private SubDeviceGroup subDevices;
    /**
     * Callbacks keyed by string and handed out live by getCallbacks; emptied on disconnect() and
     * whenever the status becomes STATUS_OFFLINE.
     */
    private HashMap<String, DeviceCallback> callbacks;
    private ApiInfo apiInfo;
    private AtomicBoolean authorized;
    private AtomicBoolean subscribed;
    private AtomicBoolean online;
    private AtomicBoolean reported;
    /**
     * Starts at construction time, so a device that has never reported still has a baseline for
     * online checks.
     */
    private long lastOnlineTime;
    private AtomicBoolean syncing;
    /**
     * Stays null until the first increaseRequestCount, and getRequestCount reads null as 0.
     */
    private AtomicInteger requestCount;

    public BaseDevice(final String devId, final String productKey, final String devName, int destType) {
        super(devId, devName, destType);
        setProductKey(productKey);
        // This runs before callbacks is created, which works because only STATUS_OFFLINE reaches
        // callbacks.clear(); the first call always notifies, since status starts as null.
        setStatus(DeviceStatus.STATUS_UNCONNECT, 0);
        tasks = new ArrayList<>();
        callbacks = new HashMap<>();
        authorized = new AtomicBoolean(false);
        online = new AtomicBoolean(false);
        subscribed = new AtomicBoolean(false);
        syncing = new AtomicBoolean(false);
        lastOnlineTime = System.currentTimeMillis();
        reported = new AtomicBoolean(false);
        // Runs last because it reads the type and sub type that the super constructor stored.
        initComplexDevice();
    }

    @Override
    public void setProductKey(String productKey) {
        // Looks up apiInfo whenever the product key changes, so getApiInfo always matches the
        // current key.
        apiInfo = ApiInfoManager.getInstance().getApiInfo(productKey);
        super.setProductKey(productKey);
    }

    /**
     * Gives a complex device (decided by its type code and sub type) a group with a sub device
     * list, which makes it a main device.
     */
    private void initComplexDevice() {
        if (DeviceTypeUtil.isComplexDevice(getType().getCode(), getSubType())) {
            Logger.info("device <%s> is ComplexDevice!!", getDeviceId());
            subDevices = new SubDeviceGroup();
            subDevices.initSubDeviceList();
        } else {
            Logger.debug("device <%s> is not a ComplexDevice!!", getDeviceId());
        }
    }

    /**
     * Turns this device into a sub device by giving it a group that carries only an index; zero or
     * negative indexes are rejected with a warning and leave subDevices as it was.
     */
    public void initSubDevice(int subIndex) {
        if (subIndex > 0) {
            Logger.info("device <%s:%d> is subDevice!!", getDeviceId(), subIndex);
            subDevices = new SubDeviceGroup();
            subDevices.setIndex(subIndex);
        } else {
            Logger.warn("device <%s:%d> is not a subDevice!!", getDeviceId(), subIndex);
        }

    }

    /**
     * Locale.ROOT keeps the digits ASCII on any default locale; for example device id "A1" with
     * index 3 gives "A1-3".
     */
    private String formatUniqueId(SubDeviceGroup subGroup) {
        return String.format(Locale.ROOT, "%s-%d", getDeviceId(), subGroup.getIndex());
    }

    public SubDeviceGroup getSubDeviceGroup() {
        return subDevices;
    }

    /**
     * Returns null for single and main devices; only a device with a positive sub index gets an
     * id.
     */
    public String getUniqueId() {
        if (!hasSubDevice()) {
            return null;
        }
        return formatUniqueId(subDevices);
    }

    public int getSubDeviceIndex() {
        return subDevices == null ? 0 : subDevices.getIndex();
    }

    public ArrayList<BaseDevice> getSubDevices() {
        return subDevices == null ? null : subDevices.getSubDevices();
    }

    public void sendData(String services, DataCallback callback) {
        ControlApi controlApi = getControlApi();
        if (controlApi != null) {
            controlApi.sendData(services, getDeviceId(), callback);
        }
    }

    /**
     * Requests a token, stores it on the device through updateName("authDeviceToken", token) and
     * reports RET_USDK_OK. If storing fails, the token is cancelled again and
     * ERR_USDK_DEVICE_AUTHORIZE_ERROR is reported whatever the cancel returns. A failed token
     * request passes its own code through. With no ControlApi the callback is never called.
     */
    public void authorizeDevice(String userId, ResultCallback callback) {
        ControlApi controlApi = getControlApi();
        if (controlApi != null) {
            controlApi.requestDeviceToken(userId, getDeviceId(), new TokenCallback() {

                @Override
                public void onResult(ErrorConst code, String msg) {
                    if (code.equals(ErrorConst.RET_USDK_OK)) {
                        updateName("authDeviceToken", msg, new ResultCallback() {

                            @Override
                            public void onResult(ErrorConst code) {
                                if (code.equals(ErrorConst.RET_USDK_OK)) {
                                    ThreadDispatcher.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onResult(ErrorConst.RET_USDK_OK);
                                            }
                                        }
                                    });
                                } else {
                                    // Rolls back the token just issued so the server does not keep
                                    // a token the device never stored.
                                    cancelAuthorize(userId, new ResultCallback() {

                                        @Override
                                        public void onResult(ErrorConst code) {
                                            ThreadDispatcher.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.onResult(ErrorConst.ERR_USDK_DEVICE_AUTHORIZE_ERROR);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        ThreadDispatcher.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(code);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Cancels the user's token on the server, then clears the stored token by writing an empty
     * value. RET_USDK_OK is reported once the cancel succeeds, whatever the update returns; a
     * failed cancel passes its code through.
     */
    public void cancelAuthorize(String userId, ResultCallback callback) {
        ControlApi controlApi = getControlApi();
        if (controlApi != null) {
            controlApi.cancelDeviceToken(userId, getDeviceId(), new ResultCallback() {

                @Override
                public void onResult(ErrorConst code) {
                    if (code.equals(ErrorConst.RET_USDK_OK)) {
                        updateName("authDeviceToken", "", new ResultCallback() {

                            @Override
                            public void onResult(ErrorConst code) {
                                ThreadDispatcher.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onResult(ErrorConst.RET_USDK_OK);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        ThreadDispatcher.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(code);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Decides token validity in three steps. No token for this device id gives false. A token
     * while the device is neither STATUS_CONNECTED nor STATUS_READY gives true without asking the
     * device. A token while connected or ready asks the device, where "True" gives true and any
     * other reply gives false.
     */
    public void checkTokenValid(String userId, final ValidityCallback callback) {
        ControlApi controlApi = getControlApi();
        if (controlApi != null) {
            controlApi.queryDeviceTokens(userId, new TokenInfoCallback() {

                @Override
                public void onResult(ErrorConst code, final DeviceTokenInfo[] infoList) {
                    if (code.equals(ErrorConst.RET_USDK_OK)) {
                        String thisId = getDeviceId();

                        int validNumber = 0;
                        if (infoList != null) {
                            // Counts tokens whose device id equals this device's id; a null list
                            // counts as zero.
                            for (DeviceTokenInfo info : infoList) {
                                if (info.getDeviceId().equals(thisId)) {
                                    validNumber += 1;
                                }
                            }
                        }
                        Logger.debug("isvalid~~~~~~" + validNumber);
                        if (validNumber == 0) {
                            ThreadDispatcher.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(code, false);
                                    }
                                }
                            });
                            return;
                        } else if (validNumber > 0 && getStatus() != DeviceStatus.STATUS_CONNECTED && getStatus() != DeviceStatus.STATUS_READY) {
                            ThreadDispatcher.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(code, true);
                                    }
                                }
                            });
                            return;
                        } else if (validNumber > 0 && (getStatus() == DeviceStatus.STATUS_CONNECTED || getStatus() == DeviceStatus.STATUS_READY)) {
                            queryDeviceState("authDeviceState", new StateCallback() {

                                @Override
                                public void onResult(ErrorConst errorCode, String msg) {
                                    if (errorCode.equals(ErrorConst.RET_USDK_OK)) {
                                        // The match is exact and case sensitive, so "true" or
                                        // "TRUE" is read as invalid.
                                        if (msg.equals("True")) {
                                            ThreadDispatcher.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.onResult(ErrorConst.RET_USDK_OK, true);
                                                    }
                                                }
                                            });
                                        } else {
                                            ThreadDispatcher.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        callback.onResult(ErrorConst.RET_USDK_OK, false);
                                                    }
                                                }
                                            });
                                        }
                                    } else if (callback != null) {
                                        callback.onResult(ErrorConst.RET_USDK_OK, true);
                                    }
                                }
                            });
                            return;
                        }
                    } else {
                        ThreadDispatcher.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(code, false);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public abstract void connect(ResultCallback callback);

    public abstract void queryStatus(String name, int cmd, StateCallback callback);

    public abstract void queryDeviceState(String name, StateCallback callback);

    public abstract void setAttributes(String name, DeviceRequest attributes, CommandCallback callback);

    public abstract void updateName(String name, String msg, ResultCallback callback);

    public abstract void bindDevice(String name, String token, int cmd, ResultCallback callback);

    public abstract void sendSubDeviceCommand(String cmd, String name, ArrayList<Integer> index, int subDeviceIndex, ResultCallback callback);

    public abstract void sendControl(String cmd, int index, ResultCallback callback);

    public abstract void sendCommand(String name, ArrayList<DeviceAttribute> attrs, int subDeviceIndex, ResultCallback callback);

    public abstract void sendDataPoints(String name, ArrayList<DeviceAttribute> attrs, ResultCallback callback);

    public abstract void sendSubDeviceData(String name, ArrayList<DeviceAttribute> attrs, ArrayList<Integer> subDeviceIndex, int cmd, ResultCallback callback);

    public abstract void setPowerState(boolean state, ResultCallback callback);

    public abstract void refresh();

    public abstract void disconnect(ResultCallback callback);

    public abstract void setStatus(String name, String value, ResultCallback callback);

    public abstract ControlApi getControlApi();

    /**
     * Only a main device accepts children; the listener gets the new list synchronously on the
     * caller's thread.
     */
    public void addSubDevice(BaseDevice device) {
        if (!isMainDevice()) {
            Logger.warn("this is not a main device, not support addSubDevice ");
            return;
        }
        subDevices.addSubDevice(device);
        if (listener != null) {
            listener.onSubDevicesChanged(subDevices.getSubDevices());
        }
    }

    /**
     * Each stored child must carry its own group (for example from initSubDevice), because its
     * index is read from device.subDevices. Returns null when no child has the index.
     */
    public BaseDevice getSubDevice(int subIndex) {
        if (!isMainDevice()) {
            Logger.warn("this is not a main device, not support getSubDevice ");
            return null;
        }

        for (BaseDevice device : subDevices.getSubDevices()) {
            if (subIndex == device.subDevices.getIndex()) {
                return device;
            }
        }
        return null;
    }

    public boolean isSingleDevice() {
        return subDevices == null;
    }

    public boolean isMainDevice() {
        // A group alone is not enough: a group created by initSubDevice makes a sub device and not
        // a main device.
        return !isSingleDevice() && subDevices.getSubDevices() != null;
    }

    public boolean hasSubDevice() {
        return !isSingleDevice() && subDevices.getIndex() > 0;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    /**
     * Repeating the current status returns at once, so listeners hear only real changes. The
     * listener is read when the posted task runs, so one set in between still hears it. Only
     * STATUS_OFFLINE spreads to children and drops pending callbacks.
     */
    public void setStatus(final DeviceStatus newStatus, final int errorType) {
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatusChanged(newStatus, errorType);
                }
            }
        });

        if (newStatus == DeviceStatus.STATUS_OFFLINE) {
            if (isMainDevice()) {
                for (BaseDevice device : subDevices.getSubDevices()) {
                    // Each child goes through the same rules, so a child that is already offline
                    // is skipped without a second notification.
                    device.setStatus(newStatus, errorType);
                }
            }
            callbacks.clear();
        }
    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    public DeviceListener getListener() {
        return listener;
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public HashMap<String, DeviceCallback> getCallbacks() {
        return callbacks;
    }

    public ArrayList<DeviceTask> getTasks() {
        return tasks;
    }

    /**
     * Resolves the sub device indexes of a request and keeps the "subdeviceList"
     * attribute in attrs in step with them, depending on the kind of device.
     */
    protected ArrayList<Integer> syncSubDeviceList(ArrayList<DeviceAttribute> attrs, ArrayList<Integer> subIndexList, boolean write) {
        if (isMainDevice()) {
            if (write) {
                if (CollectionUtil.isEmpty(subIndexList)) {
                    return null;
                } else if (attrs == null) {
                    // With no attribute list to update, the given indexes are returned unchanged.
                    return subIndexList;
                }
                for (DeviceAttribute attr : attrs) {
                    if ("subdeviceList".equals(attr.getName())) {
                        attr.setValue(subIndexList.toString());
                        return subIndexList;
                    }
                }
                attrs.add(new DeviceAttribute("subdeviceList", subIndexList.toString()));
                return subIndexList;
            } else {
                if (attrs == null) {
                    ArrayList<Integer> defaultSubIndex = new ArrayList<>();
                    defaultSubIndex.add(0);
                    return defaultSubIndex;
                }

                for (DeviceAttribute attr : attrs) {
                    if ("subdeviceList".equals(attr.getName())) {
                        // The stored value is parsed back into integers, so it must have the list
                        // form that toString writes.
                        return ListParser.parseIntegerList(attr.getValue());
                    }
                }

                ArrayList<Integer> defaultSubIndex = new ArrayList<>();
                defaultSubIndex.add(0);
                attrs.add(new DeviceAttribute("subdeviceList", defaultSubIndex.toString()));
                return defaultSubIndex;
            }
        } else if (hasSubDevice()) {
            if (write) {
                return null;
            } else {
                ArrayList<Integer> curSubIndex = new ArrayList<>();
                // subIndexList is ignored here: a sub device always answers for itself, so index 3
                // turns the attribute into "[3]".
                curSubIndex.add(getSubDeviceGroup().getIndex());
                if (attrs != null) {
                    for (DeviceAttribute attr : attrs) {
                        if ("subdeviceList".equals(attr.getName())) {
                            attr.setValue(curSubIndex.toString());
                            return curSubIndex;
                        }
                    }
                    attrs.add(new DeviceAttribute("subdeviceList", curSubIndex.toString()));
                }
                return curSubIndex;
            }
        } else {
            if (write) {
                return null;
            } else {
                return new ArrayList<>(0);
            }
        }
    }

    /**
     * Unlike setStatus, which spreads only STATUS_OFFLINE, this spreads the disconnect to every
     * child explicitly. It then empties tasks and callbacks, even when the status was already
     * STATUS_UNCONNECT.
     */
    public void disconnect() {
        Logger.info("device <%s> disconnect...,so clear all", getDeviceId());
        setStatus(DeviceStatus.STATUS_UNCONNECT, 0);
        ArrayList<BaseDevice> subDevs = getSubDevices();
        if (!CollectionUtil.isEmpty(subDevs)) {
            for (BaseDevice subDev : subDevs) {
                subDev.disconnect();
            }
        }
        tasks.clear();
        callbacks.clear();
    }

    public boolean isOnline() {
        return online.get();
    }

    public void setOnline(boolean isOnline) {
        online.set(isOnline);
    }

    public boolean isAuthorized() {
        return authorized.get();
    }

    public void setAuthorized(boolean isAuthorized) {
        authorized.set(isAuthorized);
    }

    public boolean isSubscribed() {
        return subscribed.get();
    }

    public void setSubscribed(boolean isSubscribed) {
        subscribed.set(isSubscribed);
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void updateLastOnlineTime() {
        Logger.debug("checkOnline updateLastOnLineTime <%s>", getUniqueId());
        lastOnlineTime = System.currentTimeMillis();
    }

    public boolean isReported() {
        return reported.get();
    }

    public void setReported(boolean isReported) {
        reported.set(isReported);
    }

    /**
     * True only for the COMMERCIAL_AIRCONDITION type with sub type 2.
     */
    public boolean isCommercialAircon() {
        DeviceType devType = getType();
        if (devType != DeviceType.COMMERCIAL_AIRCONDITION) {
            return false;
        }

        int subType = getSubType();
        if (subType == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSyncing() {
        return syncing.get();
    }

    public void setSyncing(boolean isSyncing) {
        syncing.set(isSyncing);
    }

    public int getRequestCount() {
        return requestCount == null ? 0 : requestCount.get();
    }

    /**
     * The get and the set are separate steps, so two calls racing on different threads can produce
     * the same count.
     */
    public void increaseRequestCount() {
        if (requestCount == null) {
            requestCount = new AtomicInteger(0);
        }
        int newCount = requestCount.get() + 1;
        // restart at 2 instead of overflowing
        if (newCount >= Integer.MAX_VALUE) {
            // For example, a count of Integer.MAX_VALUE - 1 would become MAX_VALUE, so it is set
            // to 2 and the next call gives 3.
            newCount = 2;
        }
        requestCount.set(newCount);
    }
}
