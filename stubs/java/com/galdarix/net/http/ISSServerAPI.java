/*
 * Replacement for the maker's network library (com.galdarix.net.http): one server call. A
 * subclass names the path, method, parameters and reply parsing; the server address comes from
 * the server getters, chosen by the API type given to the constructor.
 */
package com.galdarix.net.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class ISSServerAPI {
	/** getHttpRequestType values. */
	public static final int HTTP_GET = 1;
	public static final int HTTP_POST = 2;
	public static final int HTTP_PUT = 3;
	public static final int HTTP_DELETE = 4;

	/** API types (the istypeApi constructor argument). */
	static final String TYPE_COMMON = "IsCommonApi";
	static final String TYPE_BUSINESS = "IsBusinessApi";
	static final String TYPE_PUSH_MESSAGE = "IsPushMessageApi";
	static final String TYPE_FEEDBACK = "IsFeedBack";

	private final String mUrl;
	private final Map<String, Object> mParams;
	private final String[] mRequiredKeys;
	private final String mApiType;
	private ISSHttpResponseHandler mResponseHandler;

	/**
	 * @param url          path of the call, may carry a query
	 * @param params       values sent with every call of this API, may be null
	 * @param requiredKeys keys that params must hold, may be null
	 * @param istypeApi    API type, selects the server
	 */
	public ISSServerAPI(String url, Map<String, Object> params, String[] requiredKeys, String istypeApi) {
		this.mUrl = url == null ? "" : url;
		this.mParams = params;
		this.mRequiredKeys = requiredKeys;
		this.mApiType = istypeApi;
	}

	public ISSServerAPI(String url, String istypeApi) {
		this(url, null, null, istypeApi);
	}

	public abstract int getServerAPIVersion();

	protected abstract String getCommonServerUrl();

	protected abstract String getBusinessServerUrl();

	protected abstract String getPushMessageServerUrl();

	protected abstract String getFeedBackUrl();

	public abstract String getDomain();

	/** HTTP_GET unless a subclass says otherwise. */
	public int getHttpRequestType() {
		return HTTP_GET;
	}

	/** 0: no session needed; otherwise the client's session headers (accessToken) are sent. */
	public int isCookiedRequired() {
		return 0;
	}

	/**
	 * The parameters of the call: the constructor's params as text; subclasses add theirs.
	 */
	protected RequestParams getRequestParams() {
		RequestParams ret = new RequestParams();
		if (mParams != null) {
			for (Map.Entry<String, Object> e : mParams.entrySet()) {
				ret.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
			}
		}
		return ret;
	}

	/**
	 * Builds the reply object; subclasses return their own response type.
	 */
	protected BasicResponse parseResponse(JSONObject json) throws JSONException {
		return new BasicResponse(json, this);
	}

	/**
	 * Parses a reply JSON with this API's parseResponse (null when it cannot be parsed).
	 */
	public BasicResponse parseResponseBase(JSONObject json) {
		if (json == null) {
			return null;
		}
		try {
			return parseResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getUrl() {
		return mUrl;
	}

	public String getApiType() {
		return mApiType;
	}

	/**
	 * Server address for this API's type; an unknown type uses the common server.
	 */
	public String getServerUrl() {
		if (TYPE_BUSINESS.equals(mApiType)) {
			return getBusinessServerUrl();
		} else if (TYPE_PUSH_MESSAGE.equals(mApiType)) {
			return getPushMessageServerUrl();
		} else if (TYPE_FEEDBACK.equals(mApiType)) {
			return getFeedBackUrl();
		}
		return getCommonServerUrl();
	}

	/** Server address plus path. */
	public String getFullUrl() {
		String server = getServerUrl();
		if (server == null) {
			server = "";
		}
		if (server.endsWith("/") && mUrl.startsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + mUrl;
	}

	/** Required keys that the constructor's params lack (empty when none). */
	String missingRequiredKeys() {
		StringBuilder sb = new StringBuilder();
		if (mRequiredKeys != null) {
			for (String key : mRequiredKeys) {
				if (mParams == null || mParams.get(key) == null) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(key);
				}
			}
		}
		return sb.toString();
	}

	void setResponseHandler(ISSHttpResponseHandler handler) {
		this.mResponseHandler = handler;
	}

	ISSHttpResponseHandler getResponseHandler() {
		return mResponseHandler;
	}
}
