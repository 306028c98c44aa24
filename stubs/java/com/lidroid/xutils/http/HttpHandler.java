// Replacement for xUtils 2: handle of a running HttpUtils request, for cancelling it.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	private volatile boolean cancelled;
	private volatile java.net.HttpURLConnection connection;

	/** Stops the request; the callback then gets onCancelled() instead of a result. */
	public void cancel() {
		cancelled = true;
		java.net.HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Used by HttpUtils. */
	public void setConnection(java.net.HttpURLConnection connection) {
		this.connection = connection;
	}
}
