/*
 * Adds a schedule entry for a device. The path carries the device, user and type ids, and
 * getRequestParams adds the caller's DateBean, serialized as JSON text, under "data". The POST
 * reply is parsed into NewReservationAPIResponse, which only adjusts the return code and message.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.DateBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增预约时间
 */
public class ControlAPINewReservation extends HaierServerAPI {

	public static String sUrl = "";
	/**
	 * Supplied by the caller and read only when the request parameters are built. A null bean
	 * fails at that point, not at construction.
	 */
	private DateBean mDateBean;
	private String typeId;
	
	public static String getUrl(String deviceId,String userId,String typeId) {
		// The arguments come in a different order than in ControlAPIInitialization: user id before
		// type id. For example "d1", "u1", "t1" give "/device/d1/date?userId=u1&typeId=t1".
		sUrl = "/device/"+deviceId+"/date?userId="+userId+"&typeId="+typeId ;
		return sUrl;
	}

	public ControlAPINewReservation(String deviceId,String userId,String typeId,DateBean dateBean) {
		super(getUrl(deviceId,userId,typeId), API_BUSINESS_SERVER);
		this.mDateBean = dateBean;
		this.typeId = typeId;
	}
	@Override
	protected RequestParams getRequestParams() {
		// Starts from the base class parameters so that anything it adds is kept, then adds the
		// "data" entry.
		RequestParams ret = super.getRequestParams();
		ret.put("data", mDateBean.toJSON().toString());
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
		NewReservationAPIResponse response = null;
		try {
			// Any JSONException, including the one for a missing "result" or "message", is printed
			// here and leaves the response null.
			response = new NewReservationAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class NewReservationAPIResponse extends BasicResponse {

		public NewReservationAPIResponse(JSONObject json) throws JSONException {
			super(json, null);

			System.out.println("json 111 = "+json);
			
			// On a failure code, mRetCode and mRetInfo are replaced by the body's "result" and
			// "message". If either field is missing, a JSONException is thrown and parseResponse
			// returns null; a missing "data" object is tolerated.
			if (!mRetCode.equals("00000")) {
			
				mRetCode = json.getString("result");
				mRetInfo = json.getString("message");
				json.optJSONObject("data");

			}
			
		}
	}

}
