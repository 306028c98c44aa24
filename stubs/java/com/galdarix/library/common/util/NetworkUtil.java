// Replacement for the maker's common library (com.galdarix.library): the Wi-Fi network this phone
// is on.
package com.galdarix.library.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil extends NetUtils {

    /** SSID without the quotes Android adds, or "" when not on Wi-Fi. */
    public static String getCurrentSsid(Context context) {
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
