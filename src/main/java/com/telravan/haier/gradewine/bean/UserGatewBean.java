package com.telravan.haier.gradewine.bean;

/**
 * Reply of the user gateway request: agAddr, the gateway address as "http://HOST:PPPPP" with a
 * 5-digit port (the caller cuts the first 7 and the last 6 characters for the host, the last 5
 * for the port).
 */
public class UserGatewBean {

	private String agAddr;

	public String getAgAddr() {
		return agAddr;
	}
}
