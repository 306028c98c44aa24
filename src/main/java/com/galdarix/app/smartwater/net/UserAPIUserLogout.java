/*
 * Posts the given sequence id, wrapped as {"sequenceId": id} in the "data" parameter, to
 * /security/userlogout; it overrides no response parsing.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUserLogout extends HaierServerAPI {
	public static String sUrl = "/security/userlogout";

	private String mSequenceId;

	public UserAPIUserLogout(String sequenceId) {
		super(sUrl, "IsCommonApi");
		this.mSequenceId = sequenceId;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();

		JSONObject obj = new JSONObject();
		try {
			// A null sequence id leaves the object empty, since put with null removes the key.
			obj.put("sequenceId", mSequenceId);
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

}
