/*
 * Confirms a finished device setup: it hides the back button and shows the message that matches
 * the device type saved under "type" in preferences. Pressing the button broadcasts this class's
 * name as an action, and then does so again after 500 ms through mHandler before the activity
 * finishes. The binding screens registered for that action close when it arrives.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BindersucessActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.btn_sucess)
	private Button btn_sucess;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.bofensuccess)
	private TextView  bofensuccess;//智能波分配置成功显示
	@ViewInject(R.id.weijiuku)
	private TextView  weijiuku;//智能微酒柜配置成功显示
	@ViewInject(R.id.header_back)
	private Button header_back;
	private  String type;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		ViewUtils.inject(this);
		btn_sucess.setOnClickListener(this);
		header_title.setText("配置成功");
		header_back.setVisibility(View.GONE);
		 // Compared against the same two fixed strings that BingdingCabinetActivity stores. Any
		 // other value leaves both messages at their layout visibility.
		 type=PreferencesUtils.getString(this,"type");
		 if(type.equals("111c120024000810080100718000850000000000010074090928000000000100")){
			 bofensuccess.setVisibility(View.VISIBLE);
		 }else if(type.equals("111c120024000810080300718000674200000000010000000000000000000000")){
			 weijiuku.setVisibility(View.VISIBLE);
		 }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sucess:
			sendBroadcast(new Intent(BindersucessActivity.class.getName()));
			mHandler.sendEmptyMessageDelayed(0, 500);
			break;

		default:
			break;
		}
	}
	/**
	 * Message 0 is the only case handled. onClick posts it with a 500 ms delay, so the screen
	 * stays visible briefly before it closes.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				sendBroadcast(new Intent(BindersucessActivity.class.getName()));
				finish();
				break;
			default:
				break;
			}
		};
	};
	class BindersucessActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {

		}
	}
}
