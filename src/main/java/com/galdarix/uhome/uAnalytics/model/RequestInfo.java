package com.galdarix.uhome.uAnalytics.model;

/**
 * Header values of one upload: the command number of the data and the app's secret key.
 */
public class RequestInfo {
	private final String cmd;
	private final String secretKey;

	public RequestInfo(String cmd, String secretKey) {
		this.cmd = cmd;
		this.secretKey = secretKey;
	}

	/** Command number as text, e.g. "1003"; HttpSender parses it. */
	public String getCmd() {
		return cmd;
	}

	public String getSecretKey() {
		return secretKey;
	}
}
