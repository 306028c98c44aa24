// Replacement for xUtils 2: holds the HTTP method enum used by HttpUtils.send.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE
	}
}
