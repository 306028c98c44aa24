// Replacement for the uSDK search layer (com.galdarix.uhome.search): everything a LAN search
// announcement of a device carries (ids, address, module versions, family).
package com.galdarix.uhome.search.model;

import com.galdarix.uhome.base.api.DeviceType;

public class DeviceInfo extends com.galdarix.uhome.search.api.DeviceInfo {
    private String uid;
    private String mac;
    private int status;
    private String protocol;
    private String softwareVersion;
    private String hardwareVersion;
    private String smartLinkVersion;
    private String devFileVersion;
    private String specialCode;
    private int configFlag;
    private DeviceType deviceType = DeviceType.UNKNOWN;

    public DeviceInfo(String deviceId) {
        super(deviceId);
    }

    /** The id the native search knows the device by; its MAC is looked up with it. */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Version of the device protocol (the "e-protocol" version). */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getEProtocolVersion() {
        return protocol;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSmartLinkSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSmartLinkHardwareVersion() {
        return hardwareVersion;
    }

    public String getSmartLinkVersion() {
        return smartLinkVersion;
    }

    public void setSmartLinkVersion(String smartLinkVersion) {
        this.smartLinkVersion = smartLinkVersion;
    }

    public String getDevFileVersion() {
        return devFileVersion;
    }

    public void setDevFileVersion(String devFileVersion) {
        this.devFileVersion = devFileVersion;
    }

    public String getSmartLinkDevfileVersion() {
        return devFileVersion;
    }

    public String getSpecialCode() {
        return specialCode;
    }

    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
