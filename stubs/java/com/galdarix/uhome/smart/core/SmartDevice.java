// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): a smart device the phone registers: its
// id, type id, name, model, version and extra items.
package com.galdarix.uhome.smart.core;

import java.util.ArrayList;
import java.util.List;

public class SmartDevice implements com.galdarix.uhome.smart.api.SmartDevice {
    private final String id;
    private final String type;
    private final String name;
    private final String model;
    private final String version;
    private List<SmartDeviceInfo> extra = new ArrayList<SmartDeviceInfo>();

    public SmartDevice(String id, String type, String name, String model, String version) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.model = model;
        this.version = version;
    }

    @Override
    public String getDeviceId() {
        return id;
    }

    /** The type id of the product. */
    @Override
    public String getUplusId() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public List<SmartDeviceInfo> getExtra() {
        return extra;
    }

    public void setExtra(List<? extends SmartDeviceInfo> extra) {
        this.extra = extra == null ? new ArrayList<SmartDeviceInfo>() : new ArrayList<SmartDeviceInfo>(extra);
    }
}
