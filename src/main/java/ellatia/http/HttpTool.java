/*
 * Sends one-shot HTTP requests through Apache HttpClient and hands back the response body only on
 * status 200. Each verb helper builds its request, gets a freshly built client from initHttpClient
 * (or initHttpsClient for doHttpsPost), executes it, and returns the entity, or null after a
 * non-200 status (the request is aborted) or a caught exception. createHttpParams supplies the
 * timeouts and pool limits for the plain client, and the static field keeps whichever plain client
 * was built last. doHttpsPostUseConn takes a separate path through HttpsURLConnection and returns
 * the raw response stream instead of an entity.
 */
package ellatia.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpTool {
	/**
	 * Holds the client from the most recent initHttpClient call; every call replaces it, and doGet
	 * executes through this field right after refreshing it.
	 */
	public static HttpClient mHttpClient;

	/**
	 * Builds a new client on every call rather than reusing one, so each request gets its own
	 * connection manager.
	 */
	public static HttpClient initHttpClient() {
		mHttpClient = new DefaultHttpClient(createHttpParams());
		return mHttpClient;
	}

	/**
	 * Builds a separate client whose thread-safe pooled manager maps http to port 80 and https to
	 * port 443 with the library's default socket factories; it does not use createHttpParams, so
	 * the timeouts and pool limits there do not apply to it.
	 */
	public static HttpClient initHttpsClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https",
				SSLSocketFactory.getSocketFactory(), 443));

		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
		ClientConnectionManager connManager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		return new DefaultHttpClient(connManager, httpParams);
	}

	public static HttpParams createHttpParams() {

		HttpParams httpParameters = new BasicHttpParams();

		// Tests a pooled connection before reuse, costing a little time per request but avoiding a
		// send on a socket the server has already closed.
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, true);

		// Timeouts are in milliseconds: 60000 waits up to 60 s to connect, while the socket and
		// pool timeouts of 30000 allow 30 s for a read and for obtaining a pooled connection.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);


		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		// 8 * 1024 gives an 8192-byte socket buffer.
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8 * 1024);

		// Allows up to 20 open connections to any single host route and 1000 across all routes.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		connPerRoute.setDefaultMaxPerRoute(20);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParameters,
				connPerRoute);
		ConnManagerParams.setTimeout(httpParameters, 30000);
		ConnManagerParams.setMaxTotalConnections(httpParameters, 1000);
		HttpProtocolParams.setUserAgent(httpParameters, "Haier USDK");

		return httpParameters;
	}

	/**
	 * Delegates to the three-argument form with null as the last argument.
	 */
	public static HttpEntity doGet(String url, Context context) {
		return doGet(url, context, null);
	}

	public static HttpEntity doGet(String url, Context context, String jsonData) {

		// Refreshes the shared field before the execute below reads it.
		initHttpClient();

		HttpGet httpRequest = new HttpGet(url);

		HttpEntity httpEntity = null;
		try {
			HttpResponse httpResponse = mHttpClient.execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only exactly 200 counts; any other code, including 201 or 204, aborts the request to
			// release its connection and leaves the result null.
			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A non-null entity still wraps an open stream that the caller has to read or consume.
		return httpEntity;
	}

	/**
	 * Sends the string as a UTF-8 body labelled text/xml. Every exception is printed and gives
	 * null, so null stands for both failure and a non-200 status.
	 */
	public static HttpEntity doXmlPost(String url, String json){
		HttpPost httpRequest = new HttpPost(url);

		HttpEntity httpEntity = null;
		try {
			StringEntity s = new StringEntity(json, "UTF-8");
			s.setContentType("text/xml");
			
			httpRequest.setEntity(s);
			HttpResponse httpResponse = initHttpClient().execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * Sends jsonData as the JSON body with no form fields; see the five-argument form.
	 */
	public static HttpEntity doPost(String url, String jsonData, Context context) {

		return doPost(url, jsonData, context, null, null);
	}

	public static HttpEntity doPost(String url, String jsonData,
			Context context, String ip) {
		return doPost(url, jsonData, context, ip, null);
	}

	/**
	 * With a non-empty list, jsonData travels as one more form field instead of as the body.
	 */
	public static HttpEntity doPost(String url, String jsonData,
			Context context, List<NameValuePair> params) {
		return doPost(url, jsonData, context, null, params);
	}

	public static HttpEntity doPost(String url, String jsonData,
			Context context, String ip, List<NameValuePair> params) {

		HttpPost httpRequest = new HttpPost(url);

		HttpEntity httpEntity = null;
		HttpEntity entity = null;

		try {

			// A null or empty list sends the JSON as the body; otherwise it joins the form fields,
			// so params [a=1] with jsonData {"k":2} posts a=1&jsonString=%7B%22k%22%3A2%7D as a
			// form.
			if (params != null && params.size() > 0) {
				// Adds the field to the caller's own list, so that list is one entry longer after
				// the call.
				params.add(new BasicNameValuePair("jsonString", jsonData));
				entity = new UrlEncodedFormEntity(params);
			} else {
				// Encoded as UTF-8, like doPut and doHttpsPost.
				StringEntity s = new StringEntity(jsonData, HTTP.UTF_8);
				s.setContentType("application/json");
				entity = s;
			}

			httpRequest.setEntity(entity);

			HttpResponse httpResponse = initHttpClient().execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * Passes a null context to the three-argument form.
	 */
	public static HttpEntity doPut(String url, String jsonData) {
		return doPut(url, jsonData, null);
	}

	public static HttpEntity doPut(String url, String jsonData, Context context) {

		// Same flow as the JSON branch of doPost, sent as PUT.
		HttpPut httpRequest = new HttpPut(url);

		HttpEntity httpEntity = null;
		try {
			StringEntity s = new StringEntity(jsonData, HTTP.UTF_8);
			s.setContentType("application/json");
			httpRequest.setEntity(s);
			HttpResponse httpResponse = initHttpClient().execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	/**
	 * Delegates with a null third argument.
	 */
	public static HttpEntity doDelete(String url, Context context) {
		return doDelete(url, context, null);
	}

	public static HttpEntity doDelete(String url, Context context, String ip) {

		HttpDelete httpRequest = new HttpDelete(url);

		HttpClient httpclient = initHttpClient();

		HttpEntity httpEntity = null;

		try {

			// Sends a DELETE with no body; success again means exactly status 200.
			HttpResponse httpResponse = httpclient.execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}

	public static HttpEntity doHttpsPost(String url, String jsonData) {

		HttpPost httpRequest = new HttpPost(url);

		HttpEntity httpEntity = null;
		try {

			// The request header and the entity content type are set to the same value.
			httpRequest.setHeader("Content-Type","application/json");
			StringEntity s = new StringEntity(jsonData, HTTP.UTF_8);
			s.setContentType("application/json");
			httpRequest.setEntity(s);

			HttpResponse httpResponse=initHttpsClient().execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Logs every status code, including 200, under the tag test before the check.
			Log.d("test", "statusCode---------" + statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				httpEntity = httpResponse.getEntity();
			} else {
				httpRequest.abort();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return httpEntity;
	}
	
	
	/**
	 * An instance method, unlike the rest; returns the response stream, which the caller must
	 * close, or null when any caught exception occurs.
	 */
	public InputStream doHttpsPostUseConn(String urlStr,String jsonData){
		
		InputStream is = null;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key and trust managers make the context use the platform defaults.
			sslContext.init(null, null, new SecureRandom());
			// Installs this context as the default for every later HttpsURLConnection in the
			// process, not just this one.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			URL url = new URL(urlStr);
			HttpsURLConnection httpsconn = (HttpsURLConnection)url.openConnection();
 
			httpsconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// The length is counted in the platform default charset, the same encoding the write
			// below uses, so it matches the bytes sent.
			httpsconn.setRequestProperty("Content-Length",String.valueOf(jsonData.getBytes().length));
			httpsconn.setDoOutput(true);
			httpsconn.setDoInput(true);
			httpsconn.connect();
			
			OutputStream out = null;
			try {
				out = httpsconn.getOutputStream();
				out.write(jsonData.getBytes());
				out.flush();
				out.close();
				// Nulling the reference after close keeps the catch block from closing it a second
				// time.
				out = null;

				is = httpsconn.getInputStream();
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
					}
				}
				httpsconn.disconnect();
				// Rethrows to the outer IOException catch, which prints it and returns null.
				throw e;
			}

		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return is;
	}
}
