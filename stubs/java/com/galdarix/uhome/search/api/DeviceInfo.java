// Replacement for the uSDK search layer (com.galdarix.uhome.search): what a LAN search tells about
// a device, as the public search API shows it (search.model.DeviceInfo adds the rest).
package com.galdarix.uhome.search.api;

import com.galdarix.uhome.usdk.api.ProtocolType;

public class DeviceInfo {
    private final String deviceId;
    private String uplusId;
    private String ip;
    private int port;
    private int connectMode;
    private int security;
    private String platform;
    private boolean busy;
    private boolean readyToBind;
    private ProtocolType protocolType = ProtocolType.APP_PROT_STD;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    /** Security version of the device's link (0 = none). */
    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getSecurityVersion() {
        return security;
    }

    /** Module platform, which the SDK shows as the software type. */
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSoftwareType() {
        return platform;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isReadyToBind() {
        return readyToBind;
    }

    public void setReadyToBind(boolean readyToBind) {
        this.readyToBind = readyToBind;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + deviceId + ", " + uplusId + ", " + ip + ":" + port + "}";
    }
}
