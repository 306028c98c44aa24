// Replacement for the uSDK base layer (com.galdarix.uhome.base): appliance families, by the code a
// device reports (usdk.api.uSDKDeviceTypeConst has the same names).
package com.galdarix.uhome.base.api;

public enum DeviceType {
    ALL_TYPE(0),
    UNKNOWN(-1),
    WINE_CABINET(0x1c),
    COMMERCIAL_AIRCONDITION(0x0b);

    private final int code;

    DeviceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** UNKNOWN for a code no family has. */
    public static DeviceType fromCode(int code) {
        for (DeviceType type : values()) {
            if (type != ALL_TYPE && type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
