// Stand-in for the Umeng social SDK: base of the single-sign-on handlers. Each handler is keyed by
// the activity request code its platform's sign-in would come back with.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	public abstract SHARE_MEDIA getPlatform();

	public abstract int getRequestCode();

	/** Makes the handler known to every service, so getSsoHandler(requestCode) finds it. */
	public void addToSocialSDK() {
		SocializeConfig.addHandler(this);
	}

	/**
	 * Hands an activity result to the handler. The local sign-in answers without leaving the app,
	 * so no sign-in ever waits for a result here and there is nothing to finish.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
