/*
 * Middle level of the command, init and config nesting: holds an accept string and a
 * ConfigInfoBean, both null until their setters run.
 */
package com.telravan.haier.gradewine.bean;

public class ConfigInitBean extends KachaBean {

	private static final long serialVersionUID = 1051287204615559890L;
	private String accept;
	private ConfigInfoBean config;

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public ConfigInfoBean getConfig() {
		return config;
	}

	public void setConfig(ConfigInfoBean config) {
		this.config = config;
	}

}
