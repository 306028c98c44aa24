/*
 * Wraps the HttpURLConnection steps that AbstractHttpRequest drives: open a connection, configure
 * it, get its streams, write the body, read the reply into bytes, and log a failure. Most
 * IOExceptions are rethrown as IllegalStateException or IllegalArgumentException. getOutputStream
 * and write pass IOException on to the caller instead.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import com.galdarix.analytics.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Connection work of AbstractHttpRequest over HttpURLConnection. IO failures of the stream
 * getters are rethrown unchecked; AbstractHttpRequest catches them.
 */
public class HttpConnector {

	/**
	 * openConnection does not contact the server yet. A malformed url also ends up here, since
	 * MalformedURLException is an IOException.
	 */
	public HttpURLConnection createConnection(String url) {
		try {
			return (HttpURLConnection) new URL(url).openConnection();
		} catch (IOException e) {
			throw new IllegalStateException("cannot open " + url, e);
		}
	}

	/**
	 * Sets method, in/out and content type. A null method means POST.
	 */
	public void configure(HttpURLConnection connection, RequestMethod method, String contentType) {
		RequestMethod m = method == null ? RequestMethod.POST : method;
		try {
			connection.setRequestMethod(m.name());
		} catch (ProtocolException e) {
			throw new IllegalArgumentException(e);
		}
		connection.setDoInput(true);
		// Only POST and PUT send a body, so GET and DELETE leave output off.
		connection.setDoOutput(m == RequestMethod.POST || m == RequestMethod.PUT);
		connection.setUseCaches(false);
		if (contentType != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}
	}

	public InputStream getInputStream(HttpURLConnection connection) {
		try {
			return connection.getInputStream();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
		return connection.getOutputStream();
	}

	public void write(OutputStream output, byte[] data) throws IOException {
		output.write(data);
		output.flush();
	}

	/**
	 * Reads until read returns -1 and copies only the n bytes each call filled. A reply with no
	 * body gives an empty array, never null.
	 */
	public byte[] readBytes(InputStream input) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = input.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * The status is appended only when a reply was read, e.g. "http request failed: <message>
	 * status 500".
	 */
	public void handleError(HttpException2 e) {
		Logger.warn("http request failed: %s", e.getMessage());
		Logger.appendToBuffer("http request failed: " + e.getMessage()
				+ (e.getResponse() != null ? " status " + e.getResponse().getStatusCode() : ""));
	}
}
