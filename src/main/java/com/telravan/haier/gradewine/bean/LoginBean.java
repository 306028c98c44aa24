/*
 * Pairs a login name and password in public fields, set by the only constructor; toString prints
 * both inside braces.
 */
package com.telravan.haier.gradewine.bean;

public class LoginBean {
	public String loginName;
	public String loginPass;
	
	@Override
	public String toString() {
		return "{loginName=" + loginName + ", loginPass="
				+ loginPass + "}";
	}

	public LoginBean(String loginName, String loginPass) {
		super();
		this.loginName = loginName;
		this.loginPass = loginPass;
	}
}
