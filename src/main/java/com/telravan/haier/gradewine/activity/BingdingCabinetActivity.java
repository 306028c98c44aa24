/*
 * Lets the user pick which of two device kinds to bind, then starts the setup flow. Tapping
 * textview2 or textview4 records one of two fixed type strings and switches which of textview3 and
 * textview5 is visible as the selection mark. newwifi saves the chosen string to preferences under
 * "type" and opens BingdingbootActivity, which reads it back. A receiver registered in myOnCreate
 * and removed in onDestroy closes this screen when the success or failure screen broadcasts its
 * class name.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BingdingCabinetActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.textview2)
	private TextView textview2;
	@ViewInject(R.id.textview3)
	private TextView textview3;
	@ViewInject(R.id.textview4)
	private TextView textview4;
	@ViewInject(R.id.textview5)
	private TextView textview5;
	@ViewInject(R.id.textView6)
	private TextView textview6;
	@ViewInject(R.id.newwifi)
	private Button newwifi;
	private BingdingCabinetActivityReceiver bingdingCabinetActivityReceiver;
	 /**
	  * Stays null until a device is tapped, which is how the newwifi branch tells that nothing was
	  * chosen.
	  */
	 private String type=null;
	 @ViewInject(R.id.header_title)
		private TextView header_title;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_bindingwine);
		ViewUtils.inject(this);
		header_title.setText(R.string.bindingshebei);
		textview2.setOnClickListener(this);
		textview4.setOnClickListener(this);
		newwifi.setOnClickListener(this);
		bingdingCabinetActivityReceiver=new BingdingCabinetActivityReceiver();
		IntentFilter intentFilter=new IntentFilter();
		// The action strings are the class names of the two result screens, matching what they
		// pass to sendBroadcast.
		intentFilter.addAction(BindersucessActivity.class.getName());
		intentFilter.addAction(BindingWifiFailActivity.class.getName());
		registerReceiver(bingdingCabinetActivityReceiver, intentFilter);
		  
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in myOnCreate, so registration and removal stay
		// paired over the activity's lifetime.
		unregisterReceiver(bingdingCabinetActivityReceiver);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.textview2:
				 textview3.setVisibility(View.VISIBLE);
				 textview5.setVisibility(View.GONE);
				 type="111c120024000810080300718000674200000000010000000000000000000000";
				break;
			case R.id.textview4:
				 textview3.setVisibility(View.GONE);
				 textview5.setVisibility(View.VISIBLE);
				 type="111c120024000810080100718000850000000000010074090928000000000100";
				break;
			case R.id.newwifi:
				if(type!=null){
					Intent intent=new Intent(BingdingCabinetActivity.this,BingdingbootActivity.class);
					// Saved before startActivity so that the next screen and the success screen
					// can read the choice from preferences.
					PreferencesUtils.putString(this,"type",type);
					startActivity(intent);
				}else{
					showMessageDialog("请选择你要绑定的设备");
				}
				break;
		}
	}
	
	class BingdingCabinetActivityReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent intent) {
			 // Success and failure both finish this screen, so the user does not come back to the
			 // chooser after the flow ends.
			 if(intent.getAction().equals(BindersucessActivity.class.getName())){
				 finish();
			 }else if(intent.getAction().equals(BindingWifiFailActivity.class.getName())){
				 finish();
			 }
		}
		
	}
	/**
	 * Shows message in a two-button dialog. Both buttons only dismiss it.
	 */
	public void showMessageDialog(String message){
		//定义提示框
		    CustomDialog.Builder builder=new CustomDialog.Builder(this);
		    builder.setMessage(message);
		    //添加取消按钮点击事件
		    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		            dialog.cancel();
		    }
		    });
		    //添加确定按钮点击事件
		    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) {
		    	dialog.cancel();
		    }
		    });
		    Dialog dialog=builder.create();
		    dialog.show();
	}
}
