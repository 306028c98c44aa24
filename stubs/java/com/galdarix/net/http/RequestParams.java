/*
 * Replacement for the maker's network library (com.galdarix.net.http): the named values of one
 * request. The value under "data" or "" is the request body itself (a JSON text); other values
 * go into the query or a JSON body (see ISSRestClient).
 */
package com.galdarix.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	/** Keys whose value is sent as the raw body. */
	static final String[] BODY_KEYS = {"", "data"};

	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		values.put(key == null ? "" : key, value);
	}

	public String get(String key) {
		return values.get(key);
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	/** All values in the order they were put. */
	public Map<String, String> getValues() {
		return new LinkedHashMap<String, String>(values);
	}

	/**
	 * The raw body value ("" key first, then "data"), or null.
	 */
	String getBody() {
		for (String key : BODY_KEYS) {
			if (values.containsKey(key)) {
				return values.get(key);
			}
		}
		return null;
	}

	/**
	 * The values that are not the raw body, url-encoded as a=1&b=2 ("" when none).
	 */
	String toQueryString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : otherValues().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
		}
		return sb.toString();
	}

	/** The values other than the raw body. */
	Map<String, String> otherValues() {
		LinkedHashMap<String, String> out = new LinkedHashMap<String, String>(values);
		String bodyKey = null;
		for (String key : BODY_KEYS) {
			if (values.containsKey(key)) {
				bodyKey = key;
				break;
			}
		}
		if (bodyKey != null) {
			out.remove(bodyKey);
		}
		return out;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
