// Replacement for the uSDK control layer (com.galdarix.uhome.control): told about a device instance's status,
// attributes, alarms and sub devices.
package com.galdarix.uhome.control.base.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DeviceListener {
    public abstract void onStatusChanged(DeviceStatus newStatus, int error);

    /** Only the attributes that changed (all of them when the device was asked for all). */
    public abstract void onAttributeChanged(HashMap<String, DeviceCallback> attributes);

    public abstract void onAlarmChanged(List<DeviceTask> alarms);

    public abstract void onSubDeviceChanged(List<BaseDevice> subDevices);

    /** The main device's name for onSubDeviceChanged. */
    public void onSubDevicesChanged(ArrayList<BaseDevice> subDevices) {
        onSubDeviceChanged(subDevices);
    }
}
