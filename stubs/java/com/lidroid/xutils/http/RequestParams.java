// Replacement for xUtils 2: headers, query fields and body of an HttpUtils request. The body is,
// in this order of choice: the body entity, multipart (when a file was added), or form fields.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final String charset;
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private HttpEntity bodyEntity;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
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

	/** A ready body (e.g. a StringEntity of JSON); it wins over the body fields. */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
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

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
