/*
 * Replacement for the maker's network library (com.galdarix.net.http): runs ISSServerAPI calls
 * over HttpURLConnection against the server the API names (NetConfiguration, a setting) and hands
 * the reply to the API's ISSHttpResponseHandler on the main thread.
 *
 * Body rule: the "data" (or "") parameter is sent as the JSON body as it is; other parameters go
 * into the query, or, for POST/PUT without such a body, into a JSON object body.
 * Local failures give a BasicResponse with retCode "-1" (no network), "-2" (timeout), "-3" (reply
 * is not JSON), "-4" (empty reply), "-5" (session header missing), "-6" (required parameter
 * missing) and "-7" (other IO error).
 */
package com.galdarix.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class ISSRestClient {
	/** Local error codes (the codes of ISSRestClientParameter.getErrorMessage). */
	public static final int ERROR_NETWORK_UNAVAILABLE = 0;
	public static final int ERROR_TIMEOUT = 1;
	public static final int ERROR_JSON = 2;
	public static final int ERROR_NO_DATA = 3;
	public static final int ERROR_COOKIE_REQUIRED = 4;
	public static final int ERROR_PARAMS = 5;
	public static final int ERROR_IO = 6;

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
	private static final int READ_TIMEOUT_MS = 20 * 1000;
	private static final ISSRestClient ASYNC_CLIENT = new ISSRestClient();
	private static Handler mainHandler;

	/** Session headers (e.g. accessToken), sent with calls that need a session. */
	private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

	/** The shared client whose headers every call uses. */
	public static ISSRestClient getAsyncClient() {
		return ASYNC_CLIENT;
	}

	/**
	 * Sets a session header; a null value removes it.
	 */
	public ISSRestClient addHeader(String name, String value) {
		synchronized (mHeaders) {
			if (value == null) {
				mHeaders.remove(name);
			} else {
				mHeaders.put(name, value);
			}
		}
		return this;
	}

	private Map<String, String> headers() {
		synchronized (mHeaders) {
			return new LinkedHashMap<String, String>(mHeaders);
		}
	}

	/** Runs the call in the background. */
	public static void execute(ISSServerAPI api, Context context) {
		execute(api, context, false);
	}

	/**
	 * Runs the call; the reply goes to the API's ISSHttpResponseHandler on the main thread.
	 *
	 * @param context     used to check the network first, may be null
	 * @param synchronous true runs the call on this thread (the reply is delivered before return
	 *                    when this is the main thread), false runs it in the background
	 */
	public static void execute(final ISSServerAPI api, Context context, boolean synchronous) {
		final Context appContext = context == null ? null : context.getApplicationContext();
		Runnable call = new Runnable() {
			@Override
			public void run() {
				deliver(api, ASYNC_CLIENT.perform(api, appContext));
			}
		};
		if (synchronous) {
			call.run();
		} else {
			ThreadPool.getInstance().execute(call);
		}
	}

	private static void deliver(ISSServerAPI api, final BasicResponse response) {
		final ISSHttpResponseHandler handler = api.getResponseHandler();
		if (handler == null) {
			Logger.warn("ISSRestClient: no response handler for %s, reply dropped", api.getUrl());
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			handler.onFinish(response);
		} else {
			mainHandler().post(new Runnable() {
				@Override
				public void run() {
					handler.onFinish(response);
				}
			});
		}
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	BasicResponse perform(ISSServerAPI api, Context context) {
		if (context != null && !isNetworkAvailable(context)) {
			return failure(api, ERROR_NETWORK_UNAVAILABLE, "network unavailable");
		}
		String missing = api.missingRequiredKeys();
		if (missing.length() > 0) {
			return failure(api, ERROR_PARAMS, "missing parameter: " + missing);
		}
		Map<String, String> headers = new LinkedHashMap<String, String>();
		if (api.isCookiedRequired() != 0) {
			headers.putAll(headers());
			String token = headers.get("accessToken");
			if (token == null || token.length() == 0) {
				return failure(api, ERROR_COOKIE_REQUIRED, "accessToken required");
			}
		}

		int type = api.getHttpRequestType();
		String method = type == ISSServerAPI.HTTP_POST ? "POST"
				: type == ISSServerAPI.HTTP_PUT ? "PUT"
				: type == ISSServerAPI.HTTP_DELETE ? "DELETE" : "GET";
		boolean hasBody = "POST".equals(method) || "PUT".equals(method);

		RequestParams params = api.getRequestParams();
		if (params == null) {
			params = new RequestParams();
		}
		String body = null;
		String url = api.getFullUrl();
		if (hasBody) {
			body = params.getBody();
			if (body == null) {
				body = toJsonBody(params.otherValues());
			} else {
				url = appendQuery(url, params.toQueryString());
			}
		} else {
			url = appendQuery(url, params.toQueryString());
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setRequestMethod(method);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept", "application/json");
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (hasBody) {
				byte[] bytes = (body == null ? "" : body).getBytes(UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : readText(in);
			Logger.debug("ISSRestClient %s %s -> %d", method, url, status);
			if (text.trim().length() == 0) {
				return failure(api, ERROR_NO_DATA, "empty reply, HTTP " + status);
			}
			JSONObject json;
			try {
				json = new JSONObject(text);
			} catch (JSONException e) {
				return failure(api, ERROR_JSON, "reply is not JSON, HTTP " + status);
			}
			BasicResponse response = api.parseResponseBase(json);
			return response != null ? response : new BasicResponse(json, api);
		} catch (SocketTimeoutException e) {
			return failure(api, ERROR_TIMEOUT, "timeout: " + e.getMessage());
		} catch (IOException e) {
			return failure(api, ERROR_IO, "io error: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static BasicResponse failure(ISSServerAPI api, int code, String message) {
		Logger.warn("ISSRestClient %s failed: %s", api.getUrl(), message);
		JSONObject json = new JSONObject();
		try {
			json.put("retCode", String.valueOf(-1 - code));
			json.put("retInfo", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new BasicResponse(json, api);
	}

	private static String toJsonBody(Map<String, String> values) {
		JSONObject obj = new JSONObject();
		try {
			for (Map.Entry<String, String> e : values.entrySet()) {
				String v = e.getValue();
				Object value = v;
				if (v != null && v.trim().startsWith("{")) {
					try {
						value = new JSONObject(v);
					} catch (JSONException ignored) {
						value = v;
					}
				} else if (v != null && v.trim().startsWith("[")) {
					try {
						value = new org.json.JSONArray(v);
					} catch (JSONException ignored) {
						value = v;
					}
				}
				obj.put(e.getKey(), value == null ? JSONObject.NULL : value);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return obj.toString();
	}

	private static String appendQuery(String url, String query) {
		if (query == null || query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), UTF_8);
		} finally {
			in.close();
		}
	}

	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return true;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * App values the client may ask for (client version, error texts ...).
	 */
	public interface ISSRestClientParameter {
		String getUDID();

		String getClientVersion();

		String getErrorMessage(int code);

		boolean isClientRelease();

		String getCookiePrimaryIDKey();
	}

	/**
	 * Handles special server replies.
	 */
	public interface ISSServerErrorHandler {
		void onServerError(String result, String message);
	}
}
