package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * What AbstractHttpRequest.execute needs to know about a request.
 */
public interface RequestSpec {
	/** Path appended to the base url. */
	String getUri();

	/** May be null: then the connector picks POST when there is content, else GET. */
	RequestMethod getMethod();

	String getContentType();

	byte[] getContent();
}
