package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.util.DeviceTypeUtil;
import com.galdarix.uhome.config.api.DeviceConfigInfo;
import com.galdarix.uhome.config.api.SoftApConfigInfo;
import com.galdarix.uhome.config.api.WifiInfo;

import java.util.ArrayList;

/**
 * Configuration of a device through its access point: what the device said about itself (ids,
 * protocol version, the networks it sees) and the router SSID and password the app gives it. It
 * wraps the configuration layer's SoftApConfigInfo.
 */
public class uSDKDeviceConfigInfo {
	private final SoftApConfigInfo info;

	/** An empty configuration, for the app to fill in the router. */
	public uSDKDeviceConfigInfo() {
		this(new DeviceConfigInfo());
	}

	public uSDKDeviceConfigInfo(SoftApConfigInfo info) {
		this.info = info == null ? new DeviceConfigInfo() : info;
	}

	public SoftApConfigInfo getDeviceConfigInfo() {
		return info;
	}

	public String getApSsid() {
		return info.getApSsid();
	}

	/** The router SSID the device is to join. */
	public void setApSid(String ssid) {
		info.setApSsid(ssid);
	}

	public String getApPassword() {
		return info.getApPassword();
	}

	public void setApPassword(String password) {
		info.setApPassword(password);
	}

	public String getMac() {
		return info.getMac();
	}

	public String getDeviceMac() {
		return info.getMac();
	}

	public String getTypeIdentifier() {
		return info.getTypeId();
	}

	public String getEProtocolVer() {
		return info.getEProtocolVer();
	}

	/** The family the device announced for its type id. */
	public uSDKDeviceTypeConst getType() {
		return uSDKDeviceTypeConst.getInstance(DeviceTypeUtil.getDeviceType(info.getTypeId()).name());
	}

	public ArrayList<uSDKDeviceConfigInfoAP> getAplist() {
		ArrayList<uSDKDeviceConfigInfoAP> aps = new ArrayList<uSDKDeviceConfigInfoAP>();
		for (WifiInfo wifi : info.getWifiList()) {
			aps.add(new uSDKDeviceConfigInfoAP(wifi));
		}
		return aps;
	}

	public String getMainGatewayDomain() {
		return info.getMainDomain();
	}

	public void setMainGatewayDomain(String domain) {
		info.setMainDomain(domain);
	}

	public int getMainGatewayPort() {
		return info.getMainDomainPort();
	}

	public void setMainGatewayPort(int port) {
		info.setMainDomainPort(port);
	}

	public String getCountry() {
		return info.getCountry();
	}

	public void setCountry(String country) {
		info.setCountry(country);
	}

	@Override
	public String toString() {
		return "uSDKDeviceConfigInfo{mac=" + getMac() + ", typeId=" + getTypeIdentifier() + ", ssid=" + getApSsid() + "}";
	}
}
