/*
 * Replacement for the maker's network library (com.galdarix.net.http): the base of all replies;
 * reads the result code ("retCode", "00000" is success) and text ("retInfo") of the server JSON.
 */
package com.galdarix.net.http;

import org.json.JSONObject;

public class BasicResponse {
	/** Result code; never null ("" when the reply had none). */
	public String mRetCode = "";
	/** Result text; never null. */
	public String mRetInfo = "";

	private final JSONObject mJsonObject;
	private final ISSServerAPI mApi;

	/**
	 * @param json the reply, may be null
	 * @param api  the request it answers, may be null
	 */
	public BasicResponse(JSONObject json, ISSServerAPI api) {
		this.mJsonObject = json;
		this.mApi = api;
		if (json != null) {
			mRetCode = json.optString("retCode", "");
			mRetInfo = json.optString("retInfo", "");
		}
	}

	/** The whole reply JSON (null when the request failed before a reply). */
	public JSONObject getJsonObject() {
		return mJsonObject;
	}

	public ISSServerAPI getApi() {
		return mApi;
	}

	public boolean isSuccess() {
		return "00000".equals(mRetCode);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{retCode=" + mRetCode + ", retInfo=" + mRetInfo + "}";
	}

	/**
	 * Receives the reply of a request, on the main thread.
	 */
	public interface APIFinishCallback {
		void OnRemoteApiFinish(BasicResponse response);
	}
}
