// Replacement for the uSDK base layer (com.galdarix.uhome.base): device family helpers. The family
// of a type id is learnt from what devices announce (LAN search, SoftAP answers).
package com.galdarix.uhome.base.util;

import com.galdarix.uhome.base.api.DeviceType;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceTypeUtil {
    private static final ConcurrentHashMap<String, DeviceType> TYPES = new ConcurrentHashMap<String, DeviceType>();

    /** None of the families this SDK knows (see base.api.DeviceType) has sub devices. */
    public static boolean isComplexDevice(int typeCode, int subType) {
        return false;
    }

    /** Records the family a device with this type id announced. */
    public static void remember(String typeId, int typeCode) {
        DeviceType type = DeviceType.fromCode(typeCode);
        if (typeId != null && type != DeviceType.UNKNOWN) {
            TYPES.put(typeId, type);
        }
    }

    /** The family announced for this type id, UNKNOWN if none was. */
    public static DeviceType getDeviceType(String typeId) {
        DeviceType type = typeId == null ? null : TYPES.get(typeId);
        return type == null ? DeviceType.UNKNOWN : type;
    }
}
