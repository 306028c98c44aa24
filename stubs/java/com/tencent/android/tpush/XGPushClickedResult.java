// Stand-in for the Tencent XG push SDK: the notification tap that opened an activity.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final String mCustomContent;

	XGPushClickedResult(String customContent) {
		mCustomContent = customContent;
	}

	/** The key-value payload the push carried (a JSON text), or null. */
	public String getCustomContent() {
		return mCustomContent;
	}
}
