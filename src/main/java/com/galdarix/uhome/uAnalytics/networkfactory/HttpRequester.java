package com.galdarix.uhome.uAnalytics.networkfactory;

import java.net.HttpURLConnection;

/**
 * AbstractHttpRequest over the plain HttpConnector, with a post call.
 */
public class HttpRequester extends AbstractHttpRequest {
	/** Body buffered and sent with its length. */
	public static final int MODE_BUFFERED = 0;
	/** Body streamed in chunks, not buffered by the connection. */
	public static final int MODE_STREAMING = 1;

	private int mode = MODE_BUFFERED;

	public HttpRequester(String baseUrl) {
		super(baseUrl, new HttpConnector());
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * POSTs the content to baseUrl + uri. Null when nothing could be read back (see execute).
	 */
	public ResponseData post(String uri, String contentType, byte[] content) {
		return execute(new RequestData(uri, RequestMethod.POST, contentType, content));
	}

	@Override
	protected void configureConnection(HttpURLConnection conn, RequestMethod method, String contentType) {
		super.configureConnection(conn, method, contentType);
		if (mode == MODE_STREAMING && conn.getDoOutput()) {
			conn.setChunkedStreamingMode(0);
		}
	}
}
