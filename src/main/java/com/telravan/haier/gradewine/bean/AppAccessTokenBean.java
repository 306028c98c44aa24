package com.telravan.haier.gradewine.bean;

/**
 * Token reply of the user center (OAuth style): access_token.
 */
public class AppAccessTokenBean {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
