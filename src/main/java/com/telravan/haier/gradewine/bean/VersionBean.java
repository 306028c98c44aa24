package com.telravan.haier.gradewine.bean;

/**
 * Newest app version on the server: versionName ("V1.2.3"), version, description and the resId
 * of the package to download.
 */
public class VersionBean {

	private String version;
	private String versionName;
	private String description;
	private String resId;

	public String getVersion() {
		return version;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getResId() {
		return resId;
	}
}
