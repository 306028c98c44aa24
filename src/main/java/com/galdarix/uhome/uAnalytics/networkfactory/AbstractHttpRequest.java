/*
 * Sends one HTTP request per call over an HttpURLConnection from a pluggable HttpConnector,
 * joining a fixed base URL with a per-call path. execute unpacks a RequestSpec into
 * performRequest. performRequest opens the connection, configures it, applies the shared header
 * map, logs, connects, writes the body and reads the reply; it then logs the response and
 * disconnects whether or not the request succeeded. Headers added through addHeader stay on the
 * instance and go out with every later request. A failure either comes back as an error response
 * with a positive status code or goes to connector.handleError, in which case execute returns
 * null.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractHttpRequest {
	protected String baseUrl = "";
	
	private boolean connected;
	
	protected HttpLogger logger = new DefaultHttpLogger();
	
	/**
	 * Maps header names to values; the TreeMap keeps names sorted, and adding the same name again
	 * replaces its earlier value.
	 */
	private Map requestHeaders = new TreeMap();
	
	/**
	 * Default connect timeout (in milliseconds)
	 */
	protected int connectTimeout = 10 * 1000;

	/**
	 * Default read timeout (in milliseconds)
	 */
	protected int readTimeout = 15 * 1000;
	
	/**
	 * Supplies connections, streams and byte reading and writing, and receives every error execute
	 * catches; it is set once by the constructor.
	 */
	protected final HttpConnector connector;

	public AbstractHttpRequest(String aBaseUrl, HttpConnector aConnector) {
		this.baseUrl = aBaseUrl;
		connector = aConnector;
	}

	
	/**
	 * @return http response
	 */
	public HttpResponse2 sendRequest(String aUri,
			String contentType, byte[] aContent) {
		// The method is passed as null, so connector.configure receives a null RequestMethod for
		// requests sent this way.
		return execute(new RequestData(aUri, null, contentType, aContent));
	}

	/**
	 * 发送请求
	 * @return http response
	 */
	public HttpResponse2 execute(RequestSpec aRequestSpec) {
		try {
			return performRequest(aRequestSpec.getUri(),
					aRequestSpec.getMethod(),
					aRequestSpec.getContentType(),
					aRequestSpec.getContent());
		} catch (HttpException2 e) {
			// Errors go to the connector rather than to the caller, who sees only the null
			// returned below.
			connector.handleError(e);
		} catch (Exception e) {
			// Exceptions that are not HttpException2 are wrapped with no response attached.
			connector.handleError(new HttpException2(e, null));
		}

		return null;
	}
	
	/**
	 * 发送请求
	 * @return http response
	 */
	protected HttpResponse2 performRequest(String aUri, RequestMethod aMethod, String aContentType, byte[] aContent) throws HttpException2 {
        HttpURLConnection connection = null;
        HttpResponse2 response = null;
        try {
            connected = false;
            connection = openConnection(aUri);
            configureConnection(connection,aMethod, aContentType);
            applyHeaders(connection); 
            if (logger.isEnabled())
                logger.logRequest(connection, aContent);
            connection.connect();
            connected = true;
            // The body is written only when the connector enabled output and content is given; a
            // null array sends no body.
            if (connection.getDoOutput() && aContent!=null) {
                writeBody(connection, aContent);
            }
            if (connection.getDoInput()) {
                response = readResponse(connection);
            }
            else {
            	response = new HttpResponse2(connection, null);
            }
            return response;
        } catch (Exception e) {
        	// On failure the error stream is read, so a reply such as a 404 with a body is
        	// returned rather than thrown. If openConnection failed, connection is null and this
        	// read throws, so the original exception is rethrown wrapped with no response.
        	try {
				response = readErrorResponse(connection);
			} catch (Exception ex) {
				e.printStackTrace();
				throw new HttpException2(e, response);
			}
			// A missing response or a status code of zero or less means there is no usable reply,
			// so the original exception is thrown with whatever response was read.
			if (response == null || response.getStatusCode() <= 0) {
				throw new HttpException2(e, response);
			}
			return response;
        }finally{
            // Runs on success and on failure; logResponse receives null when no response was
            // built.
            if (logger.isEnabled())
                logger.logResponse(response);
            if (connection != null)
                connection.disconnect();
        }        
	}
	
    protected HttpURLConnection openConnection(String aUrl) {
    	final String l_url = baseUrl + aUrl;
        try {
			// The URL is built only to reject malformed text before the connector is asked for a
			// connection.
			@SuppressWarnings("unused")
			final
			URL parsed = new URL(l_url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(l_url + " is not a valid URL", e);
		}
        return connector.createConnection(l_url);
    }


    
    protected void configureConnection(HttpURLConnection aConn,
    		RequestMethod aMethod, String aContentType) {
        // Timeouts are set before connector.configure, so any timeout the connector sets
        // afterwards takes precedence.
        aConn.setConnectTimeout(connectTimeout);
        aConn.setReadTimeout(readTimeout);  
        connector.configure(aConn, aMethod, aContentType);
    }

    private void applyHeaders(HttpURLConnection aConn) {
        Iterator iterator = requestHeaders.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            aConn.setRequestProperty(key, (String) requestHeaders.get(key));
        }        
    }
    
    protected int writeBody(HttpURLConnection aConn, byte[] aBody) throws IOException {
        OutputStream output = null;
        try {
        	// A null stream skips the write but the response code is still read, and the stream is
        	// closed only after that code has been fetched.
        	output = connector.getOutputStream(aConn);
        	if (output != null) {
        		connector.write(output, aBody);
        	}
        	
        	/*
			 * A 状态码 （0-99）是保留的，不用于任何标准状态码。 B 状态码 （100-199）用于指定客户端应相应的某些动作。 C 状态码
			 * （200-299）用于表示请求成功。 D 状态码 （300-399）用于已经移动的文件并且常被包含在定位头信息中指定新的地址信息。 E 状态码
			 * （400-499）用于指出客户端的错误。 F 状态码 （500） 用于支持服务器错误。
			 */
    		return aConn.getResponseCode();
        } finally {
            if (output!=null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }    
            }        
        }        
    }
    
    protected HttpResponse2 readResponse(HttpURLConnection aConn) {
        InputStream input = null;
        byte[] data = null;
        try {
        	input = connector.getInputStream(aConn);
            // A null input stream leaves data null, so the response is built with no body.
            if (input != null)
                data = connector.readBytes(input);
        } finally {
            if (input!=null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }    
            }        
        }
        return new HttpResponse2(aConn, data);
	}
    
    protected HttpResponse2 readErrorResponse(HttpURLConnection aConn) {
        InputStream input = null;
        byte[] data = null;
        try {
            // getErrorStream returns null when the server sent no error body, which gives a
            // response with null data.
            input = aConn.getErrorStream();
            if (input != null)
                data = connector.readBytes(input);
        } finally {
            if (input!=null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }    
            }        
        }
        return new HttpResponse2(aConn, data);
	}
	
	//---------------请求头-----------
    public AbstractHttpRequest addHeader(String aName, String aValue) {
        // Returns this so calls can be chained; the header then applies to every later request on
        // this instance.
        requestHeaders.put(aName,  aValue);
        return this;
    }
    
    protected static void installCookieManager() {
        // A CookieManager is installed only when no process-wide handler is set, so an existing
        // one is kept.
        if (CookieHandler.getDefault()==null)
            CookieHandler.setDefault(new CookieManager());
    }
}
