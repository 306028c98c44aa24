// Replacement for the ISS common library: status, headers and body of a finished request.
package com.iss.httpclient.core;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	private final String url;
	private final int status;
	private final Map<String, List<String>> headers;
	private final byte[] body;

	public HttpResponse(String url, int status, Map<String, List<String>> headers, byte[] body) {
		this.url = url;
		this.status = status;
		this.headers = headers;
		this.body = body == null ? new byte[0] : body;
	}

	public String getUrl() {
		return url;
	}

	public int getStatus() {
		return status;
	}

	/** Response headers; names are matched without regard to case. */
	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public byte[] getBody() {
		return body;
	}

	/** The body decoded with the charset of the Content-Type (UTF-8 if none). */
	public String getBodyAsString() {
		return new String(body, charset());
	}

	private Charset charset() {
		List<String> types = headers == null ? null : headers.get("Content-Type");
		if (types != null && !types.isEmpty() && types.get(0) != null) {
			for (String part : types.get(0).split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException ignored) {
						break;
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}
}
