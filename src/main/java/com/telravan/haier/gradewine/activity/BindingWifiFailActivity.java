/*
 * Failure screen shown after a Wi-Fi configuration or binding attempt. Its title comes from the
 * tag extra set by createIntent, and the configuration-failure tag also adds a tappable link to
 * BindTipsActivity. The retry button either just closes or, for one device type, broadcasts this
 * class's name so BinddingbootActivity finishes, then starts a fresh one. The cancel button asks
 * for confirmation before broadcasting and closing.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 配置失败页面
 */
public class BindingWifiFailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key read by initView; the two constants below are the values it recognises, and any
	 * other non-empty value only sets the title.
	 */
	public static final String TAG_NAME = "tag_title";
	public static final String TAG_CONFIG_FAIL = "配置失败";
	public static final String TAG_BIND_FAIL = "绑定失败";

	@ViewInject(R.id.cancle)
	private Button cancle;

	@ViewInject(R.id.onemore)
	private Button onemore;

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@Bind(R.id.header_title)
	TextView mHeaderTitle;

	@ViewInject(R.id.tv_config_fail_tip_5)
	private TextView tv_config_fail_tip_5; // 配置失败界面提示的第5句话

	private String mTag;

	private String type;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_no_result);
		/**
		 * 注入
		 */
		ViewUtils.inject(this);
		ButterKnife.bind(this);
		// Default title, which initView replaces with the tag when present by writing through
		// mHeaderTitle, bound to the same view.
		header_title.setText(R.string.bindingfail);
		type = PreferencesUtils.getString(this, "type");

		initView();
	}

	public static Intent createIntent(Context context, String tag) {
		Intent intent = new Intent(context, BindingWifiFailActivity.class);
		intent.putExtra(TAG_NAME, tag);
		return intent;
	}

	private void initView() {
		mTag = getIntent().getStringExtra(TAG_NAME);
		// A null or empty tag keeps the default title and shows no link.
		if (!TextUtils.isEmpty(mTag)) {
			mHeaderTitle.setText(mTag);
			if (TAG_CONFIG_FAIL.equals(mTag)) {
				tv_config_fail_tip_5.setVisibility(View.VISIBLE);
				ClickableSpan clickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent intent = BindTipsActivity.createIntent(
								mActivityInstance, BindingWifiActivity.getInstance());
						startActivity(intent);
						finish();

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(Color.parseColor("#0055ff"));
						ds.setUnderlineText(false);
					}
				};
				// The span covers the whole text, so a tap anywhere on it runs the handler;
				// LinkMovementMethod is what lets the span receive taps.
				SpannableString spannableString = new SpannableString("请点击这里绑定");
				spannableString.setSpan(clickableSpan, 0,
						spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tv_config_fail_tip_5.append(spannableString);
				tv_config_fail_tip_5.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}
		findViewById(R.id.header_back).setVisibility(View.GONE);
		onemore.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

	// 事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onemore:
			// With the configuration-failure tag, retry only closes this screen and returns to the
			// one beneath.
			if (mTag != null) {
				switch (mTag) {
				case TAG_CONFIG_FAIL: // 配置失败
					finish();
					return;
				}
			}
			// Reached with any other tag or none; type comes from preferences.
			if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
				// The broadcast finishes any open BinddingbootActivity before a new one starts, so
				// only one guide screen remains.
				sendBroadcast(new Intent(BindingWifiFailActivity.class.getName()));
				startActivity(new Intent(this,BinddingbootActivity.class));
				finish();
			}else{
				finish();
			}
			break;
		case R.id.cancle:
			setContent();
			break;
		}
	}

	/**
	 * 对Dialog内容进行设置
	 */
	private void setContent() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("是否确认放弃绑定");
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Same broadcast as retry, so the guide screen also closes when the user gives up.
				sendBroadcast(new Intent(BindingWifiFailActivity.class.getName()));
				finish();
			}
		});
		Dialog dialog = builder.create();
		// If showing the dialog throws, the error is printed and the screen stays as it is.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
