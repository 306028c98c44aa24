// Replacement for the ISS common library: thrown when an HTTP request cannot be carried out.
package com.iss.httpclient.core;

public class HttpRequestException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpRequestException(String message) {
		super(message);
	}

	public HttpRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
