/*
 * Sends one encrypted batch to the log server and turns the HTTP outcome into a SendResult.
 * sendBatch checks the network and records the send time. It then adds the app id, command and
 * secret key headers through addHeaders and posts the content after NativeUtil encrypts it with
 * the secret key and the numeric command.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.uhome.uAnalytics.model.RequestInfo;
import com.galdarix.uhome.uAnalytics.model.SendResult;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;
import com.galdarix.uhome.usdk.encode.NativeUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpSender {

	public static SendResult sendBatch(Context context, byte[] content, RequestInfo request){
		
		SendResult response = null;
		// Without a network no request is made and the send time is not updated.
		if (!DeviceUtils.isNetworkAvailable(context)) {
			response = new SendResult();
			response.setSuccess(false);
			response.setMessage("network error!");
			return response;
		}
		// record send time
		AnalyticsManager.markMessageSent(context);
		
		com.galdarix.uhome.uAnalytics.networkfactory.HttpRequester httpClient = new com.galdarix.uhome.uAnalytics.networkfactory.HttpRequester(com.galdarix.uhome.uAnalytics.model.AnalyticsConfig.getServerUrl());

		addHeaders(httpClient, context, request);
		httpClient.setMode(com.galdarix.uhome.uAnalytics.networkfactory.HttpRequester.MODE_STREAMING);
		// The command string must be a decimal integer or Integer.parseInt throws
		// NumberFormatException.
		int requestCmd = Integer.parseInt(request.getCmd());
		com.galdarix.uhome.uAnalytics.networkfactory.ResponseData httpResponse = httpClient.post("/logserver/v3/usdklog",
				"application/octet-stream;charset=utf-8", NativeUtil.getInstance().encrypt(content, request.getSecretKey(), requestCmd));

		// Success requires a response, status 200 and a non-empty body; the body's contents are
		// not otherwise examined.
		response = new SendResult();
		response.setSuccess(true);
		if (null == httpResponse) {
			response.setSuccess(false);
			Logger.warn("httpResponse is null");
			return response;
		}
		int result_code = httpResponse.getStatusCode();
		if (HttpURLConnection.HTTP_OK != result_code) {
			response.setSuccess(false);
			Logger.warn("httpResponse is not 200");
			return response;
		}

		byte[] responseData = httpResponse.getBody();

		if (null == responseData || responseData.length == 0) {
			response.setSuccess(false);
			Logger.warn("httpResponse body is null");
			return response;
		}

		
		return response;
		
	}
	private static void addHeaders(com.galdarix.uhome.uAnalytics.networkfactory.HttpRequester httpClient, Context context,RequestInfo request) {
		Map httpHead = new HashMap();
		// add appid to header
		String appID = DeviceUtils.getMetaDataValue(context,"U_ANALYTICS_APPID");
		httpClient.addHeader("aid", appID);
		httpHead.put("aid", DeviceUtils.getMetaDataValue(context,"U_ANALYTICS_APPID"));
		
		httpClient.addHeader("cmd", request.getCmd());
		httpHead.put("cmd", request.getCmd());
		httpClient.addHeader("secretKey", request.getSecretKey());
		// the secret key is masked in the logged headers
		httpHead.put("secretKey", "***");
		
		Logger.appendToBuffer("http_head : " + httpHead);
	}
}
