// Stand-in for the HiWifi router service (a Haier router that reports unconfigured devices near it): asks the router which unconfigured
// devices are near. The router here sees the simulated wine cabinet's SoftAP while the cabinet waits
// to be configured. The query takes QUERY_MS, as a request to the router would.
package com.galdarix.uhome.base.hiwifi;

import android.text.TextUtils;

import com.galdarix.uhome.sim.SimulatedWineCabinet;

import java.util.ArrayList;
import java.util.List;

public class HiWifiDeviceFinder {
    private static final long QUERY_MS = 200;
    /** The router's type tag for a device it found by its access point. */
    private static final String TYPE_SOFTAP = "softap";

    private static final HiWifiDeviceFinder INSTANCE = new HiWifiDeviceFinder();

    public interface Callback {
        void onDevicesFound(List<HiWifiDevice> devices);
    }

    public static HiWifiDeviceFinder getInstance() {
        return INSTANCE;
    }

    /** Blocks for the router's answer, then reports the devices on the calling thread. */
    public void findDevices(Callback callback) {
        try {
            Thread.sleep(QUERY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<HiWifiDevice> devices = new ArrayList<HiWifiDevice>();
        String ssid = SimulatedWineCabinet.get().getSoftApSsid();
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(HiWifiManager.getInstance().getGatewayIp())) {
            devices.add(new HiWifiDevice(ssid, TYPE_SOFTAP));
        }
        if (callback != null) {
            callback.onDevicesFound(devices);
        }
    }
}
