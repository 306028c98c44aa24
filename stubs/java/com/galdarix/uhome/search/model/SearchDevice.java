// Replacement for the uSDK search layer (com.galdarix.uhome.search): a device waiting to be
// configured, read from its SoftAP SSID "uplus-<type>-<config type>-<id>-v<version>[-<tail>]". It
// counts as lost after it was missed in MAX_MISSES scan rounds in a row.
package com.galdarix.uhome.search.model;

public class SearchDevice extends com.galdarix.uhome.search.api.SearchDevice {
    private static final int MAX_MISSES = 3;

    private final String typeCode;
    private String configType;
    private String devId;
    private final String version;
    private final String tail;
    private final String ssid;
    private final String uid;
    private boolean supportNoPwdConfig;
    private final String hiWifiType;
    private int misses;

    public SearchDevice(String typeCode, String configType, String devId, String version, String tail,
            String ssid, String uid, boolean supportNoPwdConfig, String hiWifiType) {
        this.typeCode = typeCode;
        this.configType = configType;
        this.devId = devId;
        this.version = version;
        this.tail = tail;
        this.ssid = ssid;
        this.uid = uid;
        this.supportNoPwdConfig = supportNoPwdConfig;
        this.hiWifiType = hiWifiType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    @Override
    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getVersion() {
        return version;
    }

    public String getTail() {
        return tail;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean isSupportNoPwdConfig() {
        return supportNoPwdConfig;
    }

    public void setSupportNoPwdConfig(boolean supportNoPwdConfig) {
        this.supportNoPwdConfig = supportNoPwdConfig;
    }

    /** Type of the HiWifi router that reported it, "" when seen by a Wi-Fi scan. */
    public String getHiWifiType() {
        return hiWifiType;
    }

    public void markFound() {
        misses = 0;
    }

    public void markMissing() {
        misses++;
    }

    public boolean isLost() {
        return misses >= MAX_MISSES;
    }

    /** Devices are the same when their SSIDs are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SearchDevice && ssid != null && ssid.equals(((SearchDevice) o).ssid);
    }

    @Override
    public int hashCode() {
        return ssid == null ? 0 : ssid.hashCode();
    }
}
