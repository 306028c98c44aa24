// Replacement for the uSDK control layer (com.galdarix.uhome.control): one alarm the device reports: its code
// and when it was raised.
package com.galdarix.uhome.control.base.device;

public class DeviceTask {
    private final String name;
    private final long timestamp;

    public DeviceTask(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    /** The alarm code. */
    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceTask && name.equals(((DeviceTask) o).name) && timestamp == ((DeviceTask) o).timestamp;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (int) timestamp;
    }
}
