package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The reply read from a connection; the status is -1 when it could not be read.
 */
public class HttpResponse2 extends ResponseData {
	private final String url;

	public HttpResponse2(HttpURLConnection connection, byte[] body) {
		super(readStatus(connection), body);
		this.url = connection == null || connection.getURL() == null ? null : connection.getURL().toString();
	}

	private static int readStatus(HttpURLConnection connection) {
		if (connection == null) {
			return -1;
		}
		try {
			return connection.getResponseCode();
		} catch (IOException e) {
			return -1;
		}
	}

	public String getUrl() {
		return url;
	}
}
