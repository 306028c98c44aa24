package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi control for the cabinet binding screens: switch on, scan, look up and add network
 * configurations, connect. SSIDs of saved configurations are in quotes ("\"name\"").
 */
public class WifiAdmin {

    /** Security kinds for {@link #CreateWifiInfo}. */
    public static final int TYPE_NO_PASSWORD = 1;
    public static final int TYPE_WEP = 2;
    public static final int TYPE_WPA = 3;

    private final WifiManager mWifiManager;
    private List<ScanResult> mScanResults = new ArrayList<ScanResult>();
    private List<WifiConfiguration> mConfigurations = new ArrayList<WifiConfiguration>();

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /** Switches Wi-Fi on if it is off. */
    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /** The Wi-Fi state, one of WifiManager.WIFI_STATE_* (3 = enabled). */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    /** Starts a scan and keeps the latest results and saved configurations. */
    public void startScan() {
        mWifiManager.startScan();
        List<ScanResult> results = mWifiManager.getScanResults();
        mScanResults = results != null ? results : new ArrayList<ScanResult>();
        getConfiguration();
    }

    /** The latest scan results. */
    public List<ScanResult> getScanResults() {
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            mScanResults = results;
        }
        return mScanResults;
    }

    /** Reloads and returns the saved network configurations. */
    public List<WifiConfiguration> getConfiguration() {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        mConfigurations = configs != null ? configs : new ArrayList<WifiConfiguration>();
        return mConfigurations;
    }

    /** The SSID of the current connection, in quotes as WifiInfo reports it; "" when none. */
    public String getSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info != null && info.getSSID() != null ? info.getSSID() : "";
    }

    /**
     * The network id of the saved configuration whose SSID equals quotedSsid (e.g. "\"U-CELL\""),
     * or -1 when there is none.
     */
    public int IsConfiguration(String quotedSsid) {
        for (WifiConfiguration config : getConfiguration()) {
            if (config.SSID != null && config.SSID.equals(quotedSsid)) {
                return config.networkId;
            }
        }
        return -1;
    }

    /** Connects to the saved network, dropping the others; true when the request was taken. */
    public boolean ConnectWifi(int networkId) {
        if (networkId == -1) {
            return false;
        }
        boolean enabled = mWifiManager.enableNetwork(networkId, true);
        mWifiManager.reconnect();
        return enabled;
    }

    /**
     * Saves a configuration and connects to it. Returns the new network id, or -1 when the
     * system refused it.
     */
    public int addNetwork(WifiConfiguration config) {
        if (config == null) {
            return -1;
        }
        int networkId = mWifiManager.addNetwork(config);
        if (networkId != -1) {
            mWifiManager.saveConfiguration();
            mWifiManager.enableNetwork(networkId, true);
        }
        return networkId;
    }

    /**
     * A configuration for ssid (without quotes): type 1 = open network, 2 = WEP, 3 = WPA/WPA2
     * with the password. A saved configuration of the same SSID is removed first.
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        int existing = IsConfiguration(config.SSID);
        if (existing != -1) {
            mWifiManager.removeNetwork(existing);
        }
        if (type == TYPE_WEP) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == TYPE_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Adds a configuration for ssid with password, taking the security kind from the scan result
     * of that SSID (open, WEP or WPA; WPA when it isn't in the list and a password is given).
     * Returns the new network id, or -1 on failure.
     */
    public int AddWifiConfig(List<ScanResult> scanResults, String ssid, String password) {
        int type = (password == null || password.length() == 0) ? TYPE_NO_PASSWORD : TYPE_WPA;
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID != null && result.SSID.equals(ssid)) {
                    type = securityType(result.capabilities);
                    break;
                }
            }
        }
        return addNetwork(CreateWifiInfo(ssid, password, type));
    }

    private static int securityType(String capabilities) {
        if (capabilities == null) {
            return TYPE_NO_PASSWORD;
        }
        if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
            return TYPE_WPA;
        }
        if (capabilities.contains("WEP")) {
            return TYPE_WEP;
        }
        return TYPE_NO_PASSWORD;
    }
}
