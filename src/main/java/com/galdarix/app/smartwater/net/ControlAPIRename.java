/*
 * Renames a device for a user on the common server. The path is built from the user and device
 * ids, and the new name is sent as {"name": ...} JSON text under the "data" parameter with a PUT.
 * The reply is wrapped in AboutResponse.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAPIRename extends HaierServerAPI {

	public static String sUrl = "";
	private String name;

	/**
	 * The name argument does not appear in the path; it travels only in the request body built by
	 * getRequestParams.
	 */
	public static String getUrl(String deviceId,String userId,String name) {
		sUrl =  "/commonapp/users/"+userId+"/devices/"+deviceId+ "/name";
		return sUrl;
	}

	public ControlAPIRename(String deviceId,String userId,String name) {
		super(getUrl(deviceId,userId,name), API_COMMON_SERVER);
		this.name = name;
		
	}
	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		JSONObject obj = new JSONObject();
		// If the put fails, the exception is printed and the body is sent as an empty object
		// without the name.
		try {
			obj.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ret.put("data", obj.toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {

		return HTTP_PUT;
	}

	@Override
	protected BasicResponse parseResponse(JSONObject json) {

		AboutResponse response = null;
		try {
			response = new AboutResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class AboutResponse extends BasicResponse {
		public AboutResponse(JSONObject json) throws JSONException {
			super(json, null);
			
			System.out.println("json = "+json);
			// AboutResponse adds no fields, so callers read only the return code and info parsed
			// by BasicResponse.
			if (mRetCode.equals("00000")) {
				json.optJSONObject("data");
			}
		}
	}
}
