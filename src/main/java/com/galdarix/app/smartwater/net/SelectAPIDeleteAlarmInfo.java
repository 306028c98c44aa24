/*
 * Deletes one alarm record with an HTTP DELETE on the business server. The alarm is named in the
 * path and the user in the query, and no body parameters are added beyond the base class's. With
 * no parseResponse override, reply handling is left to the base class.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.RequestParams;

/**
 * 删除报警信息
 * 
 */
public class SelectAPIDeleteAlarmInfo extends HaierServerAPI {

	public static String sUrl = "";

	public static String getUrl(String deviceId,String alarmId,String userId) {
		// For example, "d1", "a7", "u1" give "/device/d1/alarm/a7?userId=u1".
		sUrl = "/device/" + deviceId+"/alarm/"+alarmId+"?userId="+userId;
		return sUrl;
	}

	public SelectAPIDeleteAlarmInfo(String deviceId,String alarmId,String userId) {
		super(getUrl(deviceId,alarmId,userId), API_BUSINESS_SERVER);

	}
	@Override
	protected RequestParams getRequestParams() {
		return super.getRequestParams();
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {

		return HTTP_DELETE;
	}

}
