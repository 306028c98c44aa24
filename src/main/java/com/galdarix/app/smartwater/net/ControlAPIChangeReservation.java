/*
 * Sends an HTTP PUT that replaces one reservation of a device at
 * /device/{deviceId}/date/{dateId}?userId={userId}, with the new reservation in the body.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.DateBean;
import com.galdarix.net.http.RequestParams;

public class ControlAPIChangeReservation extends HaierServerAPI {
	public static String sUrl = "";
	private DateBean mDateBean;

	public static String getUrl(String deviceId, String dateId, String userId) {
		sUrl = "/device/" + deviceId + "/date/" + dateId + "?userId=" + userId;
		return sUrl;
	}

	public ControlAPIChangeReservation(String deviceId, String dateId, String userId, DateBean dateBean) {
		super(getUrl(deviceId, dateId, userId), "IsBusinessApi");
		mDateBean = dateBean;
	}
	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		// The date bean is serialised with toJSONHeater and sent as the "date" parameter. A null
		// bean passed to the constructor fails here with NullPointerException.
		ret.put("date", mDateBean.toJSONHeater().toString());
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
