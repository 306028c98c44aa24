/*
 * Sends a GetFindPasswordActivitionCodeBean as JSON in a POST to /commonapp/uvcs, the same path
 * UserAPIGetActivitionCode uses, and turns the reply into a response carrying a transaction id.
 * The base class builds the call from the overridden methods and hands the reply JSON to
 * parseResponse.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.GetFindPasswordActivitionCodeBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIGetFindPasswordActivitionCode extends HaierServerAPI {
	public static String sUrl = "/commonapp/uvcs";

	private GetFindPasswordActivitionCodeBean mGetFindPasswordActivitionCodeBean;

	public UserAPIGetFindPasswordActivitionCode(
			GetFindPasswordActivitionCodeBean bean) {
		super(sUrl, "IsCommonApi");
		this.mGetFindPasswordActivitionCodeBean = bean;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		// The bean's JSON text is added on top of the base class parameters.
		ret.put("", mGetFindPasswordActivitionCodeBean.toJSON().toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 0;
	}

	@Override
	public int getHttpRequestType() {
		return HTTP_POST;
	}

	@Override
	protected BasicResponse parseResponse(JSONObject json) {
		UserAPIGetFindPasswordActivitionCodeResponse response = null;
		// Returns null when the response constructor throws JSONException, after printing the
		// trace.
		try {
			response = new UserAPIGetFindPasswordActivitionCodeResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class UserAPIGetFindPasswordActivitionCodeResponse extends
			BasicResponse {

		public String mTransactionId;

		public UserAPIGetFindPasswordActivitionCodeResponse(JSONObject json)
				throws JSONException {
			super(json, null);
			// optString is used here, so a reply with code "00000" but no transactionId gives an
			// empty string instead of an exception; any other code leaves mTransactionId null.
			if (mRetCode.equals("00000")) {
				mTransactionId = json.optString("transactionId");
			}
		}
	}

}
