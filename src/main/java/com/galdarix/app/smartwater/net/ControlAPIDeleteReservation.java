package com.galdarix.app.smartwater.net;

/**
 * Deletes one reservation. Same path as ControlAPIChangeReservation; only the request type
 * differs, HTTP_DELETE here against HTTP_PUT.
 */
public class ControlAPIDeleteReservation extends HaierServerAPI {
	public static String sUrl = "";

	public static String getUrl(String deviceId ,String dateId, String userId) {
		sUrl = "/device/" + deviceId + "/date/" + dateId + "?userId=" + userId;
		return sUrl;
	}

	public ControlAPIDeleteReservation(String deviceId, String dateId, String userId) {
		super(getUrl(deviceId, dateId, userId), "IsBusinessApi");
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
