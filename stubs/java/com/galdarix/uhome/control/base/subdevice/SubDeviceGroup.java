// Replacement for the uSDK control layer (com.galdarix.uhome.control): the sub device part of a complex device:
// a sub device has an index above 0, a main device holds the list of its sub devices.
package com.galdarix.uhome.control.base.subdevice;

import com.galdarix.uhome.control.base.device.BaseDevice;

import java.util.ArrayList;

public class SubDeviceGroup {
    private int index;
    private ArrayList<BaseDevice> subDevices;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The sub device's id within its main device. */
    public int getSubId() {
        return index;
    }

    /** Makes this the group of a main device. */
    public void initSubDeviceList() {
        subDevices = new ArrayList<BaseDevice>();
    }

    /** null unless this is a main device's group. */
    public ArrayList<BaseDevice> getSubDevices() {
        return subDevices;
    }

    public void addSubDevice(BaseDevice device) {
        if (subDevices != null && device != null && !subDevices.contains(device)) {
            subDevices.add(device);
        }
    }
}
