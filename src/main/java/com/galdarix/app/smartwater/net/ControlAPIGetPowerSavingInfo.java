/*
 * Fetches a device's power-saving statistics with HTTP GET on /device/{deviceId}/stats and parses
 * them into a PowerSavingInfoBean held by the response.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.PowerSavingInfoBean;
import com.galdarix.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAPIGetPowerSavingInfo extends HaierServerAPI {
	public static String sUrl = "";
	
	public static String getUrl(String deviceId) {
		sUrl = "/device/" + deviceId + "/stats";
		return sUrl;
	}
	
	public ControlAPIGetPowerSavingInfo(String deviceId) {
		super(getUrl(deviceId), "IsBusinessApi");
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
		GetPowerSavingInfoAPIResponse response = null;
		try {
			response = new GetPowerSavingInfoAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public class GetPowerSavingInfoAPIResponse extends BasicResponse {
		public PowerSavingInfoBean bean;

		public GetPowerSavingInfoAPIResponse(JSONObject json)
				throws JSONException {
			super(json, null);


			System.out.println("json power == " + json);
			// bean is set before the code check, so on a return code other than "00000" it is an
			// empty bean, not null.
			bean = new PowerSavingInfoBean();
			if (mRetCode.equals("00000")) {
				// Both lookups use getJSONObject, so a missing "data" or "pwerSaveInfo" throws
				// JSONException, and parseResponse then returns null instead of a response.
				JSONObject dataJson = json.getJSONObject("data");
				JSONObject powerSaveJson = dataJson.getJSONObject("pwerSaveInfo");
				bean = new PowerSavingInfoBean().parseJSON(powerSaveJson);
			}
		}
	}
}
