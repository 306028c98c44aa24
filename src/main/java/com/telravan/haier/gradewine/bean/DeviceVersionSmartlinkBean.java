/*
 * Four smartlink version strings, filled by Gson in DeviceVersionBean.parseJSON by matching JSON
 * keys to these public field names. Renaming a field therefore stops that value from being read,
 * and any key missing from the JSON leaves its field null.
 */
package com.telravan.haier.gradewine.bean;

public class DeviceVersionSmartlinkBean {
	private static final long serialVersionUID = 1L;

	public String smartLinkSoftwareVersion;
	
	public String smartLinkHardwareVersion;
	
	public String smartLinkDevfileVersion;
	
	public String smartLinkPlatform;

	public String getSmartLinkSoftwareVersion() {
		return smartLinkSoftwareVersion;
	}

	public void setSmartLinkSoftwareVersion(String smartLinkSoftwareVersion) {
		this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
	}

	public String getSmartLinkHardwareVersion() {
		return smartLinkHardwareVersion;
	}

	public void setSmartLinkHardwareVersion(String smartLinkHardwareVersion) {
		this.smartLinkHardwareVersion = smartLinkHardwareVersion;
	}

	public String getSmartLinkDevfileVersion() {
		return smartLinkDevfileVersion;
	}

	public void setSmartLinkDevfileVersion(String smartLinkDevfileVersion) {
		this.smartLinkDevfileVersion = smartLinkDevfileVersion;
	}

	public String getSmartLinkPlatform() {
		return smartLinkPlatform;
	}

	public void setSmartLinkPlatform(String smartLinkPlatform) {
		this.smartLinkPlatform = smartLinkPlatform;
	}

}
