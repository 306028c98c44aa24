/*
 * Shared base screen that prepares image-loading options, social login/share services and a
 * progress HUD in onCreate, then hands off to subclass hooks (myOnCreate, myOnResume, myOnPause)
 * wrapped in analytics calls. Every created screen joins the static activityList and leaves it in
 * onDestroy, which lets exit() close them all. Network callbacks land in the MyRequestCallBack
 * methods, and handleResultCode turns server result codes into toasts or a forced-logout dialog.
 * That dialog clears the session held by GradewineApplication and stored preferences, then opens
 * LoginActivity.
 */
package com.lorrarel.haier.gradewine.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.bean.ResultBean;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.http.MyRequestCallBack;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.ZProgressHUD;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;

/**
 * Implements the request callbacks with near-empty defaults, so subclasses override only the ones
 * they need.
 */
public class BaseActivity extends Activity implements MyRequestCallBack.CallBack {
	protected DisplayImageOptions options;
	protected DisplayImageOptions optionsRound;
	public BitmapUtils bitmapUtils;
	protected BitmapFactory.Options optionsBitmap;
	protected UMQQSsoHandler qqSsoHandler;
	protected QZoneSsoHandler qZoneSsoHandler;
	protected UMSocialService mControllerLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configPlatforms();
		optionsBitmap = new BitmapFactory.Options();
		// Pixel data may be purged by the system under memory pressure and rebuilt from the shared
		// input when needed again.
		optionsBitmap.inJustDecodeBounds = false;
		optionsBitmap.inPurgeable = true;
		optionsBitmap.inInputShareable = true;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_off)
				.showImageOnFail(R.drawable.avatar_off).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		// The second displayer call replaces the first, so round images use a corner radius of 360
		// rather than 5.
		optionsRound = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_off)
				.showImageOnFail(R.drawable.avatar_off).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.displayer(new RoundedBitmapDisplayer(360)).build();
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.avatar_off);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.avatar_off);
		// At most five bitmap loads run at once through this BitmapUtils instance.
		bitmapUtils.configThreadPoolSize(5);
		// Registration happens before myOnCreate, so a screen joins the list even if its own setup
		// throws below.
		activityList.add(this);
		// An exception from subclass setup is printed and toasted instead of crashing, and the
		// screen stays open in whatever state it reached.
		try {
			myOnCreate(savedInstanceState);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * A null code does nothing. Two specific codes force a logout. Any other code shows the server
	 * description, or else the text SysConfig maps to the code; when both are empty nothing is
	 * shown.
	 */
	public void handleResultCode(ResultBean resultBean) {
		String code = resultBean.getCode();
		if (code == null) {
			return;
		}
		if ("APP_1_20013".equals(code) || "APP_1_20006".equals(code)) {
			logoutNotice(resultBean.getDescription());
		} else {
			String msg = resultBean.getDescription();
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.show(this, msg);
			}else {
				msg = SysConfig.getCodeDescription(code);
				if (!StringUtils.isEmpty(msg)) {
					ToastUtils.show(this, msg);
				}
			}
		}
	}

	/**
	 * The dialog can't be cancelled, so the OK button is the only way out. It notifies the server,
	 * blanks the in-memory session and cached profile fields, broadcasts, and then opens the login
	 * screen.
	 */
	private synchronized void logoutNotice(String description) {
		AlertDialog noticeDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.kacha_logout_title).setMessage(description)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						GradeApi.sendUserLogout(BaseActivity.this);
						GradewineApplication.getInstance().setUserid("");
						GradewineApplication.getInstance().setAccessToken("");
						GradewineApplication.getInstance().setUser(null);
						PreferencesUtils.putString(BaseActivity.this, "avatarurl", "");
						PreferencesUtils.putString(BaseActivity.this, "nickname","");
						PreferencesUtils.putString(BaseActivity.this, "gender","");
						PreferencesUtils.putString(BaseActivity.this, "year","");
						PreferencesUtils.putString(BaseActivity.this, "month","");
						PreferencesUtils.putString(BaseActivity.this, "mobile","");
						PreferencesUtils.putString(BaseActivity.this, "birthday","");
						// The action string is this class's fully qualified name, so only
						// receivers registered for that exact action see the logout.
						Intent checkIntent = new Intent(BaseActivity.class.getName());
						sendBroadcast(checkIntent);
						dialog.dismiss();
						logout();
					}
				}).show();

	}

	/**
	 * Request code 10022 comes back through onActivityResult, where it is also checked against the
	 * share controller's SSO handlers.
	 */
	public void logout() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 10022);
	}

	/**
	 * finish() only schedules destruction, so onDestroy's removals happen after this loop rather
	 * than while it iterates the list.
	 */
	public void exit() {
		// Finishes every screen added in onCreate and not yet destroyed, in creation order.
		for (Activity a : activityList) {
			a.finish();
		}

	}

	/**
	 * Runs after all shared fields are built, so overrides can use options, bitmapUtils and the
	 * social controllers.
	 */
	protected void myOnCreate(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The subclass hook runs before the analytics resume call; onPause keeps the same order.
		myOnResume();
		MobclickAgent.onResume(this);
	}

	protected void myOnResume() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		myOnPause();
		MobclickAgent.onPause(this);
	}

	protected void myOnPause() {

	}

	@Override
	protected void onDestroy() {
		// Removal must pair with the add in onCreate; otherwise the static list would keep
		// finished screens reachable.
		activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * Only REQUEST_SUCESS_TAG is static; the other three are per-instance fields with fixed
	 * values.
	 */
	public static final String REQUEST_SUCESS_TAG = "1";
	public final String ACCEPT_ONFAILURE = "0";
	public final String ACCEPT_ONFSUCCESS = "1";
	public final String HAIER_RECODE_SUCCESS = "00000";

	@Override
	public void onFailure(HttpException error, String msg, int tag, Object obj) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int tag,
			Object obj) {
		if (responseInfo.result == null) {

		}
	}

	/**
	 * A null result closes any progress HUD; non-null results are left for subclasses to handle.
	 */
	@Override
	public void onSuccess(Object obj, int tag, Object obj2) {
		if (obj == null) {
			dismissProgressDialog();
		}
	}

	@Override
	public void onSuccess(String responseInfo, int tag, Object obj) {
	}


	/**
	 * The single View parameter matches the signature a layout onClick attribute requires.
	 */
	public void headerBack(View v) {
		finish();
	}

	/**
	 * Holds only the latest HUD; showing again replaces the reference without dismissing the
	 * earlier one, so the dismiss methods reach only the newest.
	 */
	private ZProgressHUD mProgressDialog = null;
	/**
	 * Static and public, so every BaseActivity shares one list for the life of the process.
	 */
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();

	public void showProgressDialog(final String message) {
		mProgressDialog = new ZProgressHUD(this);
		// When the HUD reports its own dismissal, dismissProgressDialog is called so both paths go
		// through one method.
		mProgressDialog.setOnDialogDismiss(new ZProgressHUD.OnDialogDismiss() {
			@Override
			public void onDismiss() {
				dismissProgressDialog();
			}
		});
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void showProgressDialogIsCancel(String message) {
		// Differs from showProgressDialog only by passing false to the ZProgressHUD constructor.
		mProgressDialog = new ZProgressHUD(this, false);
		mProgressDialog.setOnDialogDismiss(new ZProgressHUD.OnDialogDismiss() {
			@Override
			public void onDismiss() {
				dismissProgressDialog();
			}
		});
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void showProgressDialog(final int messageRid) {
		showProgressDialog(getString(messageRid));
	}

	public void showProgressDialog() {
		showProgressDialog("");
	}

	public void showProgressDialogIsCancel() {
		showProgressDialogIsCancel("");
	}

	/**
	 * The null check covers calls made before any HUD was shown; the field is not cleared
	 * afterwards, so later calls reach the same HUD again.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void dismissDialogWithSuccess(final int messageRid) {
		if (mProgressDialog != null) {
			mProgressDialog.dismissWithSuccess(messageRid);
		}
	}

	public void dismissDialogWithSuccess(final String message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismissWithSuccess(message);
		}
	}

	/**
	 * Passes true for the after flag, the same as the String overload.
	 */
	public void dismissDialogWithFailure(final int messageRid) {
		if (mProgressDialog != null) {
			mProgressDialog.dismissWithFailure(messageRid, true);
		}
	}

	public void dismissDialogWithFailure(final int messageRid,
			final boolean after) {
		if (mProgressDialog != null) {
			mProgressDialog.dismissWithFailure(messageRid, after);
		}
	}

	public void dismissDialogWithFailure(final String message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismissWithFailure(message, true);
		}
	}


	/**
	 * Also consulted in onActivityResult, which depends on configPlatforms having run in onCreate.
	 */
	protected UMSocialService mController = null;

	/**
	 * The shared singleton, configured once by GradewineApplication.initImageLoader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// Registers the login and share services with their SSO handlers.
	private void configPlatforms() {
		mControllerLogin = UMServiceFactory.getUMSocialService("com.umeng.login");

		mControllerLogin.getConfig().setSsoHandler(new SinaSsoHandler());
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// After four platforms are removed, the remaining ones are ordered Sina, QQ, WeChat
		// moments, WeChat.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
		
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA ,SHARE_MEDIA.QQ , SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN);


		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		qqSsoHandler = new UMQQSsoHandler(BaseActivity.this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		String QzonetAppId = "YOUR_QZONE_APP_ID";
		String QzoneAppKey = "YOUR_QZONE_APP_KEY";
		qZoneSsoHandler = new QZoneSsoHandler(BaseActivity.this, QzonetAppId,
				QzoneAppKey);
		qZoneSsoHandler.addToSocialSDK();

		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// The same app id is registered twice; this handler targets moments, the other one targets
		// chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler matching the request code receives the authorization result; other
		// request codes are ignored here.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
