/*
 * Sets the schedule state of a device with a PUT to the business server. The path carries the
 * device and type ids, and the state string is sent as JSON text under "data". With no
 * parseResponse override, reply handling is left to the base class.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置预约状态
 * 
 */
public class ControlAPIStartReservation extends HaierServerAPI {

	public static String sUrl = "";
	private String mReservationStateType;

	public static String getUrl(String deviceId,String typeId) {
		sUrl = "/device/"+deviceId+ "/status?typeId="+typeId;
		return sUrl;
	}

	public ControlAPIStartReservation(String deviceId,String typeId,String reservationStateType) {
		super(getUrl(deviceId,typeId), API_BUSINESS_SERVER);

		this.mReservationStateType = reservationStateType;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		JSONObject obj = new JSONObject();
		try {
			// The state goes under the key "date"; for example "ON" produces the body
			// {"date":"ON"}.
			obj.put("date", mReservationStateType);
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

}
