/*
 * Asks the server, with HTTP POST on
 * /device/{deviceId}/date/quickApply?userId={userId}&typeId={typeId}, to apply one weekday's
 * setting to another weekday value. Both weekday strings come from the constructor and are sent as
 * a JSON body in the "data" parameter. The reply is parsed into AboutResponse, or null if that
 * parsing throws.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAPIHeatingApp extends HaierServerAPI {
	public static String sUrl = "";
	private String status;
	private String weekday;//星期
	private String weekday_app;//要应用到的星期

	public static String getUrl(String deviceId, String userId, String typeId) {
		sUrl = "/device/" + deviceId + "/date/quickApply?userId=" + userId + "&typeId=" + typeId;
		return sUrl;
	}

	public ControlAPIHeatingApp(String deviceId, String userId, String typeId, String weekday, String weekday_app) {
		super(getUrl(deviceId, userId, typeId), "IsBusinessApi");
		this.weekday = weekday;
		this.weekday_app = weekday_app;
	}
	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		JSONObject obj = new JSONObject();
		try {
			// Both weekdays are passed through unchanged as strings. If one is null, org.json
			// leaves its key out of the body.
			obj.put("current_weekday", weekday);
			obj.put("apply_weekday", weekday_app);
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
		return HTTP_POST;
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
			// As in the status-change reply, only a "00000" code leads to reading "data", and that
			// read tolerates a missing object.
			if(mRetCode.equals("00000")){
				JSONObject data = json.optJSONObject("data");
			}
		}
	}
}
