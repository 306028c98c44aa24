// Replacement for the uSDK search layer (com.galdarix.uhome.search): the devices the LAN search knows
// now; it is the search manager's own device map.
package com.galdarix.uhome.search.model;

import com.galdarix.uhome.search.service.SearchManager;

public class DeviceInfoStore {
    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();

    public static DeviceInfoStore getInstance() {
        return INSTANCE;
    }

    /** null when the search does not know the device now. */
    public DeviceInfo getDeviceInfo(String deviceId) {
        return SearchManager.getInstance().findDeviceById(deviceId);
    }
}
