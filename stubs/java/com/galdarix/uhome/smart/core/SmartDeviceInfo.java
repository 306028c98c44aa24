// Replacement for the uSDK smart-device layer (com.galdarix.uhome.smart): one name/value item of a smart device's
// description.
package com.galdarix.uhome.smart.core;

public class SmartDeviceInfo {
    private final String name;
    private final String value;

    public SmartDeviceInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
