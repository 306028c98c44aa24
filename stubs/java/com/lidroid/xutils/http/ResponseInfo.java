// Replacement for xUtils 2: status, headers and result of a finished HttpUtils request.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {
	public final int statusCode;
	public final Header[] headers;
	public T result;

	public ResponseInfo(int statusCode, Header[] headers, T result) {
		this.statusCode = statusCode;
		this.headers = headers == null ? new Header[0] : headers;
		this.result = result;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Header[] getAllHeaders() {
		return headers;
	}

	/** The first header of that name (case ignored), or null. */
	public Header getFirstHeader(String name) {
		for (Header h : headers) {
			if (h.getName().equalsIgnoreCase(name)) {
				return h;
			}
		}
		return null;
	}

	/** The last header of that name (case ignored), or null. */
	public Header getLastHeader(String name) {
		for (int i = headers.length - 1; i >= 0; i--) {
			if (headers[i].getName().equalsIgnoreCase(name)) {
				return headers[i];
			}
		}
		return null;
	}
}
