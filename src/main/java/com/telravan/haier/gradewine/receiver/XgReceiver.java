/*
 * On every broadcast delivered to it, without checking the Intent's action, registers for push
 * with XGPushManager and then starts XGPushService.
 */
package com.telravan.haier.gradewine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class XgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context c, Intent intent) {
		XGPushManager.registerPush(c);// 开启信鸽推送服务
		Intent service = new Intent(c, XGPushService.class);
		c.startService(service);
	}
	
}
