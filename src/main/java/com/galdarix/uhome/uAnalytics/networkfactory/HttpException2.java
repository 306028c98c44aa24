package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * A failed request, with whatever reply was read (may be null).
 */
public class HttpException2 extends Exception {
	private static final long serialVersionUID = 1L;

	private final HttpResponse2 response;

	public HttpException2(Exception cause, HttpResponse2 response) {
		super(cause == null ? null : cause.toString(), cause);
		this.response = response;
	}

	public HttpResponse2 getResponse() {
		return response;
	}
}
