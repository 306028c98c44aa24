/*
 * Builds an HTTP DELETE that unbinds a device from a user and sends no body beyond the superclass
 * parameters.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.RequestParams;

public class BinderAPIUnBinderMachine extends HaierServerAPI {
	public static String sUrl = "";

	public BinderAPIUnBinderMachine(String usersId, String deviceId, String sequenceId, String userIdsdeviceId, String userIds) { //解绑定
		super(getUrl(usersId, deviceId, sequenceId, userIdsdeviceId, userIds), "IsCommonApi");
	}

	public static String getUrl(String usersId, String deviceId, String sequenceId, String userIdsdeviceId, String userIds) {
		// For usersId "u1", deviceId "d1", sequenceId "s1" and userIdsdeviceId "u2", this gives
		// "/commonapp/users/u1/devices/d1?sequenceId=s1&userIds=u2". Values are joined as given,
		// with no URL encoding.
		sUrl = "/commonapp/users/" + usersId + "/devices/" + deviceId + "?" + "sequenceId=" + sequenceId + "&" + "userIds=" + userIdsdeviceId;
		return sUrl;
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
