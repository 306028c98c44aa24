// Replacement for the uSDK control layer (com.galdarix.uhome.control): one attribute (name and value) as the
// device reported it.
package com.galdarix.uhome.control.base.device;

public class DeviceCallback extends DeviceAttribute {
    public DeviceCallback(String name, String value) {
        super(name, value);
    }
}
