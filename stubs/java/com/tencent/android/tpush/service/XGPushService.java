// Stand-in for the Tencent XG push SDK: the push service the app starts. There is no push server
// connection to keep on this machine (messages come from XGPushManager.pushMessage), so it only
// makes sure the install is registered.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (XGPushConfig.getToken(this) == null) {
			XGPushManager.registerPush(this);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
