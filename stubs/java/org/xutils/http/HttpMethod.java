// Replacement for xUtils 3: HTTP methods of x.http().request.
package org.xutils.http;

public enum HttpMethod {
	GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE;

	/** Whether the method sends a request body. */
	public static boolean permitsRequestBody(HttpMethod method) {
		return method == POST || method == PUT || method == DELETE;
	}
}
