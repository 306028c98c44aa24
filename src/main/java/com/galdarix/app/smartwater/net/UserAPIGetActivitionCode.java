/*
 * Builds a POST request that sends a GetActivitionCodeBean as JSON to /commonapp/uvcs through the
 * HaierServerAPI base, and turns the reply into a response holding a transaction id. The base
 * class forms the call from getRequestParams, getHttpRequestType and isCookiedRequired, then
 * passes the reply JSON to parseResponse.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.GetActivitionCodeBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIGetActivitionCode extends HaierServerAPI {
	public static String sUrl = "/commonapp/uvcs";

	private GetActivitionCodeBean mGetActivitionCode;

	public UserAPIGetActivitionCode(GetActivitionCodeBean mGetActivitionCode) {
		super(sUrl, "IsCommonApi");
		this.mGetActivitionCode = mGetActivitionCode;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		// The bean's JSON text is added on top of the parameters the base class already supplies.
		ret.put("", mGetActivitionCode.toJSON().toString());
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
		UserAPIGetActivitionCodeResponse response = null;
		// If the base constructor or getString throws JSONException, the trace is printed and this
		// method returns null, so callers must check for null.
		try {
			response = new UserAPIGetActivitionCodeResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class UserAPIGetActivitionCodeResponse extends BasicResponse {
		public String mTransactionId;

		public UserAPIGetActivitionCodeResponse(JSONObject json)
				throws JSONException {
			super(json, null);

			// transactionId is read only when mRetCode equals "00000"; for any other code
			// mTransactionId stays null.
			if (mRetCode.equals("00000")) {
				mTransactionId = json.getString("transactionId");
			}
		}
	}

}
