/*
 * Fetches the manual for one device type from the common server with a GET. When the return code
 * is "00000", the response parses the "manual" object into a DeviceBookBean.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.DeviceBookBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIDevice extends HaierServerAPI {

	/**
	 * The type identifier is fixed in the path and the constructor takes no arguments, so every
	 * instance requests the same manual.
	 */
	public static String sUrl = "/commonapp/deviceTypes/111c220220908110140e00618003110000000000000000000000000000000000/manual";

	public UserAPIDevice() {
		super(sUrl, API_COMMON_SERVER);

	}

	protected RequestParams getRequestParams(String type, String newPassword,String id) {
		return super.getRequestParams();
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {

		return HTTP_GET;
	}

	@Override
	protected BasicResponse parseResponse(JSONObject json) {

		DeviceResponse response = null;
		try {
			response = new DeviceResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class DeviceResponse extends BasicResponse {
		public DeviceBookBean mManualBean;

		public DeviceResponse(JSONObject json) throws JSONException {
			super(json, null);
			System.out.println("json about  == "+json);
			
			// The bean is non-null even when the code is not "00000"; in that case it keeps
			// whatever its constructor set.
			mManualBean = new DeviceBookBean();
			if (mRetCode.equals("00000")) {
				// When the code is "00000", a missing "manual" object throws, and parseResponse
				// then returns null.
				JSONObject manualJson = json.getJSONObject("manual");
				mManualBean = mManualBean.parseJSON(manualJson);
			}

		}
	}

}
