// Replacement for xUtils 3: one request on its HttpURLConnection, as seen by a
// RequestInterceptListener (response members are meaningful in afterRequest).
package org.xutils.http.request;

import org.xutils.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class UriRequest {
	private final RequestParams params;
	private final String requestUri;
	private final HttpURLConnection connection;

	public UriRequest(RequestParams params, String requestUri, HttpURLConnection connection) {
		this.params = params;
		this.requestUri = requestUri;
		this.connection = connection;
	}

	public RequestParams getParams() {
		return params;
	}

	/** The full URI, query included. */
	public String getRequestUri() {
		return requestUri;
	}

	/** Sets a request header (only in beforeRequest). */
	public void setRequestHeader(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public String getResponseMessage() throws IOException {
		return connection.getResponseMessage();
	}

	public String getResponseHeader(String name) {
		return connection.getHeaderField(name);
	}

	public Map<String, List<String>> getResponseHeaders() {
		return connection.getHeaderFields();
	}

	public long getContentLength() {
		return connection.getContentLength();
	}
}
