// Stand-in for the uSDK channel of a smart device this phone itself registered with the cloud (see
// smart.core.SmartManager). Such a device is not the wine cabinet, so this channel reaches nothing.
package com.galdarix.uhome.control.noumenon.device;

import com.galdarix.uhome.control.base.device.CabinetLink;

public class NoumenonDevice extends CabinetLink {
    public NoumenonDevice(String deviceId, String uplusId) {
        super(deviceId, uplusId, -1);
    }

    @Override
    public boolean canReach() {
        return false;
    }

    @Override
    protected com.galdarix.uhome.sim.SimulatedWineCabinet cabinet() {
        return null;
    }
}
