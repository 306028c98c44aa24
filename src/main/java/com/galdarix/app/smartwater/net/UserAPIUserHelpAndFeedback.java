/*
 * Posts a feedback bean to the app's feedbacks path, wrapped as {"feedback": bean JSON} in the
 * "data" parameter, and parses the reply into a BasicResponse subclass that adds no fields and
 * prints the raw JSON to standard output.
 */
package com.galdarix.app.smartwater.net;

import com.galdarix.app.smartwater.net.bean.FeedBackeBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUserHelpAndFeedback extends HaierServerAPI {

	public static String sUrl = "/commonapp/apps/YOUR_APP_ID/feedbacks";
	private FeedBackeBean backeBean;
	private String feedBack;

	public UserAPIUserHelpAndFeedback(FeedBackeBean backeBean) {
		super(sUrl, "IsCommonApi");
		this.backeBean = backeBean;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();

		JSONObject obj = new JSONObject();

		try {
			// If put throws, the trace is printed and "data" is still sent, as an object without
			// the feedback key.
			obj.put("feedback", backeBean.toJSON());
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

	@Override
	protected BasicResponse parseResponse(JSONObject json) {
		// Returns null when the response constructor throws JSONException.
		AboutResponse response = null;
		try {
			response = new AboutResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class AboutResponse extends BasicResponse {

		public AboutResponse(JSONObject json) throws JSONException {
			super(json, null);
			System.out.println("json = " + json);

		}
	}
}
