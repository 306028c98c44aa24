// Stand-in for the uSDK LAN channel of a device: reaches the simulated wine cabinet while the
// cabinet is online on a network (where the LAN search sees it). It keeps the address, token and
// protocol the search gave it.
package com.galdarix.uhome.control.local.device;

import android.content.Context;

import com.galdarix.uhome.control.base.device.CabinetLink;
import com.galdarix.uhome.control.local.api.LocalDeviceManager;
import com.galdarix.uhome.search.model.DeviceInfo;
import com.galdarix.uhome.search.model.DeviceInfoStore;
import com.galdarix.uhome.sim.SimulatedWineCabinet;
import com.galdarix.uhome.usdk.api.ProtocolType;

public class LocalDevice extends CabinetLink {
    private volatile String token;
    private volatile ProtocolType protocolType;

    public LocalDevice(Context context, String deviceId, String uplusId, String ip, int port, String token, ProtocolType protocolType) {
        super(deviceId, uplusId, typeCode(deviceId));
        setIp(ip);
        setPort(port);
        this.token = token;
        this.protocolType = protocolType;
        LocalDeviceManager.getInstance().add(this);
    }

    /** The family the LAN search announced, else the cabinet's. */
    private static int typeCode(String deviceId) {
        DeviceInfo info = DeviceInfoStore.getInstance().getDeviceInfo(deviceId);
        return info != null && info.getDeviceType() != null && info.getDeviceType().getCode() > 0
                ? info.getDeviceType().getCode() : typeCodeOf(deviceId);
    }

    @Override
    public boolean canReach() {
        return cabinet() != null && SimulatedWineCabinet.get().isOnLan();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }
}
