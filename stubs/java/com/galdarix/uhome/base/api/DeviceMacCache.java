// Replacement for the uSDK base layer (com.galdarix.uhome.base): the MAC address of each device, by
// the uid it announces itself with.
package com.galdarix.uhome.base.api;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceMacCache {
    private static final DeviceMacCache INSTANCE = new DeviceMacCache();
    private final ConcurrentHashMap<String, String> macs = new ConcurrentHashMap<String, String>();

    public static DeviceMacCache getInstance() {
        return INSTANCE;
    }

    public void putDeviceMac(String uid, String mac) {
        if (uid != null && mac != null) {
            macs.put(uid, mac);
        }
    }

    /** null when the uid is unknown. */
    public String getDeviceMac(String uid) {
        return uid == null ? null : macs.get(uid);
    }
}
