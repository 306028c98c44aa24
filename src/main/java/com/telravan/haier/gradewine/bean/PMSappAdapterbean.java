package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

/**
 * The gateway adapter the PMS assigns to the app (appAdapter of PMSResult); uri is its address.
 */
public class PMSappAdapterbean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String type;
	private String uri;
	private String m2mCallbackUri;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setM2mCallbackUri(String m2mCallbackUri) {
		this.m2mCallbackUri = m2mCallbackUri;
	}
}
