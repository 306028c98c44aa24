/*
 * Second step of device binding: it shows setup instructions suited to the device type chosen on
 * the previous screen. When btn_boot is pressed it moves on to BindingWifiActivity. The type is
 * read from preferences under "type", which BingdingCabinetActivity sets before starting this
 * screen. Like that screen, it registers a receiver for the class-name actions of the success and
 * failure screens, finishes when either arrives, and unregisters in onDestroy.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BingdingbootActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.btn_boot)
	private Button btn_boot;
	@ViewInject(R.id.header_title)
    private TextView header_title;
	@ViewInject(R.id.wifibofeni)
	private ImageView wifibofeni; // an image in activity_bindstart (as in BinddingbootActivity)
	@ViewInject(R.id.type_title)
	private TextView type_title;
	@ViewInject(R.id.weijiukusuccessicon)
	private TextView weijiukusuccessicon;
    private  String type;
    private BingdingbootActivityReceiver bingdingbootActivityReceiver;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_bindstart);
		ViewUtils.inject(this);
		btn_boot.setOnClickListener(this);
		header_title.setText(R.string.binding_boot_title);
		 type=PreferencesUtils.getString(this,"type");
		 // The string BingdingCabinetActivity stores for textview4 shows the wifibofeni image and
		 // swaps the title to tv_tipName_2. The textview2 string shows weijiukusuccessicon instead
		 // and keeps the layout's title.
		 if(type.equals("111c120024000810080100718000850000000000010074090928000000000100")){
			 wifibofeni.setVisibility(View.VISIBLE);
			 type_title.setText(R.string.tv_tipName_2);
		 }else if(type.equals("111c120024000810080300718000674200000000010000000000000000000000")){
			 weijiukusuccessicon.setVisibility(View.VISIBLE);
		 }
		 bingdingbootActivityReceiver=new BingdingbootActivityReceiver();
		 IntentFilter intentFilter=new IntentFilter();
		 intentFilter.addAction(BindersucessActivity.class.getName());
		 intentFilter.addAction(BindingWifiFailActivity.class.getName());
		 registerReceiver(bingdingbootActivityReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(bingdingbootActivityReceiver);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_boot:
			Intent intent=new Intent(BingdingbootActivity.this,BindingWifiActivity.class);
			// This activity stays on the stack under the next screen and is closed later by the
			// broadcast receiver, not here.
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	class BingdingbootActivityReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(intent.getAction().equals(BindersucessActivity.class.getName())){
				finish();
			 }else if(intent.getAction().equals(BindingWifiFailActivity.class.getName())){
				 finish();
			 }
		}
		
	}
}
