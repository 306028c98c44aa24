// Stand-in for the Umeng social SDK: QQ sign-on handler (request code 5658, which the settings
// screen looks it up by).
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;

public class UMQQSsoHandler extends UMSsoHandler {
	private final Context mContext;
	protected final String mAppId;
	protected final String mAppKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		mContext = activity.getApplicationContext();
		mAppId = appId;
		mAppKey = appKey;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QQ;
	}

	@Override
	public int getRequestCode() {
		return 5658;
	}

	/** Forgets the QQ token this install was given. */
	public void cleanQQCache() {
		OauthHelper.remove(mContext, getPlatform());
	}
}
