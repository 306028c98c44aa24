/*
 * Sends an HTTP PUT to /device/{deviceId}/date/{dateId}/status?userId={userId} with a new status
 * for one reservation. The status travels in the body, not in the path. The reply is parsed into
 * AboutResponse, or null if that parsing throws.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAPIChangeStatues extends HaierServerAPI {
	public static String sUrl = "";
	private String status;
	public static String getUrl(String deviceId, String dateId, String userId, String status) {
		sUrl = "/device/" + deviceId + "/date/" + dateId + "/status?userId=" + userId;
		return sUrl;
	}

	public ControlAPIChangeStatues(String deviceId, String dateId, String userId,String status) {
		super(getUrl(deviceId, dateId, userId,status), "IsBusinessApi");
		this.status = status;
	}
	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		JSONObject obj = new JSONObject();
		try {
			// The status is stored under the key "date", so the body reads {"date": status}.
			// org.json drops the key when status is null, which sends "{}".
			obj.put("date", status);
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
			// Only the success code "00000" leads to reading "data". optJSONObject returns null
			// instead of throwing when "data" is absent.
			if(mRetCode.equals("00000")){
				JSONObject data = json.optJSONObject("data");
			}
		}
	}
}
