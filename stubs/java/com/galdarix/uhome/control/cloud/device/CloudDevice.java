// Stand-in for the uSDK cloud channel of a device: reaches the simulated wine cabinet through its
// user's cloud session while the session is connected and the cabinet is online on a network.
package com.galdarix.uhome.control.cloud.device;

import com.galdarix.uhome.control.base.device.CabinetLink;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

public class CloudDevice extends CabinetLink {
    private final CloudUser user;

    public CloudDevice(CloudUser user, String deviceId, String uplusId) {
        super(deviceId, uplusId, typeCodeOf(deviceId));
        this.user = user;
    }

    @Override
    public boolean canReach() {
        return user.isConnected() && cabinet() != null && SimulatedWineCabinet.get().isOnCloud();
    }
}
