// Replacement for the maker's common library (com.galdarix.library): addresses of this phone on
// its Wi-Fi network.
package com.galdarix.library.common.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtils {

    public static String getLocalIp(Context context) {
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : toAddress(info.getIpAddress());
    }

    public static String getGatewayIp(Context context) {
        WifiManager wifi = wifiManager(context);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        return dhcp == null ? "" : toAddress(dhcp.gateway);
    }

    protected static WifiManager wifiManager(Context context) {
        if (context == null) {
            return null;
        }
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Android keeps IPv4 addresses as little-endian ints: 0x0100A8C0 is 192.168.0.1. */
    private static String toAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
