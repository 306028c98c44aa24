// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): the configuration service's name for the
// SoftAP configuration of a device (SoftApConfigInfo).
package com.galdarix.uhome.config.api;

public class DeviceConfigInfo extends SoftApConfigInfo {

    /** The same configuration as a DeviceConfigInfo (info itself when it is one). */
    public static DeviceConfigInfo of(SoftApConfigInfo info) {
        if (info == null || info instanceof DeviceConfigInfo) {
            return (DeviceConfigInfo) info;
        }
        DeviceConfigInfo copy = new DeviceConfigInfo();
        copy.setDeviceInfo(info.getEProtocolVer(), info.getTypeId(), info.getMac(), info.getIp(), info.getRoomName(),
                info.getWifiList());
        copy.setApSsid(info.getApSsid());
        copy.setApPassword(info.getApPassword());
        copy.setMainDomain(info.getMainDomain());
        copy.setMainDomainPort(info.getMainDomainPort());
        copy.setAssistantDomain(info.getAssistantDomain());
        copy.setAssistantDomainPort(info.getAssistantDomainPort());
        copy.setCountry(info.getCountry());
        copy.setDhcpType(info.getDhcpType());
        return copy;
    }
}
