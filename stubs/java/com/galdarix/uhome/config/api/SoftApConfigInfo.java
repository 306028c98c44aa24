// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): the SoftAP configuration of a device:
// what the device said about itself through its access point (type id, MAC, IP, protocol version,
// the networks it sees) and what the app gives it (router SSID and password, gateway, country).
package com.galdarix.uhome.config.api;

import java.util.ArrayList;

public class SoftApConfigInfo {
    private String eProtocolVer;
    private String typeId;
    private String mac;
    private String ip;
    private String roomName;
    private ArrayList<WifiInfo> wifiList = new ArrayList<WifiInfo>();
    private String apSsid;
    private String apPassword;
    private String mainDomain;
    private int mainDomainPort;
    private String assistantDomain;
    private int assistantDomainPort;
    private String country;
    private DhcpType dhcpType = DhcpType.DHCP;
    private String traceInfo;

    public void setDeviceInfo(String eProtocolVer, String typeId, String mac, String ip, String roomName,
            ArrayList<WifiInfo> wifiList) {
        this.eProtocolVer = eProtocolVer;
        this.typeId = typeId;
        this.mac = mac;
        this.ip = ip;
        this.roomName = roomName;
        this.wifiList = wifiList == null ? new ArrayList<WifiInfo>() : wifiList;
        this.traceInfo = "mac=" + mac + ",typeId=" + typeId + ",aps=" + this.wifiList.size();
    }

    public String getEProtocolVer() {
        return eProtocolVer;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getRoomName() {
        return roomName;
    }

    public ArrayList<WifiInfo> getWifiList() {
        return wifiList;
    }

    /** The router the device is to join. */
    public String getSsid() {
        return apSsid;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getMainDomain() {
        return mainDomain;
    }

    public void setMainDomain(String mainDomain) {
        this.mainDomain = mainDomain;
    }

    public int getMainDomainPort() {
        return mainDomainPort;
    }

    public void setMainDomainPort(int mainDomainPort) {
        this.mainDomainPort = mainDomainPort;
    }

    public String getAssistantDomain() {
        return assistantDomain;
    }

    public void setAssistantDomain(String assistantDomain) {
        this.assistantDomain = assistantDomain;
    }

    public int getAssistantDomainPort() {
        return assistantDomainPort;
    }

    public void setAssistantDomainPort(int assistantDomainPort) {
        this.assistantDomainPort = assistantDomainPort;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public DhcpType getDhcpType() {
        return dhcpType;
    }

    public void setDhcpType(DhcpType dhcpType) {
        this.dhcpType = dhcpType;
    }

    /** What the device said, in one line for trace records. */
    public String getTraceInfo() {
        return traceInfo;
    }

    /** What the configuration service reports to its listener when the config is sent. */
    public Object getResultInfo() {
        return mac;
    }
}
