// Stand-in for the HiWifi router service (a Haier router that reports unconfigured devices near it): where the router is (the phone's gateway) and where
// its session is kept.
package com.galdarix.uhome.base.hiwifi;

import android.content.SharedPreferences;

public class HiWifiManager {
    private static final HiWifiManager INSTANCE = new HiWifiManager();
    private volatile String gatewayIp;
    private volatile SharedPreferences preferences;

    public static HiWifiManager getInstance() {
        return INSTANCE;
    }

    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
