/*
 * Replacement for the maker's network library (com.galdarix.net.http): ties a callback to a
 * request; creating it is enough, it registers itself on the request.
 */
package com.galdarix.net.http;

public class ISSHttpResponseHandler {
	private final ISSServerAPI mApi;
	private final BasicResponse.APIFinishCallback mCallback;

	public ISSHttpResponseHandler(ISSServerAPI api, BasicResponse.APIFinishCallback callback) {
		this.mApi = api;
		this.mCallback = callback;
		api.setResponseHandler(this);
	}

	public ISSServerAPI getApi() {
		return mApi;
	}

	/** Hands the reply to the callback (ISSRestClient calls this on the main thread). */
	void onFinish(BasicResponse response) {
		if (mCallback != null) {
			mCallback.OnRemoteApiFinish(response);
		}
	}
}
