/*
 * Writes HTTP request and response summaries line by line to the shared Logger buffer, each
 * prefixed with "httpFactory:".
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import com.galdarix.analytics.common.log.Logger;

import java.net.HttpURLConnection;

public class DefaultHttpLogger implements HttpLogger {
	private static String LOG_TAG = "httpFactory";
	
	@Override
	public void log(String aMessage) {
		Logger.appendToBuffer(LOG_TAG + ":" + aMessage);
	}
	
    @Override
    public void logRequest(HttpURLConnection aConn, Object aContent) {
    	log("=== HTTP Request ===");
    	log(aConn.getRequestMethod() + " " + aConn.getURL().toString());
    	// Only String content is printed; the byte arrays that performRequest passes are left out.
    	if (aContent instanceof String) 
    		log("Request Content: " + (String)aContent);
    }
    
    @Override
    public void logResponse(HttpResponse2 aResponse) {
    	// A null response, as after an early failure, logs nothing.
    	if (aResponse != null) {
	    	log("=== HTTP Response ===");
	    	log("Receive url: " + aResponse.getUrl());
	    	log("Status: " + aResponse.getStatusCode());
    	}
    }
    
    @Override
    public boolean isEnabled() {
    	// Always enabled, so AbstractHttpRequest logs every request and response.
    	return true;
    }
}
