// Replacement for xUtils 3: URI, headers, query and body of an x.http() request. The body is,
// in this order of choice: setBodyContent, multipart (a file was added or setMultipart(true)),
// the body fields as a JSON object (setAsJsonContent(true)), or the body fields form-encoded.
package org.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private String uri;
	private String charset = "UTF-8";
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private String bodyContent;
	private boolean asJsonContent;
	private boolean multipart;
	private int connectTimeout = 15000;
	private int readTimeout = 15000;
	private HttpMethod method;

	public RequestParams() {
	}

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] {name, value});
	}

	/** Replaces any header of that name. */
	public void setHeader(String name, String value) {
		for (int i = headers.size() - 1; i >= 0; i--) {
			if (headers.get(i)[0].equalsIgnoreCase(name)) {
				headers.remove(i);
			}
		}
		addHeader(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] {name, value});
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] {name, value});
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	/** A query field for GET/HEAD, else a body field (a File always goes to the body). */
	public void addParameter(String name, Object value) {
		if (value instanceof File) {
			addBodyParameter(name, (File) value);
		} else if (method == null || HttpMethod.permitsRequestBody(method)) {
			addBodyParameter(name, value == null ? null : String.valueOf(value));
		} else {
			addQueryStringParameter(name, value == null ? null : String.valueOf(value));
		}
	}

	/** A raw request body (e.g. JSON text); it wins over the body fields. */
	public void setBodyContent(String content) {
		this.bodyContent = content;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setAsJsonContent(boolean asJsonContent) {
		this.asJsonContent = asJsonContent;
	}

	public boolean isAsJsonContent() {
		return asJsonContent;
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	public boolean isMultipart() {
		return multipart || !fileParams.isEmpty();
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public List<String[]> getQueryStringParams() {
		return queryParams;
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}

	/** The URI with the query fields appended. */
	@Override
	public String toString() {
		if (uri == null || queryParams.isEmpty()) {
			return String.valueOf(uri);
		}
		StringBuilder sb = new StringBuilder(uri).append(uri.contains("?") ? '&' : '?');
		try {
			for (int i = 0; i < queryParams.size(); i++) {
				String[] p = queryParams.get(i);
				if (i > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], charset)).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], charset));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return sb.toString();
	}
}
