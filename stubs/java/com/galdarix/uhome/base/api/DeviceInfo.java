// Replacement for the uSDK base layer (com.galdarix.uhome.base): what every device instance knows
// about its device (ids, family, address, security), and the one request every channel answers,
// the bind info query.
package com.galdarix.uhome.base.api;

import com.galdarix.uhome.control.base.device.DeviceRequest;

public abstract class DeviceInfo {
    private final String deviceId;
    private final String name;
    private DeviceType type;
    private int subType;
    private int middleType;
    private String specialId;
    private String productKey;
    private String ip;
    private int port;
    private int securityVersion;
    private int connectMode;
    private boolean busy;
    private boolean readyToBind;

    /**
     * @param typeCode family code the device reports (see DeviceType)
     */
    public DeviceInfo(String deviceId, String name, int typeCode) {
        this.deviceId = deviceId;
        this.name = name;
        this.type = DeviceType.fromCode(typeCode);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceType getDeviceType() {
        return type;
    }

    protected void setType(DeviceType type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public int getMiddleType() {
        return middleType;
    }

    public String getSpecialId() {
        return specialId;
    }

    /** The product key is the type id (uplusId) of the product. */
    public String getUplusId() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    /** "" for a device that is not a sub device; sub devices override it. */
    public String getSubDeviceKey() {
        return "";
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

    public int getSecurityVersion() {
        return securityVersion;
    }

    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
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

    /**
     * Asks the device for the bind info a cloud bind needs, for the user of token.
     */
    public abstract void queryBindInfo(String token, DeviceRequest request, TraceCallback trace);
}
