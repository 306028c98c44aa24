/*
 * Requests all reservations of a device for one type id and parses the "data" array into DateBean
 * objects. The path carries an empty date query; for example, deviceId "d1" and typeId "2" give
 * "/device/d1/date?date=&typeId=2". The HTTP method is left to the superclass.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.DateBean;
import com.galdarix.net.http.BasicResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlAPIGetReservationInfo extends HaierServerAPI {
	public static String sUrl = "";

	public static String getUrl(String deviceId, String typeId) {
		sUrl = "/device/" + deviceId + "/date?date=&typeId=" + typeId ;
		return sUrl;
	}

	public ControlAPIGetReservationInfo(String deviceId, String typeId) {
		super(getUrl(deviceId, typeId), "IsBusinessApi");
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}


	@Override
	protected BasicResponse parseResponse(JSONObject json) {
		GetReservationInfoAPIResponse response = null;
		try {
			response = new GetReservationInfoAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public class GetReservationInfoAPIResponse extends BasicResponse {
		public final ArrayList<DateBean> mDateList;

		public GetReservationInfoAPIResponse(JSONObject json) throws JSONException {
			super(json, null);
			System.out.println("json = " + json);

			// The list is created before the code check, so callers always get a list. It is empty
			// on a non-success code and, on success, holds one DateBean per array element in array
			// order.
			mDateList = new ArrayList<DateBean>();
			if (mRetCode.equals("00000")) {
				// getJSONArray throws when "data" is missing or is not an array, which makes
				// parseResponse return null.
				JSONArray jsonArray = json.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					DateBean bean = new DateBean();
					mDateList.add(bean.parseJSON(jsonArray.getJSONObject(i)));
				}
				System.out.println("mDataList == " + mDateList.size());
			}
		}
	}
}
