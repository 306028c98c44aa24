/*
 * Fetches all alarm records for a device and user from the business server with a GET. When the
 * return code is "00000", the response passes each element of the "data" array through
 * AlarmBean.parseJSON and collects the results in mAlarmList.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.AlarmBean;
import com.galdarix.net.http.BasicResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有的报警信息
 */
public class SelectAPIBugAlarmInfo extends HaierServerAPI {

	public static String sUrl = "";

	public static String getUrl(String deviceId,String userId) {
		// For example, "d1" and "u1" give "/device/d1/alarm?userId=u1".
		sUrl = "/device/"+deviceId+ "/alarm?userId="+userId;
		return sUrl;
	}

	public SelectAPIBugAlarmInfo(String deviceId,String userId) {
		super(getUrl(deviceId,userId), API_BUSINESS_SERVER);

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

		BugAlarmInfoAPIResponse response = null;
		try {
			response = new BugAlarmInfoAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class BugAlarmInfoAPIResponse extends BasicResponse {
		public final ArrayList<AlarmBean> mAlarmList;

		public BugAlarmInfoAPIResponse(JSONObject json) throws JSONException {
			super(json, null);

			System.out.println("alarm === "+json);
			
			// The list is non-null whenever parsing succeeds, and empty for any code other than
			// "00000".
			mAlarmList = new ArrayList<AlarmBean>();
			if (mRetCode.equals("00000")) {
				// A single AlarmBean is created, and its parseJSON is called once per element; the
				// list stores whatever each call returns.
				AlarmBean mAlarmBean = new AlarmBean();
				// A missing "data" array throws here, and parseResponse then returns null.
				JSONArray array =json.getJSONArray("data");
				for(int i =0;i<array.length();i++){
					mAlarmList.add(mAlarmBean.parseJSON(array.getJSONObject(i)));
				}
			}
		}
	}

}
