// Stand-in for the Tencent XG push SDK: the device token of this install.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	/** The token registerPush handed out to this install, or null before registration. */
	public static String getToken(Context context) {
		return XGPushManager.prefs(context).getString(XGPushManager.KEY_TOKEN, null);
	}
}
