/*
 * Fetches the schedule entries for one device from the business server. The constructor builds the
 * path from the device, type and user ids, and the request is sent as a POST. parseResponse wraps
 * the reply in InititializtionAPIResponse, which fills mDateList with one DateBean per element of
 * the "data" array.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.DateBean;
import com.galdarix.net.http.BasicResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询定时时间
 */
public class ControlAPIInitialization extends HaierServerAPI {

	public static String sUrl = "";

	public static String getUrl(String deviceId,String typeId,String userId) {
		// Each call overwrites the shared static sUrl, so it holds the most recently built path.
		// The ids are joined as given, without URL encoding; for example "d1", "t1", "u1" give
		// "/device/d1/date/initialization?typeId=t1&userId=u1".
		sUrl ="/device/"+deviceId+"/date/initialization?typeId="+typeId+"&userId="+userId ;
		return sUrl;
	}
	
	public ControlAPIInitialization(String deviceId,String typeId,String userId) {
		super(getUrl(deviceId,typeId,userId), API_BUSINESS_SERVER);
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
		InititializtionAPIResponse response = null;
		try {
			System.out.println("json init== "+json);
			// A JSONException from the response constructor is printed and swallowed, so the
			// caller gets null instead of an exception.
			response = new InititializtionAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class InititializtionAPIResponse extends BasicResponse {

		public ArrayList<DateBean> mDateList;
		
		public InititializtionAPIResponse(JSONObject json) throws JSONException {
			super(json, null);

			System.out.println("json init== "+json);
			
			// The list is created before the return-code check, so a reply with any code other
			// than "00000" yields an empty list rather than null.
			mDateList = new ArrayList<DateBean>();
			if (mRetCode.equals("00000")) {
				
				// When the code is "00000", a missing "data" array or a non-object element throws,
				// and parseResponse then returns null.
				JSONArray array =json.getJSONArray("data");
				for(int i =0;i<array.length();i++){
					DateBean dateBean = new DateBean();
					mDateList.add(dateBean.parseJSON(array.getJSONObject(i)));
				}
			}
		}
	}

}
