/*
 * Fetches the app's about information from the common server using a fixed path and a GET. When
 * the return code is "00000", the response parses the "about" object into an AboutBean.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.AboutBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIAbout extends HaierServerAPI {

	public static String sUrl = "/commonapp/apps/YOUR_APP_ID/about";

	public UserAPIAbout() {
		super(sUrl, API_COMMON_SERVER);

	}

	protected RequestParams getRequestParams(String type, String newPassword,String id) {
		return super.getRequestParams();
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

		AboutResponse response = null;
		try {
			response = new AboutResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class AboutResponse extends BasicResponse {
		public AboutBean mAboutBean;

		public AboutResponse(JSONObject json) throws JSONException {
			super(json, null);
			System.out.println("json about  == "+json);
			
			// The bean is non-null even when the code is not "00000"; in that case it keeps
			// whatever its constructor set.
			mAboutBean = new AboutBean();
			if (mRetCode.equals("00000")) {
				// When the code is "00000", a missing "about" object throws, and parseResponse
				// returns null.
				JSONObject aboutJson = json.getJSONObject("about");
				mAboutBean = mAboutBean.parseJSON(aboutJson);
			}

		}
	}

}
