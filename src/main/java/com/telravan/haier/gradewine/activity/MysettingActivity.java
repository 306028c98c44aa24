/*
 * Settings screen that reads stored preferences to set up the temperature unit, push toggles and
 * reminder-day label, then keeps the server and preferences in step as the user changes them.
 * Injected views are bound in myOnCreate before initView fills them in. Toggle listeners and click
 * handlers fire GradeApi requests that answer asynchronously through onSuccess and onFailure,
 * keyed by the request flag. cycleTime and opentime carry the reminder day count between the
 * picker, the requests and their responses. Logout is two-step: the confirm dialog asks for a
 * guest id, and only an accepted GUEST_LOGIN response runs exitLogin, installs the guest user and
 * closes the screen.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.GuestLoginBean;
import com.telravan.haier.gradewine.bean.SocialUserBean;
import com.telravan.haier.gradewine.bean.UserKachaBean;
import com.telravan.haier.gradewine.bean.VersionBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.GetMessageStratu;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.DownloadUtil;
import com.telravan.haier.gradewine.util.GetFileSizeActivity;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.PickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * 设置Activity
 */
public class MysettingActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.message_re)
	private LinearLayout message_re;
	@ViewInject(R.id.open_remind)
	private LinearLayout open_remind;
	@ViewInject(R.id.open_remind_btn)
	private ToggleButton open_remind_btn;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.about)
	private UITableView mAbout;
	@ViewInject(R.id.logout)
	private UITableView mLogout;
	@ViewInject(R.id.help)
	private UITableView mHelp;
	@ViewInject(R.id.introduce)
	private UITableView mIntroduce;
	@ViewInject(R.id.deletecache)
	private UITableView mDeletecache;
	@ViewInject(R.id.version_id)
	private RelativeLayout version_id;
	@ViewInject(R.id.version)
	private TextView version;
	@ViewInject(R.id.centigrade_layout)
	private RelativeLayout centigrade_layout;
	@ViewInject(R.id.Fahrenheit_layout)
	private RelativeLayout Fahrenheit_layout;
	@ViewInject(R.id.centigrade__checkbox)
	private CheckBox centigrade__checkbox;
	@ViewInject(R.id.Fahrenheit_checkbox)
	private CheckBox Fahrenheit_checkbox;
	@ViewInject(R.id.open_remind_time)
	private LinearLayout open_remind_time;
	@ViewInject(R.id.open_message)
	private ToggleButton open_message;
	@ViewInject(R.id.breakdown)
	private LinearLayout breakdown;
	@ViewInject(R.id.open_breakre)
	private ToggleButton open_breakre;
	@ViewInject(R.id.resevice_message)
	private LinearLayout resevice_message;
	@ViewInject(R.id.open_time)
	private TextView open_time;
	/**
	 * Reminder cycle in days as a string, first read from the "openday" preference (null if never
	 * stored), then replaced by each accepted PUSH_GET response; every toggle's setOpenTime call
	 * sends it.
	 */
	private String cycleTime;
	/**
	 * Day count chosen in the picker; stays null until showdage runs, which sets it to "4" before
	 * any selection, and is sent by the OK button and saved as "openday" after an accepted
	 * PUSH_SET.
	 */
	private String opentime;
	/**
	 * Last parsed APP_VERSION response, kept for the update dialog.
	 */
	private VersionBean versionBean;
	@ViewInject(R.id.mysetting_prick_bg)
	private TextView mysetting_prick_bg;
	@ViewInject(R.id.mysetting_cancel)
	private TextView mysetting_cancel;
	@ViewInject(R.id.mysetting_ok)
	private TextView mysetting_ok;
	@ViewInject(R.id.mysetting_prick)
	private RelativeLayout mysetting_prick;
	/**
	 * Temperature-unit flag: "false" means Celsius, and any other non-blank value means
	 * Fahrenheit; the initial value is overwritten from the "changetemp" preference in myOnCreate.
	 */
	private String ISCHANGE = "false";

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting);
		// Injection must follow setContentView and come before any use of the @ViewInject fields,
		// or they would still be null when the listeners are set below.
		ViewUtils.inject(this);
		header_title.setText(R.string.setting);
		version_id.setOnClickListener(this);
		cycleTime = PreferencesUtils.getString(this, "openday");
		centigrade_layout.setOnClickListener(this);
		Fahrenheit_layout.setOnClickListener(this);
		open_remind_time.setOnClickListener(this);
		mysetting_ok.setOnClickListener(this);
		mysetting_cancel.setOnClickListener(this);
		mysetting_prick_bg.setOnClickListener(this);
		// The picker's dimmed background doubles as a tap target that closes the picker (see the
		// mysetting_prick_bg case in onClick).
		BitmapUtil.setBackgroundById(mActivityInstance, mysetting_prick_bg,
				R.drawable.mycabinet_layer);
		ISCHANGE = PreferencesUtils.getString(this, "changetemp");// 获取缓存中摄氏温度和华氏温度所存的状态
		// initView reads ISCHANGE, so the preference must be loaded first.
		initView();
	}

	@Override
	public void onFailure(HttpException error, String msg, int flag,
			Object attachment) {
		// The progress dialog is dismissed for every failed request, including flags that have no
		// case below.
		super.onFailure(error, msg, flag, attachment);
		this.dismissProgressDialog();
		switch (flag) {
		case ApiInt.GUEST_LOGIN:
			ToastUtils.show(this, R.string.net_err);
			break;
		case ApiInt.PUSH_SET:
			ToastUtils.show(this, R.string.net_err);
			break;
		// A failed update check shows the network error and also closes the whole settings screen;
		// the other two flags only show the error.
		case ApiInt.APP_VERSION:
			ToastUtils.show(this, R.string.net_err);
			finish();
			break;
		}
	}

	/**
	 * 判断推送抽屉状态
	 */
	private void visible() {
		// Each of the three keys is checked for null first, so a preference that was never written
		// leaves its toggle and rows as the layout defines them.
		if (PreferencesUtils.getString(this, "receivemessage") != null) {
			// For "receivemessage" any value other than "on" counts as off and hides the reminder,
			// fault and time rows.
			if (PreferencesUtils.getString(this, "receivemessage").equals("on")) {
				open_message.setChecked(true);
				open_remind.setVisibility(View.VISIBLE);
				breakdown.setVisibility(View.VISIBLE);
			} else {
				open_message.setChecked(false);
				open_remind.setVisibility(View.GONE);
				breakdown.setVisibility(View.GONE);
				open_remind_time.setVisibility(View.GONE);
			}
		}
		if (PreferencesUtils.getString(this, "receiveactive") != null) {
			if (PreferencesUtils.getString(this, "receiveactive").equals("on")) {
				open_remind_btn.setChecked(true);
				open_remind_time.setVisibility(View.VISIBLE);
			} else {
				open_remind_btn.setChecked(false);
				open_remind_time.setVisibility(View.GONE);
			}
		}
		// Unlike the two keys above, "receivealarm" changes the toggle only for the exact values
		// "on" and "off"; any other value leaves it as is.
		if (PreferencesUtils.getString(this, "receivealarm") != null) {
			if (PreferencesUtils.getString(this, "receivealarm").equals("on")) {
				open_breakre.setChecked(true);
			} else if (PreferencesUtils.getString(this, "receivealarm").equals(
					"off")) {
				open_breakre.setChecked(false);
			}
		}
	}

	private void initView() {

		// A null or blank stored flag leaves both checkboxes as laid out; "false" checks Celsius
		// and anything else checks Fahrenheit.
		if (!StringUtil.isBlank(ISCHANGE)) {
			if (ISCHANGE.equals("false")) {
				centigrade__checkbox.setChecked(true);
				Fahrenheit_checkbox.setChecked(false);
			} else {
				centigrade__checkbox.setChecked(false);
				Fahrenheit_checkbox.setChecked(true);
			}
		}

		// Push settings are fetched only for logged-in users; the PUSH_GET reply writes
		// preferences and the day label, while the toggles here reflect whatever was stored when
		// visible() ran.
		if (GradewineApplication.getIsLogin()) {
			GradeApi.getOpenTime(MysettingActivity.this);// 接口，查询推送设置
			resevice_message.setVisibility(View.VISIBLE);
		} else {
			resevice_message.setVisibility(View.GONE);
		}
		// visible() runs before the listeners are attached, so its setChecked calls restore the
		// saved state without sending setOpenTime requests or rewriting preferences.
		visible();
		open_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Switching on shows the reminder and fault rows; the time row follows the
				// reminder toggle's current state.
				if (isChecked) {
					open_remind.setVisibility(View.VISIBLE);
					breakdown.setVisibility(View.VISIBLE);
					if (open_remind_btn.isChecked()) {
						open_remind_time.setVisibility(View.VISIBLE);
					} else {
						open_remind_time.setVisibility(View.GONE);
					}
					// This sends the main status "on" with the second status "off" and the current
					// cycleTime, then writes "receivealarm", the key the fault toggle also uses.
					GradeApi.setOpenTime(MysettingActivity.this, "on", "off",
							cycleTime);
					PreferencesUtils.putString(MysettingActivity.this,
							"receivealarm", "on");
				} else {
					breakdown.setVisibility(View.GONE);
					open_remind.setVisibility(View.GONE);
					open_remind_time.setVisibility(View.GONE);
					// Switching off hides all three rows and sends both statuses as "off".
					GradeApi.setOpenTime(MysettingActivity.this, "off", "off",
							cycleTime);
					PreferencesUtils.putString(MysettingActivity.this,
							"receivealarm", "off");
				}
			}
		});
		open_remind_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The reminder toggle always sends the first status as "on" and sets only the
					// second one, together with cycleTime; "receiveactive" is what visible() reads
					// on the next creation.
					GradeApi.setOpenTime(MysettingActivity.this, "on", "on",
							cycleTime);// 提醒消息开启推送
					open_remind_time.setVisibility(View.VISIBLE);
					PreferencesUtils.putString(MysettingActivity.this,
							"receiveactive", "on");
				} else {
					GradeApi.setOpenTime(MysettingActivity.this, "on", "off",
							cycleTime);
					open_remind_time.setVisibility(View.GONE);
					PreferencesUtils.putString(MysettingActivity.this,
							"receiveactive", "off");
				}
			}
		});
		// The fault toggle only stores "receivealarm" locally and sends no request.
		open_breakre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PreferencesUtils.putString(MysettingActivity.this,
							"receivealarm", "on");
				} else {
					PreferencesUtils.putString(MysettingActivity.this,
							"receivealarm", "off");
				}

			}
		});
		// Each table follows the same order: set the type, add its single item, attach the click
		// listener, then commit; the index passed to onClick is ignored because each table holds
		// one item.
		mDeletecache.setUpUiTableView(UITableView.TYPE_KACHA);
		mDeletecache.addBasicItem(new BasicItem(
				getString(R.string.deletecache), null, true));
		mDeletecache.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				deletecache();

			}
		});
		mDeletecache.commit();
		mIntroduce.setUpUiTableView(UITableView.TYPE_KACHA);
		mIntroduce.addBasicItem(new BasicItem(
				getString(R.string.introduce), null, true));
		mIntroduce.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent intent = new Intent();
				// The introduce and help rows open the same HelpActivity and differ only in the
				// "value" extra they pass.
				intent.putExtra("value", "106");
				intent.setClass(MysettingActivity.this, HelpActivity.class);
				MysettingActivity.this.startActivity(intent);

			}
		});
		mIntroduce.commit();
		mHelp.setUpUiTableView(UITableView.TYPE_KACHA);
		mHelp.addBasicItem(new BasicItem(getString(R.string.help), null, true));
		mHelp.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent intent = new Intent();
				intent.putExtra("value", "107");
				intent.setClass(MysettingActivity.this, HelpActivity.class);
				MysettingActivity.this.startActivity(intent);
			}
		});
		mHelp.commit();
		mAbout.setUpUiTableView(UITableView.TYPE_KACHA);
		mAbout.addBasicItem(new BasicItem(getString(R.string.about), null, true));
		mAbout.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent intent = new Intent(MysettingActivity.this,
						AboutActivity.class);
				MysettingActivity.this.startActivity(intent);
			}
		});
		mAbout.commit();
		mLogout.setUpUiTableView(UITableView.TYPE_KACHA);
		mLogout.addBasicItem(new BasicItem(getString(R.string.logout), null,
				true));
		mLogout.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				// Logging out is offered only to a logged-in user; otherwise a toast explains why
				// nothing happens.
				if (GradewineApplication.getIsLogin()) {
					setContent();
				} else {
					ToastUtils.show(MysettingActivity.this, R.string.exit_err);
				}
			}
		});
		mLogout.commit();
	}

	/**
	 * 退出登录
	 */
	private void setContent() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("您确定退出此帐号");
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MysettingActivity.this.showProgressDialog();
						// The guest id sent to the server is "AND-" followed by the device id from
						// TelephonyManager, which needs the phone-state permission on Android.
						TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String imei = "AND-" + tm.getDeviceId();
						// The request is asynchronous: the social tokens below are cleared at once
						// whatever the outcome, while the rest of logout waits for an accepted
						// GUEST_LOGIN reply in onSuccess.
						GradeApi.guestLogin(MysettingActivity.this, imei);// 接口，获取游客id
						PreferencesUtils.putString(MysettingActivity.this,
								"qqaccesstoken", "");
						PreferencesUtils.putString(MysettingActivity.this,
								"qquid", "");
						PreferencesUtils.putString(MysettingActivity.this,
								"wxaccesstoken", "");
						PreferencesUtils.putString(MysettingActivity.this,
								"wxuid", "");
						PreferencesUtils.putString(MysettingActivity.this,
								"wbaccesstoken", "");
						PreferencesUtils.putString(MysettingActivity.this,
								"wbuid", "");
						// "open" is set to null rather than to an empty string.
						PreferencesUtils.putString(MysettingActivity.this,
								"open", null);
					}
				});
		builder.create().show();

	}

	/**
	 * 登陆页
	 */
	public void onSettingAvatarClick(View view) {
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 版本升级窗口
	 * 
	 * @param versionInfoBean
	 *            参数对象
	 */
	private void showVersionUpdate(final VersionBean versionInfoBean) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.newupdatad);
		builder.setMessage(versionInfoBean.getDescription());
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The toast formats the server's version name into the download message
						// before the download starts.
						ToastUtils.show(
								MysettingActivity.this,
								R.string.update_getting_updatepack,
								new Object[] { versionInfoBean.getVersionName() });
						// Both names end with the server version plus ".apk"; saveName starts with
						// the app_name string, so a version of 12 gives "<app name>_12.apk".
						String fileName = "haier_"
								+ versionInfoBean.getVersion() + ".apk";
						String saveName = MysettingActivity.this
								.getString(R.string.app_name)
								+ "_"
								+ versionInfoBean.getVersion() + ".apk";
						// getResId from the response is passed to DownloadUtil as the download
						// source.
						DownloadUtil.downloadFile(MysettingActivity.this,
								versionInfoBean.getResId(), fileName, saveName);
						dialog.dismiss();
					}
				});
		builder.create("left").show();
	}

	/**
	 * 最新版本窗口
	 * 
	 */
	private void showVersion() {
		// Shown when the server version is not newer; both buttons only close the dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.newupdata);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});
		builder.create("left").show();
	}

	/**
	 * 清除缓存窗口
	 * 
	 */
	private void deletecache() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// The size is computed for the picture save folder, and the dialog shows the returned
		// number followed by "MB".
		Double Filesize = GetFileSizeActivity.getFileOrFilesSize(
				BuildConfig.getPicSavePath(), 3);
		// The boxed Double is unboxed for the comparison, so only an exact 0 shows the empty
		// message; the OK button still runs the deletion in either case.
		if (Filesize == 0) {
			builder.setMessage("当前缓存为0");
		} else {
			builder.setMessage("是否删除" + Filesize.toString() + "MB缓存");
		}
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// deleteDir runs synchronously and dismisses this progress dialog on both
						// of its return paths.
						MysettingActivity.this.showProgressDialog();
						deleteDir(BuildConfig.getPicSavePath());
						mDeletecache.addBasicItem(new BasicItem(
								getString(R.string.deletecache), "MB", true));
						dialog.dismiss();
					}
				});
		builder.create("left").show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 摄氏温度
		 */
		case R.id.centigrade_layout:
			centigrade__checkbox.setChecked(true);
			Fahrenheit_checkbox.setChecked(false);
			// "changetemp" is the same key myOnCreate reads into ISCHANGE: "false" for Celsius and
			// "true" for Fahrenheit.
			PreferencesUtils.putString(MysettingActivity.this, "changetemp",
					"false");
			// The broadcast action is this class's name, the same action sent after a guest login,
			// so its receivers are told about both unit changes and logins.
			sendBroadcast(new Intent(MysettingActivity.class.getName()));
			break;
		/**
		 * 华氏温度
		 */
		case R.id.Fahrenheit_layout:
			centigrade__checkbox.setChecked(false);
			Fahrenheit_checkbox.setChecked(true);
			PreferencesUtils.putString(MysettingActivity.this, "changetemp",
					"true");
			sendBroadcast(new Intent(MysettingActivity.class.getName()));
			break;
		/**
		 * 推迟提醒
		 */
		case R.id.open_remind_time:
			// showdage resets opentime to "4" and refills the picker each time the row is tapped,
			// before the picker panel is shown.
			showdage();
			mysetting_prick.setVisibility(View.VISIBLE);
			break;
		/**
		 * 点击关闭选择框
		 */
		case R.id.mysetting_cancel:
			mysetting_prick.setVisibility(View.GONE);
			break;
		/**
		 * 点击选择搁置提醒
		 */
		case R.id.mysetting_ok:
			this.showProgressDialog();
			// Sends the picked day count, or "4" if no onSelect has fired; the panel closes at
			// once and the reply is handled in the PUSH_SET case.
			GradeApi.setOpenTime(MysettingActivity.this, "on", "on", opentime);
			mysetting_prick.setVisibility(View.GONE);
			break;
		case R.id.mysetting_prick_bg:
			mysetting_prick.setVisibility(View.GONE);
			break;
		/**
		 * 检查更新
		 */
		case R.id.version_id:
			// The update check needs a logged-in user; the APP_VERSION reply decides which version
			// dialog appears.
			if (GradewineApplication.getIsLogin()) {
				MysettingActivity.this.showProgressDialog();
				GradeApi.appUpData(MysettingActivity.this, BuildConfig.APP_ID);
			} else {
				ToastUtils.show(MysettingActivity.this, R.string.please);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int whichRequest,
			Object attachment) {
		super.onSuccess(responseInfo, whichRequest, attachment);
		// A null result skips every case, including the progress-dialog dismissal each case does.
		if (responseInfo.result != null) {
			switch (whichRequest) {
			case ApiInt.GUEST_LOGIN:
				this.dismissProgressDialog();
				// Any exception while parsing or reading the reply, such as a missing result
				// object, ends in the failure toast.
				try {
					GuestLoginBean grade = AppUtil.fromJson(responseInfo.result,
							GuestLoginBean.class);
					if (grade.getResult().getAccept().equals("1")) {
						// exitLogin runs before the guest user is set because it calls
						// setUser(null); in the reverse order the new guest user would be wiped.
						exitLogin();
						SocialUserBean usr = grade.getUser();
						UserKachaBean user = new UserKachaBean();
						user.setUser_id(usr.getUser_id());
						user.setSession_id(usr.getSession_id());
						GradewineApplication.getInstance().setUser(user);// 获取游客登陆成功登陆id
						// The login type is set to guest, so code reading this shared value now
						// sees a guest session.
						BuildConfig.LOGIN_TYPE = BuildConfig.GUEST_TYPE;
						sendBroadcast(new Intent(MysettingActivity.class
								.getName()));
						finish();
						ToastUtils.show(this, R.string.exit_onsuccess);
					} else {
						ToastUtils.show(this, R.string.exit_onfail);
					}
				} catch (Exception e) {
					ToastUtils.show(this, R.string.exit_onfail);
				}
				break;
			case ApiInt.APP_VERSION:
				this.dismissProgressDialog();
				versionBean = AppUtil.fromJson(responseInfo.result,
						VersionBean.class);
				// A reply that cannot be parsed, or has no version name, is ignored silently after
				// the progress dialog closes.
				if (versionBean == null) {
					return;
				}
				if (versionBean.getVersionName() == null) {
					return;
				}
				// Drops the first character of the server version name ("v1.3.0" gives "1.3.0") and
				// compares it with the local version part by part.
				String verStr = versionBean.getVersionName().substring(1);
				String appVerStr = GradewineApplication.getInstance()
						.getVersionName();
				// A positive comparison result opens the download dialog; zero or negative opens
				// the up-to-date dialog.
				if (BootActivity.compareVersion(verStr, appVerStr) > 0) {
					showVersionUpdate(versionBean);
				} else {
					showVersion();
				}
				break;
			case ApiInt.PUSH_GET:
				this.dismissProgressDialog();
				GetMessageStratu statu = AppUtil.fromJson(responseInfo.result,
						GetMessageStratu.class);
				if (statu != null) {
					// On an accepted reply the server's cycle becomes the label (days), the
					// in-memory cycleTime and the stored "openday", and the two statuses are saved
					// under the keys visible() reads.
					if (statu.getResult().getAccept().equals("1")) {
						open_time.setText(statu.getPushsetting().getCycleTime()
								+ "天");
						cycleTime = statu.getPushsetting().getCycleTime();
						PreferencesUtils.putString(MysettingActivity.this,
								"openday", statu.getPushsetting().getCycleTime());
						PreferencesUtils.putString(MysettingActivity.this,
								"openday", statu.getPushsetting().getCycleTime());
						PreferencesUtils.putString(MysettingActivity.this,
								"receiveactive", statu.getPushsetting()
										.getOpenStatus());
						PreferencesUtils.putString(MysettingActivity.this,
								"receivemessage", statu.getPushsetting().getStatus());
					}
				}
				break;
			case ApiInt.PUSH_SET:
				this.dismissProgressDialog();
				BaseKachaBean bean = AppUtil.fromJson(responseInfo.result,
						BaseKachaBean.class);
				if (bean != null) {
					if (bean.getResult().getAccept().equals("1")) {
						// opentime is non-null only once the picker has been opened, so
						// toggle-triggered PUSH_SET replies before that leave "openday" and the
						// label untouched.
						if (opentime != null) {
							PreferencesUtils.putString(MysettingActivity.this,
									"openday", opentime);
							open_time.setText(opentime + "天");
						}
						// Re-queries push settings so the stored preferences match what the server
						// now holds.
						GradeApi.getOpenTime(MysettingActivity.this);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	// 删除文件夹中的文件
	// param folderPath 文件夹完整绝对路径
	public void deleteDir(String folderPath) {

		File file = new File(folderPath);
		// A missing folder closes the progress dialog without the "cleared" toast.
		if (!file.exists()) {
			this.dismissProgressDialog();
			return;
		}
		File[] files = file.listFiles();
		// Only direct children are deleted, and each delete result is ignored; File.delete does
		// not remove a directory that still holds files.
		for (File f : files) {
			f.delete();
		}
		// The "cleared" toast appears once the loop ends, whether or not every delete worked.
		this.dismissProgressDialog();
		ToastUtils.show(this, R.string.cleared);
	}

	public void exitLogin() {
		// The server is told about the logout first, then the in-memory user and every stored
		// profile field are cleared.
		GradeApi.sendUserLogout(MysettingActivity.this);
		GradewineApplication.getInstance().setUserid("");
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUser(null);
		PreferencesUtils.putString(MysettingActivity.this, "user_pass", "");
		PreferencesUtils.putString(MysettingActivity.this, "avatarurl", "");
		PreferencesUtils.putString(MysettingActivity.this, "nickname", "");
		PreferencesUtils.putString(MysettingActivity.this, "gender", "");
		PreferencesUtils.putString(MysettingActivity.this, "address", "");
		PreferencesUtils.putString(MysettingActivity.this, "year", "");
		PreferencesUtils.putString(MysettingActivity.this, "mobile", "");
		PreferencesUtils.putString(MysettingActivity.this, "month", "");
		PreferencesUtils.putString(MysettingActivity.this, "birthday", "");
		// The unread-count keys are set to null rather than to an empty string, unlike the profile
		// fields above.
		PreferencesUtils.putString(MysettingActivity.this, "unreadcount", null);
		PreferencesUtils.putString(MysettingActivity.this, "unreadcount_arm",
				null);
		// Social sign-in state is cleared last, through outlogin.
		outlogin();
	}

	/**
	 * 显示推迟提醒的天数
	 */
	private void showdage() {
		// The picker lives in the activity layout, and a new select listener replaces the old one
		// on every call.
		PickerView daypick = (PickerView) findViewById(R.id.mysetting_setting_day_prick);// 天数提醒
		List<String> data = new ArrayList<String>();
		opentime = 4 + "";
		// Fills the picker with the strings "1" through "7".
		for (int i = 1; i < 8; i++) {
			data.add(i + "");
		}
		daypick.setData(data);
		daypick.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				opentime = text;
			}

		});
	}

	private void outlogin() {
		// Removes the QQ authorization through mControllerLogin, which this class uses without
		// declaring it; once that completes, the QQ SSO handler is looked up in mController's
		// config and its cache is cleared.
		mControllerLogin.deleteOauth(this, SHARE_MEDIA.QQ,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						UMQQSsoHandler qSsoHandler = (UMQQSsoHandler) mController
								.getConfig().getSsoHandler(5658);
						qSsoHandler.cleanQQCache();
					}
				});
	}
}
