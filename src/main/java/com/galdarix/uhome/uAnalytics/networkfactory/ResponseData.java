package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * Status code and body of a reply.
 */
public class ResponseData {
	protected final int statusCode;
	protected final byte[] body;

	public ResponseData(int statusCode, byte[] body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/** May be null when the reply had no body. */
	public byte[] getBody() {
		return body;
	}
}
