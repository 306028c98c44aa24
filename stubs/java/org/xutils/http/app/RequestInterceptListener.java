// Replacement for xUtils 3: a callback that also implements this is told, on the worker thread,
// just before the request is sent and just after the response status/headers arrived.
package org.xutils.http.app;

import org.xutils.http.request.UriRequest;

public interface RequestInterceptListener {
	void beforeRequest(UriRequest request) throws Throwable;

	void afterRequest(UriRequest request) throws Throwable;
}
