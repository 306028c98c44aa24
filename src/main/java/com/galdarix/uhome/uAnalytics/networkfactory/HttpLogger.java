package com.galdarix.uhome.uAnalytics.networkfactory;

import java.net.HttpURLConnection;

/**
 * Receives the requests and replies of AbstractHttpRequest for logging.
 */
public interface HttpLogger {
	boolean isEnabled();

	void log(String message);

	void logRequest(HttpURLConnection connection, Object content);

	void logResponse(HttpResponse2 response);
}
