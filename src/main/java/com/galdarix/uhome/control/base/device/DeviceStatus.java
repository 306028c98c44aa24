/*
 * Defines the five connection states of a device, each with a display label. It also offers
 * lenient converters from a name, an index or a flag that return STATUS_UNCONNECT instead of
 * throwing on bad input.
 */
package com.galdarix.uhome.control.base.device;

public enum DeviceStatus {
    STATUS_UNCONNECT("未连接"),
    STATUS_OFFLINE("离线"),
    STATUS_CONNECTING("连接中"),
    STATUS_CONNECTED("连接成功"),
    STATUS_READY("就绪");

    private final String label;

    private DeviceStatus(String status) {
        label = status;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only STATUS_UNCONNECT gives true; every other state, including STATUS_CONNECTED, falls
     * through to false.
     */
    protected static boolean isUnconnectedStatus(DeviceStatus deviceStatus) {
        switch (deviceStatus) {
            case STATUS_OFFLINE:
                break;
            case STATUS_CONNECTING:
                break;
            case STATUS_READY:
                break;
            case STATUS_UNCONNECT:
                return true;
        }
        return false;
    }

    public static DeviceStatus fromName(String status) {
        try {
            return DeviceStatus.valueOf(status);
        } catch (Exception e) {
        }
        return STATUS_UNCONNECT;
    }

    public static DeviceStatus fromBoolean(boolean isOnline) {
        if (isOnline) {
            return STATUS_UNCONNECT;
        } else {
            return STATUS_OFFLINE;
        }
    }

    /**
     * Indexes follow declaration order, so 3 gives STATUS_CONNECTED and 7 gives STATUS_UNCONNECT;
     * reordering the constants changes this mapping.
     */
    public static DeviceStatus fromIndex(int index) {
        try {
            return DeviceStatus.values()[index];
        } catch (Exception e) {
        }
        return STATUS_UNCONNECT;
    }
}
