/*
 * Shows the last screen of device binding. After the layout is set, xUtils and ButterKnife inject
 * the views, and the device type string saved in preferences picks which success text or image
 * becomes visible. The static instance lets other screens check whether this screen is alive;
 * myOnCreate sets it and onDestroy clears it. Tapping the success button sends a broadcast whose
 * action is this class's name, posts a bind-success event on the default EventBus and closes the
 * screen.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

public class BindSucessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * BindTipsActivity reads this through getInstance to ignore a failure that arrives while this
	 * screen is showing.
	 */
	private static BindSucessActivity instance;
	@ViewInject(R.id.btn_sucess)
	private Button btn_sucess;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.bingba_bg)
	private TextView bingba_bg;
	private String type;
	@ViewInject(R.id.iv_bingba132_success)
	private ImageView iv_bingba132_success;
	@ViewInject(R.id.bofensuccess)
	private TextView bofensuccess;
	@ViewInject(R.id.weijiuku)
	private TextView weijiuku;
	@ViewInject(R.id.gutai_success)
	private TextView gutai_success;
	@Bind(R.id.iv_jc310_succ_img)
	ImageView mIvJc310SuccImg;
	@Bind(R.id.iv_rfid_succ_img)
	ImageView mIvRfidSuccImg;

	public static BindSucessActivity getInstance() {
		return instance;
	}

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		instance = this;
		// ViewUtils fills the @ViewInject fields and ButterKnife fills the @Bind fields. Both must
		// run after setContentView, because they look up views in the inflated layout.
		ViewUtils.inject(this);
		ButterKnife.bind(this);
		btn_sucess.setOnClickListener(this);
		header_title.setText("配置成功");

		header_back.setVisibility(View.GONE);
		// Each branch compares against one exact full-length code, and several codes share the
		// same view. If no code matches, every optional success view keeps its layout visibility.
		// Because equals is called on type, a null stored value would throw here.
		type = PreferencesUtils.getString(this, "type");
		if (type.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
			bofensuccess.setVisibility(View.VISIBLE);
		} else if (type.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
			weijiuku.setVisibility(View.VISIBLE);
		} else if (type
				.equals("111c120024000810080200718001030000000000000071800101000000000000")
				|| type.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
			gutai_success.setVisibility(View.VISIBLE);
		} else if (type.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
			// This code and the next one get the same bingba_success background.
			bingba_bg.setVisibility(View.VISIBLE);
			BitmapUtil.setBackgroundById(mActivityInstance, bingba_bg,
					R.drawable.bingba_success);
		} else if (type.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
			bingba_bg.setVisibility(View.VISIBLE);
			BitmapUtil.setBackgroundById(mActivityInstance, bingba_bg,
					R.drawable.bingba_success);
		} else if (type.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")) {
			iv_bingba132_success.setVisibility(View.VISIBLE);
			BitmapUtil.setBackgroundById(mActivityInstance, iv_bingba132_success,
					R.drawable.bingba132_success);
		}
		else if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
			bofensuccess.setVisibility(View.VISIBLE);
		}
		else if (type.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
			bofensuccess.setVisibility(View.VISIBLE);
		}
		else if(type.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")) {
			mIvJc310SuccImg.setVisibility(View.VISIBLE);
			// The image is decoded to a Bitmap through BitmapUtil, while the RFID branch below
			// sets its image as a resource directly.
			Bitmap bitmap = BitmapUtil.getBitmapByResId(mActivityInstance, R.drawable.jc310_daping_bind_success);
			mIvJc310SuccImg.setImageBitmap(bitmap);
			// JC310大屏
		}else if (type.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")) {// Rfid粘贴设备绑定成功
			mIvRfidSuccImg.setVisibility(View.VISIBLE);
			mIvRfidSuccImg.setImageResource(R.drawable.jc66_bind_succ);
		}
	}

	/**
	 * On message 0 it sends the same broadcast as the success button and finishes. The super call
	 * keeps normal callback and handleMessage routing in place.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 0) {
				Intent mIntent = new Intent(BindSucessActivity.class.getName());
				sendBroadcast(mIntent);
				finish();

			}
		}
	};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_sucess) {
			// The action string is the fully qualified class name, so receivers must filter on
			// that exact string.
			sendBroadcast(new Intent(BindSucessActivity.class.getName()));
			EventBus.getDefault().post(AppMsgEvent.ON_CLICK_BTN_BIND_SUCCESS);
			finish();

		}
	}

	class BindersucessActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field stops getInstance from returning a destroyed activity.
		instance = null;
	}
}
