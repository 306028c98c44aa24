/*
 * Reads the SSID of the Wi-Fi network the device is currently connected to, returning null when it
 * is empty and removing surrounding double quotes.
 */
package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class WifiUtils {
    public static String getWifiTitle(Context context){
        //路由器信息
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String name = wifiInfo.getSSID();
        if (TextUtils.isEmpty(name))
            return null;
        //SSID带引号时去掉引号
        if (name.charAt(0) == '\"') {
            // Splitting "\"Home\"" on quotes gives ["", "Home"], so index 1 holds the name between
            // the first pair of quotes.
            String[] temp = name.split("\"");
            return temp[1];
        }else{
            return name;
        }
    }
}
