package com.telravan.haier.gradewine.bean;

/**
 * The config file offered by the server: name, version and the url of its folder.
 */
public class ConfigInfoBean extends KachaBean {

	private static final long serialVersionUID = 1L;
	private String file_name;
	private String file_version;
	private String download_url;

	public String getFile_name() {
		return file_name;
	}

	public String getFile_version() {
		return file_version;
	}

	public String getDownload_url() {
		return download_url;
	}
}
