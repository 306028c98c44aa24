/*
 * Runs the launch screen: it seeds or refreshes the local config files, tries an automatic login,
 * loads a splash image and shows a three-page guide on first run, then opens MainTabhostActivity.
 * Network replies come back through the two onSuccess overloads and onFailure, keyed by request
 * code. A successful login chains into kachaSendUserLogin and then an app-version check. Every
 * outcome ends by posting a message to handler, which launches the main screen. A 10-second
 * fallback message covers replies that never arrive, and the haveStartMain flag keeps repeated
 * messages from starting the main screen twice.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.ViewPagerAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.BootPicBean;
import com.telravan.haier.gradewine.bean.ConfigCommandBean;
import com.telravan.haier.gradewine.bean.ConfigInfoBean;
import com.telravan.haier.gradewine.bean.GetunreadcountBean;
import com.telravan.haier.gradewine.bean.GuestLoginBean;
import com.telravan.haier.gradewine.bean.KachaThirdLoginBean;
import com.telravan.haier.gradewine.bean.SocialUserBean;
import com.telravan.haier.gradewine.bean.UserCenterLoginBean;
import com.telravan.haier.gradewine.bean.UserKachaBean;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.bean.VersionBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.FileApi;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.DownloadUtil;
import com.telravan.haier.gradewine.util.ListUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.xutils.ex.HttpException;

public class BootActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.guide_comein_bt)
	private Button 					guide_comein_bt;
	@ViewInject(R.id.guide_bt_linear)
	private LinearLayout			guide_bt_linear;
	@ViewInject(R.id.guide_regis_bt)
	private Button 					guide_regis_bt;
	@ViewInject(R.id.main_viewpager)
	private ViewPager				main_viewpager;
	/**
	 * Holds the three guide pages handed to the ViewPager adapter; it is only filled when
	 * initGuide runs.
	 */
	private List<View>				listViews;
	@ViewInject(R.id.main_viewpager_relat)
	private RelativeLayout 			main_viewpager_relat;
	@ViewInject(R.id.point_iv1)
	private ImageView 				point_iv1;
	@ViewInject(R.id.point_iv2)
	private ImageView 				point_iv2;
	@ViewInject(R.id.point_iv3)
	private ImageView 				point_iv3;
	private static final String 	CONFIG_FILE_TAG = "config_file_tag";		//配置文件下载标签
	/**
	 * True only when system.ini, application.ini and wine.ini are all present in the files
	 * directory.
	 */
	private boolean 				configFileExist 			= false;
	/**
	 * Config version last extracted successfully, read from preferences with "1.0.0" as the
	 * default; it is sent with the config-info request and compared with the server's version.
	 */
	private String 					configFileOldVersion 	= null;
	/**
	 * Set from the config-info reply and written to preferences only after the downloaded archive
	 * unpacks, so a failed update is retried on the next launch.
	 */
	private String 					configFileNewVersion 	= null;
	private File 					systemFile, applicationFile, wineFile;
	/**
	 * Guards startActivity in handler cases 0 and 1, because several replies plus the 10-second
	 * fallback can each post message 0.
	 */
	private boolean 				haveStartMain;
	@ViewInject(R.id.splash_ad_imageview)
	private ImageView 				splash_ad_imageview;

	/**
	 * Push payload forwarded to the main screen as the "customContent" extra; onResume fills it.
	 */
	private String 					customContent 	= "";

	private VersionBean versionBean;
	private static final ImageView.ScaleType FIT_XY = null;
	private static final String 	SPLASH_IMAGE_TAG = "splash_image_tag";
	
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		// A second launch into a task that already has activities closes this screen at once
		// instead of booting again.
		if (!isTaskRoot()) {  //判断该Activity是不是任务栈的根Activity
			finish();
			return;
		}
		setContentView(R.layout.activity_boot);
		ViewUtils.inject(this);
		/* 判断用户是否第一次启动程序 */
		boolean user_guide = PreferencesUtils.getBoolean(this, "guide");
		// A missing or false "guide" preference means a first run, so the pager is shown; handler
		// message 0 then waits until the guide is finished.
		if (!user_guide) {
			initGuide();
		}
		initdata();
		requestBootImage();
		// Sends a broadcast whose action is the plain class name "BootActivity", for any receiver
		// registered on that action.
		Intent intent = new Intent(
				BootActivity.class.getSimpleName());
		sendBroadcast(intent);
	}
	
	private void initdata() {
		// The three file locations are fixed under the app files directory; the downloaded config
		// archive is unpacked into the same directory.
		systemFile = new File(AppUtil.getFilesDirPath() + File.separator + "system.ini");
		applicationFile = new File(AppUtil.getFilesDirPath() + File.separator + "application.ini");
		wineFile = new File(AppUtil.getFilesDirPath() + File.separator + "wine.ini");
		configFileOldVersion = PreferencesUtils.getString(this, "config_file_version", "1.0.0");
		configFileExist = systemFile.exists() && applicationFile.exists() && wineFile.exists();

		if(!configFileExist) {
		    // The copies run in order application, system, wine, and the || stops at the first
		    // failed copy, so one toast covers any failure and later files are not attempted.
		    if(!AppUtil.copyAssetsFile(this, "resource" + File.separator + "application.ini", applicationFile)
                    || !AppUtil.copyAssetsFile(this, "resource" + File.separator + "system.ini", systemFile)
                    || !AppUtil.copyAssetsFile(this, "resource" + File.separator + "wine.ini", wineFile)) {
		        showMessage(getString(R.string.download_config_error));
            }
        }
		// Without a connection no request is made; loginKacha only schedules message 0 after 2
		// seconds.
		if(AppUtil.isConnected(this)) {
			GradeApi.getConfigInfoBean(this, configFileOldVersion);
			String user_name = PreferencesUtils.getString(this, "user_email"); // 用户邮箱
			String user_pass = PreferencesUtils.getString(this, "user_pass");
			String qqaccesstoken = PreferencesUtils.getString(this, "qqaccesstoken"); // qq登录token
			String qquid = PreferencesUtils.getString(this, "qquid"); // qqopenid
			String wxaccesstoken = PreferencesUtils.getString(this, "wxaccesstoken"); // wechat登录token
			String wxuid = PreferencesUtils.getString(this, "wxuid"); // wechatopenid
			String wbaccesstoken = PreferencesUtils.getString(this, "wbaccesstoken"); // weibo登录token
			String wbuid = PreferencesUtils.getString(this, "wbuid"); // weibopenid
			// Stored credentials are tried in a fixed priority: email and password, then qq,
			// wechat and weibo tokens. A provider is used only when both its token and its id are
			// non-blank. If none match, a guest login is used.
			if (!StringUtils.isBlank(user_name) && !StringUtils.isBlank(user_pass)) {
				// 账号密码登录
				if (BuildConfig.isNewLoginApi) {
					GradeApi.loginByUsernameAndPsw(this, user_name, user_pass);
				} else{
					GradeApi.sendUserLogin(this, user_name, user_pass, 0, 1);
				}
			} else if (!StringUtils.isBlank(qqaccesstoken) && !StringUtils.isBlank(qquid)) {
				if (BuildConfig.isNewLoginApi) {
					// The provider, id, token and extra are recorded on the shared callback before
					// the request; the result then goes to onLoginRequestSuccess or
					// onPhoneLoginError.
					mSocialLoginCallback.setTag("qq");
					mSocialLoginCallback.setScoial_id(qquid);
					mSocialLoginCallback.setSocial_token(qqaccesstoken);
					mSocialLoginCallback.setSocial_extra(mQQApp_key);

					GradeApi.xutils3RefreshSocialLogin("qq", qquid, qqaccesstoken, mQQApp_key, mSocialLoginCallback);
				} else{
					// qq登录(自动登录)
					GradeApi.sendthirdUserLogin(this, qquid, 1, "YOUR_QQ_APP_ID",qqaccesstoken, 1);
				}
			} else if (!StringUtils.isBlank(wxaccesstoken) && !StringUtils.isBlank(wxuid)) {
				// wechat登录(自动登录)
				if (BuildConfig.isNewLoginApi) {
					mSocialLoginCallback.setTag("wechat");
					mSocialLoginCallback.setScoial_id(wxuid);
					mSocialLoginCallback.setSocial_token(wxaccesstoken);
					mSocialLoginCallback.setSocial_extra("");

					GradeApi.xutils3RefreshSocialLogin("wechat", wxuid, wxaccesstoken, "", mSocialLoginCallback);
				} else{
					GradeApi.sendthirdUserLogin(this, wxuid, 2, "YOUR_WX_APP_ID",wxaccesstoken, 1);
				}
			} else if (!StringUtils.isBlank(wbaccesstoken) && !StringUtils.isBlank(wbuid)) {
				if (BuildConfig.isNewLoginApi) {
					mSocialLoginCallback.setTag("weibo");
					mSocialLoginCallback.setScoial_id(wbuid);
					mSocialLoginCallback.setSocial_token(wbaccesstoken);
					mSocialLoginCallback.setSocial_extra("");

					GradeApi.xutils3RefreshSocialLogin("weibo", wbuid, wbaccesstoken, "", mSocialLoginCallback);

				} else {
					GradeApi.sendthirdUserLogin(this, wbuid, 3, "YOUR_WX_APP_ID",wbaccesstoken, 1);
				}
			} else {
				// 询问游客身份
				TelephonyManager phoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// Guest identity is "AND-" plus the device id; message 0 is also queued after 2
				// seconds so the app moves on even before the guest reply arrives.
				GradeApi.guestLogin(this, "AND-" + phoneMgr.getDeviceId());
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		}else {
			// Offline path: message 0 after 2 seconds opens the main screen with whatever login
			// state the application already holds.
			loginKacha(false);
		}
		//接收消息：默认开
		if(PreferencesUtils.getString(this, "receivemessage") == null){
			//在key没有值得时候，设置一下。
			PreferencesUtils.putString(this, "receivemessage", "on");
		}
		//接收活动
		if(PreferencesUtils.getString(this, "receiveactive") == null){
			// Each notification switch (message, activity, alarm) is set to "on" only when the key
			// is unset, so a user's "off" survives restarts.
			PreferencesUtils.putString(this, "receiveactive", "on");
		}
		//接收提醒的开关
		if(PreferencesUtils.getString(this, "receivealarm") == null){
			PreferencesUtils.putString(this, "receivealarm", "on");
		}
		// Fallback: whatever happens to the network requests, message 0 fires after 10 seconds.
		handler.sendEmptyMessageDelayed(0, 10000);
		
	}

	/**
	 * The single dispatcher for navigation and splash display. Message 0 means proceed to main if
	 * the guide is done, 1 means the guide has just been finished, and 2 means show the splash
	 * image.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 0: {
					// On a first run this returns without leaving, so the login and fallback
					// messages cannot skip the guide; only message 1 can end it.
					boolean user_guide = PreferencesUtils.getBoolean(BootActivity.this,
																	 "guide");
					if (!user_guide) {
						return;
					}
	
					Intent intent = new Intent(BootActivity.this, MainTabhostActivity.class);
					intent.putExtra("customContent", customContent);
					// finish() still runs for later messages, which is harmless once the activity
					// is already finishing.
					if (!haveStartMain) {
						startActivity(intent);
						haveStartMain = true;
					}
					finish();
				}
				break;
				case 1: {
					// 引导页结束后进入主界面
					Intent intent = new Intent(BootActivity.this, MainTabhostActivity.class);
					intent.putExtra("customContent", customContent);
					if (!haveStartMain) {
						startActivity(intent);
						finish();
						haveStartMain = true;
					}
					// Persisting "guide" as true makes later launches skip initGuide and lets
					// message 0 proceed.
					PreferencesUtils.putBoolean(BootActivity.this,
												"guide",
												true);
					finish();
					break;
				}
                case 2:
					// Fades from half to full opacity over 500 ms as the default load animation,
					// then loads bootImgurl into the splash view.
					AlphaAnimation  alphaAnimation = new AlphaAnimation(0.5f,1.0f);
					alphaAnimation.setDuration(500);
                    bitmapUtils.configDefaultImageLoadAnimation(alphaAnimation);
                	bitmapUtils.display(splash_ad_imageview, bootImgurl);
                	break;
				default:
					break;
			}
		}
	};

	/**
	 * Callback for the newer social-login refresh; it shares onLoginRequestSuccess with nothing
	 * else but reuses the same store-then-kacha-login path.
	 */
	private Xutil3HttpCallback<String> mSocialLoginCallback = new Xutil3HttpCallback<String>() {
		@Override
		public void onSuccess(String result) {
			onLoginRequestSuccess(result);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Schedules message 0 first, so navigation continues even if the error body cannot be
			// parsed or shown.
			handler.sendEmptyMessageDelayed(0, 1000);
			if (ex instanceof HttpException) {
				String result = ((HttpException) ex).getResult();
				onPhoneLoginError(result);
			}
		}
	};

	/**
	 * Dispatches the JSON replies by request code. Most login branches either continue the login
	 * chain or post message 0 so the boot screen never stalls.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object extra) {
		super.onSuccess(responseInfo, requestCode,extra);
		// A null body posts nothing; the 10-second fallback then moves on.
		if(responseInfo.result == null){
			return ;
		}
		switch (requestCode) {
			case 1 : {
				// 配置文件版本信息，版本变化时下载新配置文件
				ConfigCommandBean configCommandBean = AppUtil.fromJson(responseInfo.result,ConfigCommandBean.class);
				// Only an accepted reply is examined; any other value leaves the current config
				// untouched.
				if(configCommandBean.getInit().getAccept().equals("1")){
					ConfigInfoBean config = configCommandBean.getInit().getConfig();
					configFileNewVersion = config.getFile_version();
					// Compared with equals, so any version change, including a lower one, triggers
					// a download.
					if(!configFileNewVersion.equals(configFileOldVersion)){
						String localPath = AppUtil.getFilesDirPath() + File.separator + config.getFile_name();
						// The server-supplied file name is only downloaded when it resolves inside
						// the files directory; a name such as "../x" resolves outside, so nothing
						// is fetched.
						if(isInsideDir(AppUtil.getFilesDirPath(), localPath)){
							FileApi.downloadFile(this, config.getDownload_url() + File.separator + config.getFile_name(),
									localPath, CONFIG_FILE_TAG);
						}
					}
				}
			}
			break;
			case ApiInt.BOOT_IMAGE : {
				// 开屏图片
				BootPicBean res = AppUtil.fromJson(responseInfo.result,BootPicBean.class);
				// Needs an accepted result and a non-empty picture list; only the first URL is
				// used, and it is shown about one second later through message 2.
				if("1".equals(res.getResult().getAccept())
						&&!ListUtils.isEmpty(res.getPic_list())){
					bootImgurl = res.getPic_list().get(0);
					
					handler.sendEmptyMessageDelayed(2, 1000);
				}
			}
			break;
			case ApiInt.UHOME_LOGIN: {
				UserLoginBean userLoginBean = AppUtil.fromJson(responseInfo.result,UserLoginBean.class);
				// "00000" marks success; any other code, or a reply that fails to parse, posts
				// message 0 after 1 second.
				if(userLoginBean != null && userLoginBean.getRetCode().equals("00000")){
					// The token comes from the "accessToken" response header, not from the body.
					Header tokenHeader = responseInfo.getLastHeader("accessToken");
					GradewineApplication.getInstance().setAccessToken(tokenHeader.getValue());
					GradewineApplication.getInstance().setUserid(userLoginBean.getUserId());
					// Next step of the chain: its reply arrives as KACHA_LOGIN.
					GradeApi.kachaSendUserLogin(this,GradewineApplication.getInstance().getAccessToken(),userLoginBean.getUserId());
				}else{
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
			break;	
			case ApiInt.THIRD_LOGIN: {
				UserLoginBean userLoginBean = AppUtil.fromJson(responseInfo.result,UserLoginBean.class);
				if(userLoginBean != null && userLoginBean.getRetCode().equals("00000")){
					Header tokenHeader = responseInfo.getLastHeader("accessToken");
					GradewineApplication.getInstance().setAccessToken(tokenHeader.getValue());
					GradewineApplication.getInstance().setUserid(userLoginBean.getUserId());
					GradeApi.kachaSendUserLogin(this,GradewineApplication.getInstance().getAccessToken(),userLoginBean.getUserId());
				}else{
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
				break;
			case ApiInt.UC_LOGIN: {
				// 用户中心登录
				UserCenterLoginBean userCenterLoginBean = AppUtil.fromJson(responseInfo.result, UserCenterLoginBean.class);
				// The user-center reply carries both tokens and the user id in the body; all three
				// are stored on the application before the kacha login.
				if(userCenterLoginBean != null) {
					String uhome_access_token = userCenterLoginBean.getUhome_access_token();
					String access_token = userCenterLoginBean.getAccess_token();
					String uhome_user_id = userCenterLoginBean.getUhome_user_id();
					GradewineApplication.getInstance().setAccessToken(access_token);
					GradewineApplication.getInstance().setUserid(uhome_user_id);
					GradewineApplication.getInstance().setUhome_access_token(uhome_access_token);
					GradeApi.kachaSendUserLogin(this,GradewineApplication.getInstance().getAccessToken(),uhome_user_id);
				} else {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
			break;
			case ApiInt.KACHA_LOGIN: {
				// 九卡登录
				KachaThirdLoginBean kachaThirdLoginBean = AppUtil.fromJson(responseInfo.result,KachaThirdLoginBean.class);
				if(kachaThirdLoginBean == null){
					handler.sendEmptyMessageDelayed(0, 1000);
					break;
				}
				// On acceptance the login type becomes phone, the user is stored, and three
				// follow-up requests go out. Any other result posts nothing here and relies on the
				// fallback.
				if(kachaThirdLoginBean.getResult().getAccept().equals("1")){
					BuildConfig.LOGIN_TYPE = BuildConfig.PHONE_TYPE;
					GradewineApplication.getInstance().setUser(kachaThirdLoginBean.getUser());
					// This version check is what usually ends the boot after a successful login,
					// through the APP_VERSION branch.
					GradeApi.appUpData(this, BuildConfig.APP_ID);
					GradeApi.sendXgToken(this, XGPushConfig.getToken(getApplicationContext()));
					GradeApi.getUnreadCount(this);
				}
			}
			break;
			case ApiInt.GUEST_LOGIN : {
				// 询问游客身份
				try {
					GuestLoginBean guestLoginBean = AppUtil.fromJson(responseInfo.result,GuestLoginBean.class);
					// Accepted, rejected and unparseable replies all post message 0 at once; only
					// acceptance stores a user built from the returned id and session and sets the
					// guest login type.
					if(guestLoginBean.getResult().getAccept().equals("1")){
						SocialUserBean socialUserBean = guestLoginBean.getUser();
						 UserKachaBean kachaUser = new UserKachaBean();
						 kachaUser.setUser_id(socialUserBean.getUser_id());
						 kachaUser.setSession_id(socialUserBean.getSession_id());
						GradewineApplication.getInstance().setUser(kachaUser);
						BuildConfig.LOGIN_TYPE = BuildConfig.GUEST_TYPE;
						handler.sendEmptyMessage(0);
					}else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// Catches parse errors and missing fields so a bad guest reply still leads to
					// the main screen.
					handler.sendEmptyMessage(0);
				}
			}
			break;
			case ApiInt.APP_VERSION : {
				// 版本更新检查
				dismissProgressDialog();
				versionBean = AppUtil.fromJson(responseInfo.result, VersionBean.class);

				if(versionBean != null) {
					try {
						// Drops the first character of the server's version name before comparing
						// it with the installed version.
						String apiVersion = versionBean.getVersionName().substring(1);
						String appVersion = GradewineApplication.getInstance().getVersionName();
						// Only a strictly newer server version shows the update dialog; equal or
						// older versions move on after 1 second.
						if (compareVersion(apiVersion, appVersion) > 0) {
							showVersionUpdate(versionBean);
						} else {
							handler.sendEmptyMessageDelayed(0, 1000);
						}
					} catch (Exception e) {
						handler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			}
		    break;
			case ApiInt.MESSAGE_UNREAD:
				// 未读消息数
				GetunreadcountBean getunreadcountBean = AppUtil.fromJson(responseInfo.result,GetunreadcountBean.class);
				if(getunreadcountBean!=null)
					if(getunreadcountBean.getResult().getAccept().equals("1")){
						// Stores the server's count under "unreadcount", and any count other than
						// "0" is stored as given.
						if(!getunreadcountBean.getInfo().getUnreadCount().equals("0"))
						PreferencesUtils.putString(this,"unreadcount",getunreadcountBean.getInfo().getUnreadCount());
						else
						PreferencesUtils.putString(this,"unreadcount","0");
					}
				break;
		}
	}

	/**
	 * Compares dot-separated versions numerically, field by field, and treats missing fields as 0.
	 * For example, "2.10" against "2.9" gives 1 at index 1, and "1.2" against "1.2.0" gives 0. It
	 * returns -1, 0 or 1.
	 */
	static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Cuts each field at its first non-digit, so "3b" becomes "3" and "b3" becomes empty.
			String sp = i < x.length ? x[i].trim().replaceAll("\\D.*", "") : "";
			String sq = i < y.length ? y[i].trim().replaceAll("\\D.*", "") : "";
			// An empty field counts as 0; a digit run too long for an int throws
			// NumberFormatException, which the APP_VERSION branch catches.
			int p = sp.isEmpty() ? 0 : Integer.parseInt(sp);
			int q = sq.isEmpty() ? 0 : Integer.parseInt(sq);
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before the prefix test, so the check
	 * applies to the real location.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator stops a sibling such as "files2" from matching a base of
			// "files".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside, so no download starts.
			return false;
		}
	}

	/**
	 * Handles a social refresh reply. An empty access token counts as failure: the server's
	 * description is toasted when both error fields are present, and message 0 follows after 1
	 * second. Otherwise the tokens are stored and the kacha login starts.
	 */
	private void onLoginRequestSuccess(String s) {
		UserCenterLoginBean userCenterLoginBean = AppUtil.fromJson(s, UserCenterLoginBean.class);
		if(userCenterLoginBean != null) {
			String uhome_access_token = userCenterLoginBean.getUhome_access_token();
			String access_token = userCenterLoginBean.getAccess_token();
			String uhome_user_id = userCenterLoginBean.getUhome_user_id();
			if (TextUtils.isEmpty(access_token)) {
				String error = userCenterLoginBean.getError();
				String error_description = userCenterLoginBean.getError_description();
				if (!TextUtils.isEmpty(error) && !TextUtils.isEmpty(error_description)) {
					ToastUtils.show(mActivityInstance, error_description);
				}
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				GradewineApplication.getInstance().setAccessToken(access_token);
				GradewineApplication.getInstance().setUserid(uhome_user_id);
				GradewineApplication.getInstance()
						.setUhome_access_token(uhome_access_token);
				login9kacha(uhome_user_id);
			}
		} else {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/* 请求9Kacha登录 */
	private void login9kacha(String uhome_user_id) {
		GradeApi.kachaSendUserLogin(this,
							   GradewineApplication.getInstance()
									   .getAccessToken(), uhome_user_id);

	}

	/**
	 * Only shows the server's description when both error fields are present and the description
	 * passes StringUtils.isContainChinese; navigation was already scheduled by the caller.
	 */
	private void onPhoneLoginError(String s) {
		dismissProgressDialog();
		UserCenterLoginBean userCenterLoginBean = AppUtil.fromJson(s, UserCenterLoginBean.class);
		if(userCenterLoginBean != null) {
			String error = userCenterLoginBean.getError();
			String error_description = userCenterLoginBean.getError_description();
			if (!TextUtils.isEmpty(error) && !TextUtils.isEmpty(error_description)
					&& StringUtils.isContainChinese(error_description)) {
				ToastUtils.show(mActivityInstance, error_description);
			}
		}
	}
	
	@Override
	public void onSuccess(String responseInfo, int requestCode, Object extra) {
		super.onSuccess(responseInfo, requestCode, extra);
		switch (requestCode) {
			case 2 : {
				// 配置文件下载完成，解压并记录版本
				if(AppUtil.unTarGz(responseInfo, AppUtil.getFilesDirPath())){
					PreferencesUtils.putString(this, "config_file_version", configFileNewVersion);
				}
				
			}
				break;
			default:
				break;
		}

	}
	/**
	 * Each login or version failure posts message 0 immediately; other failed requests post
	 * nothing, and the fallback covers them.
	 */
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg, int requestCode,
							Object extra) {
		super.onFailure(error, msg, requestCode, extra);
		switch (requestCode) {
			case ApiInt.UHOME_LOGIN : {
				handler.sendEmptyMessageDelayed(0, 0);
			}
				break;
			case ApiInt.APP_VERSION : {
				handler.sendEmptyMessageDelayed(0, 0);
			}
				break;
			case ApiInt.UC_LOGIN : {
				handler.sendEmptyMessageDelayed(0, 0);
			}
				break;
			case ApiInt.KACHA_LOGIN : {
				handler.sendEmptyMessageDelayed(0, 0);
			}
				break;
			case ApiInt.GUEST_LOGIN : {
				 handler.sendEmptyMessage(0);
			}
				break;
			default:
				break;
		}

	}


	/**
	 * 延时后进入主面板
	 */
	private void loginKacha(boolean isLogin) {
		//延时2秒后再进入主面板
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	private void showMessage(String content) {
		if(!StringUtils.isEmpty(content)) {
			ToastUtils.show(this,content);
		}
	}

	/**
	 * Both buttons post message 0 after 2 seconds, so the main screen opens whether the update is
	 * accepted or declined.
	 */
	private void showVersionUpdate(final VersionBean versionInfoBean) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("新版本更新");
		builder.setMessage(versionInfoBean.getDescription());
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						handler.sendEmptyMessageDelayed(0, 2000);
						dialog.dismiss();
					}

				});

		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						ToastUtils.show(BootActivity.this, R.string.update_getting_updatepack,versionInfoBean.getVersion());
                        // Two file names are built from the version and passed with the resource
                        // id to DownloadUtil.
                        String downLoadFileName = "haier_" + versionInfoBean.getVersion() + ".apk";
                        String downLoadFileFullName = getString(R.string.app_name) + "_" + versionInfoBean.getVersion() + ".apk";
                        DownloadUtil.downloadFile(BootActivity.this, versionInfoBean.getResId(),downLoadFileName,downLoadFileFullName);

                        handler.sendEmptyMessageDelayed(0, 2000);
						dialog.dismiss();
					}
				});

		CustomDialog dialog = builder.create("left");
		// Touches outside the dialog do not dismiss it, so the user has to choose one of the
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	
	/**
	 * Builds three full-screen image pages with a matching row of three dots; the register and
	 * enter buttons are hidden until the last page.
	 */
	private void initGuide() {
		main_viewpager_relat.setVisibility(View.VISIBLE);
		listViews = new ArrayList<View>();
		ImageView iv1 = new ImageView(this);
		iv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv1.setBackgroundResource(R.drawable.guide1);
		ImageView iv2 = new ImageView(this);
		iv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv2.setBackgroundResource(R.drawable.guide2);
		ImageView iv3 = new ImageView(this);
		iv3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv3.setBackgroundResource(R.drawable.guide3);
		listViews.add(iv1);
		listViews.add(iv2);
		listViews.add(iv3);
		main_viewpager.setAdapter(new ViewPagerAdapter(listViews));
		main_viewpager.setCurrentItem(0);
		guide_bt_linear.setVisibility(View.GONE);
		guide_regis_bt.setOnClickListener(this);
		guide_comein_bt.setOnClickListener(this);
		// Highlights the dot matching the selected page, and shows the button row only on index 2.
		main_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				switch (index) {
				case 0:
					point_iv1.setBackgroundResource(R.drawable.start_split_screen_point2);
					point_iv2.setBackgroundResource(R.drawable.start_split_screen_point1);
					point_iv3.setBackgroundResource(R.drawable.start_split_screen_point1);
					guide_bt_linear.setVisibility(View.GONE);
					break;
				case 1:point_iv1.setBackgroundResource(R.drawable.start_split_screen_point1);
					point_iv2.setBackgroundResource(R.drawable.start_split_screen_point2);
					point_iv3.setBackgroundResource(R.drawable.start_split_screen_point1);
					guide_bt_linear.setVisibility(View.GONE);
					break;
				case 2:point_iv1.setBackgroundResource(R.drawable.start_split_screen_point1);
					point_iv2.setBackgroundResource(R.drawable.start_split_screen_point1);
					point_iv3.setBackgroundResource(R.drawable.start_split_screen_point2);
					guide_bt_linear.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		// Enter finishes the guide directly; register opens LoginActivity with request code 1, and
		// onActivityResult may finish the guide afterwards.
		switch (v.getId()) {
			case R.id.guide_comein_bt: {
				comein();
			}
			break;
			case R.id.guide_regis_bt:
				Intent intent = new Intent(BootActivity.this, LoginActivity.class);
				startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}
    
    /**
     * Hides the guide and posts message 1 after 2 seconds, which marks the guide as seen and
     * starts the main screen.
     */
    public void comein() {
    	main_viewpager_relat.setVisibility(View.GONE);
    	handler.sendEmptyMessageDelayed(1, 2000);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only result code 10033 from request 1 finishes the guide; any other result leaves the
    	// user on the guide.
    	if(resultCode == 10033){
    		if (requestCode == 1) {
				comein();
			}
    	}

    }

	@Override
	public void onResume() {
			super.onResume();

		// The "xg_context" extra wins; the push click result's custom content is used only when
		// that extra is blank.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		Intent intent = this.getIntent();
		customContent = intent.getStringExtra("xg_context");

		if(click != null && StringUtils.isBlank(customContent)){
			customContent = click.getCustomContent();
		}
	}

	private String bootImgurl;
	
	/**
	 * Sends the screen size with height first and width second; the reply arrives as BOOT_IMAGE.
	 */
	public  void requestBootImage() {
		DisplayMetrics  dm = new  DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int  screenWidth  = dm.widthPixels ; // 获得屏幕宽度
		int  screenHeight  = dm.heightPixels ; // 获得屏幕高度
		GradeApi.getBootImage(this,screenHeight,screenWidth);
	}
	

}
