/*
 * Receives taps on XG push notifications. Its only view is a blank TextView. On every resume it
 * reads the custom content of the click and passes it on under EXTRA_XG_CONTENT, either to a new
 * BootActivity or by local broadcast, and then finishes.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.telravan.haier.gradewine.base.BaseActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class XgAddHandlerActivity extends BaseActivity {

    /**
     * The same key is used for the BootActivity extra and for the broadcast extra, so both
     * receivers read it the same way.
     */
    public static final String EXTRA_XG_CONTENT = "xg_context";

    private String customContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TextView textView = new TextView(this);
        setContentView(textView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the resume was not caused by a notification click the result is null, and
        // customContent keeps its previous value, which is null on a first resume.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if(null != click)//判断是否来自信鸽的打开方式
        {
            customContent = (click.getCustomContent());
        }
        
        Intent intent = null;
        
        // With no MainTabhostActivity instance recorded, BootActivity starts with the content.
        // Otherwise the content is broadcast, within the app, to MainTabhostActivity's simple
        // name. Both paths finish, so this activity only relays.
        if(MainTabhostActivity.mainTabhostActivity == null){
	        intent = new Intent(this, BootActivity.class);
	        intent.putExtra(EXTRA_XG_CONTENT, customContent);
	        startActivity(intent);
	        finish();
        }else{
            intent = new Intent(MainTabhostActivity.class.getSimpleName());
            intent.putExtra(EXTRA_XG_CONTENT, customContent);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
		}
    }

}
