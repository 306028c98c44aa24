/*
 * An immutable request description handed to AbstractHttpRequest.execute; the content array is
 * kept as passed, not copied.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * A plain RequestSpec.
 */
public class RequestData implements RequestSpec {
	private final String uri;
	private final RequestMethod method;
	private final String contentType;
	private final byte[] content;

	public RequestData(String uri, RequestMethod method, String contentType, byte[] content) {
		this.uri = uri;
		// A null method is resolved here: with content it becomes POST, without it GET, so
		// getMethod never returns null.
		this.method = method != null ? method : (content != null ? RequestMethod.POST : RequestMethod.GET);
		this.contentType = contentType;
		this.content = content;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public RequestMethod getMethod() {
		return method;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public byte[] getContent() {
		return content;
	}
}
