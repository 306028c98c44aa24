// Stand-in for the Umeng social SDK: QQ Zone sign-on handler.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
	protected final String mAppId;
	protected final String mAppKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QZONE;
	}

	@Override
	public int getRequestCode() {
		return 5657;
	}
}
