// Replacement for the uSDK control layer (com.galdarix.uhome.control): one attribute (name and value) of a
// device, as sent in commands.
package com.galdarix.uhome.control.base.device;

public class DeviceAttribute {
    private final String name;
    private String value;

    public DeviceAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
