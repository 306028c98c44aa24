/*
 * On any broadcast it receives, it prints a log line, registers the device with XG push, sets the
 * tag "test", registers again under the account "user01", then starts the push service.
 */
package com.galnelix.haier.gradewine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class XgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("---> 自定义广播");
        XGPushManager.registerPush(context);
        XGPushManager.setTag(context, "test");
        XGPushManager.registerPush(context, "user01");

        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }
}
