/*
 * Reacts to connectivity broadcasts by starting, restarting or stopping the search service through
 * the SearchManager singleton. It keeps the identity of the current connection in currentSsid, so
 * a repeated Wi-Fi event for the same network causes no action and a change of network restarts
 * the search.
 */
package com.galdarix.uhome.search.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.NetUtils;

/**
 * 监听网络状态变化实现类.
 * 
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 当前连接wifi名称.
     */
    private String currentSsid;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的连接服务

        NetworkInfo info = connManager.getActiveNetworkInfo();
        // 判断网络是否已连接
        boolean isConnected = info != null && info.isAvailable() && info.isConnected();
        if (isConnected) {
            Logger.info("NetworkStatusListener networkInfo:" + info);
            // Ethernet always restarts, even when its address is unchanged. Wi-Fi starts the
            // search on the first connection after a reset (currentSsid empty), restarts only when
            // the SSID differs, and does nothing for the same SSID. Any other type stops the
            // search.
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_ETHERNET:
                    // Stores the IP plus a marker, so a later switch to Wi-Fi sees a non-empty,
                    // different value and restarts instead of doing a fresh start.
                    currentSsid = NetUtils.getLocalIp(context) + "ETHERNET";
                    SearchManager.getInstance().restartService();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    String ssid = getCurrentSsid(context);
                    if (TextUtils.isEmpty(currentSsid)) {
                        currentSsid = ssid;
                        SearchManager.getInstance().startServiceAsync(null);
                    } else if (!currentSsid.equals(ssid)) {
                        currentSsid = ssid;
                        SearchManager.getInstance().restartService();
                    }
                    break;
                default:
                    currentSsid = null;
                    SearchManager.getInstance().stopServiceAsync(null);
                    break;
            }

        } else {
            Logger.info("NetworkStatusListener 网络断开"); // 网络断开
            // Clearing currentSsid makes the next Wi-Fi connection take the start branch, not the
            // restart branch.
            currentSsid = null;
            SearchManager.getInstance().stopServiceAsync(null);
        }
    }


    private String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo currConn = wifiManager.getConnectionInfo();
        if (currConn != null) {
            return currConn.getSSID();
        }
        // Used when no connection info is returned; the local IP plus a marker still gives a value
        // that can be compared.
        return NetUtils.getLocalIp(context) + "WIFI";
    }

}
