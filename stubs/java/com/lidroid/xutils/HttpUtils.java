// Replacement for xUtils 2: asynchronous HTTP over HttpURLConnection. Requests run on a small
// thread pool; the RequestCallBack methods are called on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xUtils2-http");
			t.setDaemon(true);
			return t;
		}
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private int connectTimeout = 15000;
	private int readTimeout = 15000;
	private String responseCharset = "UTF-8";

	public HttpUtils() {
	}

	public HttpUtils(int connTimeout) {
		this.connectTimeout = connTimeout;
	}

	public HttpUtils configTimeout(int millis) {
		connectTimeout = millis;
		return this;
	}

	public HttpUtils configSoTimeout(int millis) {
		readTimeout = millis;
		return this;
	}

	/** Charset of text results when the response names none. */
	public HttpUtils configResponseTextCharset(String charset) {
		responseCharset = charset;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	/** Runs the request; onSuccess gets the body as a String (status < 300), else onFailure. */
	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		return start(method, url, params, null, callBack);
	}

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
		return download(url, target, null, callBack);
	}

	/** GET into the target file; onSuccess gets the File. */
	public HttpHandler<File> download(String url, String target, RequestParams params,
			RequestCallBack<File> callBack) {
		return start(HttpMethod.GET, url, params, new File(target), callBack);
	}

	private <T> HttpHandler<T> start(final HttpMethod method, final String url,
			final RequestParams params, final File target, final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null && !handler.isCancelled()) {
					callBack.onStart();
				}
			}
		});
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				execute(method, url, params, target, handler, callBack);
			}
		});
		return handler;
	}

	private static void post(Runnable r) {
		MAIN.post(r);
	}

	@SuppressWarnings("unchecked")
	private <T> void execute(HttpMethod method, String url, RequestParams params, File target,
			final HttpHandler<T> handler, final RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			// Each request is tried only once, and GET results are never cached; xUtils 2 retries
			// failed requests (three times by default) and caches GET responses.
			conn = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
			handler.setConnection(conn);
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (params != null) {
				for (String[] h : params.getHeaders()) {
					conn.setRequestProperty(h[0], h[1]);
				}
			}
			if (method == HttpMethod.POST || method == HttpMethod.PUT) {
				writeBody(conn, params, handler, callBack);
			}
			final int status = conn.getResponseCode();
			final Header[] headers = headers(conn);
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			final long total = conn.getContentLength();
			if (status >= 300) {
				String body = in == null ? "" : new String(readAll(in, total, null, null),
						charset(conn));
				String reason = conn.getResponseMessage();
				final HttpException e = new HttpException(status, reason);
				final String msg = body.length() > 0 ? body : String.valueOf(reason);
				deliverFailure(handler, callBack, e, msg);
				return;
			}
			final Object result;
			if (target != null) {
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target);
				try {
					copy(in, out, total, handler, callBack);
				} finally {
					out.close();
				}
				result = target;
			} else {
				result = in == null ? "" : new String(readAll(in, total, handler, callBack), charset(conn));
			}
			post(new Runnable() {
				@Override
				public void run() {
					if (callBack == null) {
						return;
					}
					if (handler.isCancelled()) {
						callBack.onCancelled();
					} else {
						callBack.onSuccess(new ResponseInfo<T>(status, headers, (T) result));
					}
				}
			});
		} catch (final IOException e) {
			deliverFailure(handler, callBack, new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
		} catch (final RuntimeException e) {
			deliverFailure(handler, callBack, new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static <T> void deliverFailure(final HttpHandler<T> handler,
			final RequestCallBack<T> callBack, final HttpException e, final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callBack == null) {
					return;
				}
				if (handler.isCancelled()) {
					callBack.onCancelled();
				} else {
					callBack.onFailure(e, msg);
				}
			}
		});
	}

	private static String withQuery(String url, RequestParams params) throws IOException {
		if (params == null || params.getQueryStringParams().isEmpty()) {
			return url;
		}
		String q = encode(params.getQueryStringParams(), params.getCharset());
		return url + (url.contains("?") ? "&" : "?") + q;
	}

	private static String encode(List<String[]> pairs, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], charset)).append('=')
					.append(URLEncoder.encode(p[1] == null ? "" : p[1], charset));
		}
		return sb.toString();
	}

	private static <T> void writeBody(HttpURLConnection conn, RequestParams params,
			HttpHandler<T> handler, RequestCallBack<T> callBack) throws IOException {
		conn.setDoOutput(true);
		if (params == null) {
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			return;
		}
		HttpEntity entity = params.getBodyEntity();
		if (entity != null) {
			if (entity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			OutputStream out = conn.getOutputStream();
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
			return;
		}
		if (!params.getFileParams().isEmpty()) {
			writeMultipart(conn, params, handler, callBack);
			return;
		}
		byte[] body = encode(params.getBodyParams(), params.getCharset()).getBytes(params.getCharset());
		if (conn.getRequestProperty("Content-Type") == null) {
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + params.getCharset());
		}
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static <T> void writeMultipart(HttpURLConnection conn, RequestParams params,
			final HttpHandler<T> handler, final RequestCallBack<T> callBack) throws IOException {
		String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
		String cs = params.getCharset();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(8192);
		long total = 0;
		for (File f : params.getFileParams().values()) {
			total += f.length();
		}
		OutputStream out = conn.getOutputStream();
		try {
			for (String[] p : params.getBodyParams()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
						+ "\"\r\nContent-Type: text/plain; charset=" + cs + "\r\n\r\n").getBytes(cs));
				out.write((p[1] == null ? "" : p[1]).getBytes(cs));
				out.write("\r\n".getBytes(cs));
			}
			long done = 0;
			for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
				File f = e.getValue();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + f.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(cs));
				InputStream in = new FileInputStream(f);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						if (handler.isCancelled()) {
							throw new IOException("cancelled");
						}
						out.write(buf, 0, n);
						done += n;
						// Upload progress is posted after every block of up to 8 KiB. xUtils 2
						// instead limits updates by the callback's rate, one second by default.
						progress(handler, callBack, total, done, true);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(cs));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(cs));
		} finally {
			out.close();
		}
	}

	private static <T> void progress(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
			final long total, final long current, final boolean uploading) {
		if (callBack == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled()) {
					callBack.onLoading(total, current, uploading);
				}
			}
		});
	}

	private static Header[] headers(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			if (e.getKey() == null) {
				continue;
			}
			for (String v : e.getValue()) {
				list.add(new BasicHeader(e.getKey(), v));
			}
		}
		return list.toArray(new Header[list.size()]);
	}

	private String charset(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return responseCharset;
	}

	private static <T> byte[] readAll(InputStream in, long total, HttpHandler<T> handler,
			RequestCallBack<T> callBack) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out, total, handler, callBack);
		return out.toByteArray();
	}

	private static <T> void copy(InputStream in, OutputStream out, long total,
			HttpHandler<T> handler, RequestCallBack<T> callBack) throws IOException {
		try {
			byte[] buf = new byte[8192];
			long done = 0;
			long lastReport = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				if (handler != null && handler.isCancelled()) {
					throw new IOException("cancelled");
				}
				out.write(buf, 0, n);
				done += n;
				// Download progress is reported every 64 KiB and at the last byte. xUtils 2
				// instead reports on a time rate, one second by default.
				if (handler != null && (done - lastReport >= 64 * 1024 || done == total)) {
					lastReport = done;
					progress(handler, callBack, total, done, false);
				}
			}
		} finally {
			in.close();
		}
	}
}
