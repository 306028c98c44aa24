/*
 * Binds a device over Wi-Fi and then sends it single-attribute commands from the screen's buttons
 * and seek bar. startBind runs bing on a worker thread, which runs a smart-config pass with the
 * current Wi-Fi name and stores the returned device and its MAC. It then subscribes the handler to
 * that MAC. Later commands go through startCmd, which finds the device again by that stored MAC.
 * So nothing is sent until a bind has succeeded.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.APSmartConfigResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.WifiUtils;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindGradevinActivity extends BaseActivity {
	/**
	 * Message code that bing posts at each step. The handler's case 0 copies pinltn into the text
	 * view.
	 */
	private int pInt = 0;
	private uSDKDeviceManager uSDKDeviceMgr;
	@ViewInject(R.id.bind_textview)
	private TextView tv ;
	
	private uSDKDevice targetDevice;
	private String mac;
	private String pinltn;
	
	private String attrname = "111c120024000810080300718000674200000000010000000000000000000000";
	
	public static final String CMD_SETTING_TEMPERATRUE = "208006";
	public static final String CMD_CLOSE_lIGHT = "308000";
	public static final String CMD_OPEN_LIGHT = "308001";
	
	private boolean isOpenLight = false;
	@ViewInject(R.id.seekBar1)
	private SeekBar seekBar;
	@ViewInject(R.id.seekbar_tv)
	private TextView seekbar_tv;
	private int setTemp = 0;
	
	/**
	 * Created while the activity is constructed, so it is tied to that thread's looper. Messages
	 * posted from bing's worker thread are handled there. Case 103 reads targetDevice, so it needs
	 * a prior successful bind.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 103 : {
				HashMap<String, uSDKDeviceAttribute> hasMap = targetDevice.getAttributeMap();
				
				System.out.println("hasMap : "+hasMap);
				break;
			}
			case 0 :
				tv .setText(pinltn);
				break;
			}
		};
	};
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_bindgrade);
		// Must follow setContentView and come before initView, because seekBar and the text views
		// are only filled in here.
		ViewUtils.inject(this);
		initData();
		initView();
	}
	private void initView() {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				System.out.println("12312_______======================"+setTemp);
				startCmd(CMD_SETTING_TEMPERATRUE, setTemp+"");
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label is offset but the stored value is not. For example, progress 10 shows
				// "15" while setTemp stays 10, and 10 is what onStopTrackingTouch sends.
				setTemp = progress;
				seekbar_tv.setText((progress+5)+"");
			}
		});
	}
	public void startBind(final View view) {
		// Disabling the button keeps a second config pass from starting while one is running. It
		// is enabled again via view.post, because views may only be touched on the UI thread.
		view.setEnabled(false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				bing();
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setEnabled(true);
					}
				});
			}
		}).start();
		view.setFocusable(false);
	}
	public void openLight(View view) {
		openLight();
	}
	public void boot(View view) {
		startCmd("208004", CMD_CLOSE_lIGHT);
	}
	private void initData() {
	}
	
	/**
	 * Runs on the worker thread, since it waits for setSmartConfigV2 to return its result.
	 */
	public void bing() {
		handler.sendEmptyMessage(pInt);
		String sid = WifiUtils.getWifiTitle(this);
		String pwd = "YOUR_WIFI_PASSWORD";
		
		handler.sendEmptyMessage(pInt);
		uSDKDeviceConfigInfo config = new uSDKDeviceConfigInfo();
		if (!StringUtils.isBlank(sid)) {
			config.setApSid(sid);
		}
		config.setApPassword(pwd);
		
		uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
		
		// 开始一次配置
		APSmartConfigResult retApm = uSDKDeviceMgr.setSmartConfigV2(this, config);
		targetDevice = retApm.getDevice();
		uSDKErrorConst code = retApm.getResult_error();
		// On failure mac keeps its earlier value. No subscription is made, so later commands use
		// whatever MAC was stored before.
		if (code != uSDKErrorConst.RET_USDK_OK || targetDevice == null) {
			return;
		}
		
		handler.sendEmptyMessage(pInt);
		//注册这个设备监听通知
		uSDKNotificationCenter notCenter = uSDKNotificationCenter.defaultCenter();
		List<String> macs = new ArrayList<String>();
		// 保存该设备的MAC以便使用时查找设备
		if (targetDevice != null)
			
			mac = targetDevice.getDeviceMac();
		// Only reached when a device came back, so the subscribed mac is that device's.
		macs.add(mac);
		// Registers the handler for notifications about the bound MAC.
		notCenter.subscribeDevice(handler, macs);
		
		handler.sendEmptyMessage(pInt);
	}	
	
	public void openLight() {
		// The flag records only the last request made here. It is not read back from the device,
		// and it flips even when startCmd returns without sending.
		if (isOpenLight) {
			startCmd("208001", CMD_CLOSE_lIGHT);
			isOpenLight = false;
		} else {
			startCmd("208001", CMD_OPEN_LIGHT);
			isOpenLight = true;
		}
		
	}
	
	public void startCmd(final String name,final String value) {  
		if(uSDKDeviceMgr == null) {
			uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
		}
		
		// Returns quietly when the manager knows no device for mac, for example before any bind.
		final uSDKDevice uDevice = uSDKDeviceMgr.getDeviceByMac(mac);
		if (uDevice == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
			// 新建一个attrs，放入目标值。 标准属性集合
				ArrayList<uSDKDeviceAttribute> attrs = new ArrayList<uSDKDeviceAttribute>();
				uSDKDeviceAttribute testAttr01 = new uSDKDeviceAttribute(name, value);
				
				attrs.add(testAttr01);
				
				// Sends the one attribute with a timeout of 1000, off the UI thread, and only logs
				// the result code.
				uSDKErrorConst ret = uDevice.execDeviceOperation(attrs, 1000, null);
				
				Log.i("smile", "execute group cmd ,name = " + ret.name() + ", value = " + ret.getValue());
			
			}
		}) .start();
	}
	
}
