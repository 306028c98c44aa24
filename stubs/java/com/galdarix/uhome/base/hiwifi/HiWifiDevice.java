// Stand-in for the HiWifi router service (a Haier router that reports unconfigured devices near it): one unconfigured device the router sees: its access
// point SSID and the router's type tag for it.
package com.galdarix.uhome.base.hiwifi;

public class HiWifiDevice {
    private final String ssid;
    private final String type;

    public HiWifiDevice(String ssid, String type) {
        this.ssid = ssid;
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getType() {
        return type;
    }
}
