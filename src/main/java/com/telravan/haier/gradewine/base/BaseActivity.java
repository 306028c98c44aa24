/*
 * Base activity that screens extend. onCreate sets up the Umeng share and login SSO handlers and
 * the image loading options, adds the activity to the static activityList, and then calls the
 * myOnCreate hook. The myOnResume and myOnPause hooks are wrapped the same way by analytics calls.
 * MyRequestCallBack results arrive in onFailure and onSuccess methods that do little or nothing,
 * for subclasses to override, and handleResultCode turns an error ResultBean into a toast or a
 * forced-logout dialog. One ZProgressHUD in mProgressDialog is shared by every show and dismiss
 * helper, and touches outside a focused EditText hide the soft keyboard.
 */
package com.telravan.haier.gradewine.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galdarix.uhome.uAnalytics.MobEvent;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.bean.ResultBean;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.http.MyRequestCallBack;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppLogger;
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
 * 该类为基础类，代理柜实现请求返回统一捕获。根据项目实际情况，修改其中错误码统一处理规则。
 */
public class BaseActivity extends Activity implements MyRequestCallBack.CallBack {

    /**
     * Set to this in onCreate and null before that.
     */
    protected BaseActivity mActivityInstance;
    /**
     * The one progress HUD for this activity: every show and dismiss helper reads or replaces this
     * field, and onDestroy dismisses it and sets it to null.
     */
    private ZProgressHUD mProgressDialog = null;
    /**
     * Kept so showCustomDialog can skip opening a second message dialog while one is visible.
     */
    private Dialog mCustomDialog;

    public static String mQQApp_key = "YOUR_QZONE_APP_KEY";
    public static final String REQUEST_SUCESS_TAG = "1";
    public static final String ACCEPT_ONSUCCESS = "1";
    public static final String ACCEPT_ONFAILURE = "0";
    public static final String HAIER_RECODE_SUCCESS = "00000";

    /**
     * Kept so logoutNotice shows at most one logout dialog at a time, even if several responses
     * report a logout code.
     */
    private AlertDialog mLogoutDialog;
    private AlertDialog.Builder mBuilder;

    /**
     * Static list shared by all BaseActivity instances in the process. Each adds itself in
     * onCreate and removes itself in onDestroy, so exit can finish every live screen.
     */
    public static ArrayList<Activity> activityList = new ArrayList<Activity>();

    // 以下为友盟第三方登录
    protected UMSocialService mController = null;
    protected UMSocialService mControllerLogin;
    protected UMQQSsoHandler qqSsoHandler;
    protected QZoneSsoHandler qZoneSsoHandler;
    // 以下为图片异步加载
    public BitmapUtils bitmapUtils;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    protected DisplayImageOptions options;
    protected DisplayImageOptions optionsRound;
    protected BitmapFactory.Options optionsBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-load event starts here and ends in onStart, so it times the span from creation
        // to the activity becoming visible, including myOnCreate.
        MobEvent.onEventStart(this, "t_page_load", getClass()
                .getSimpleName());

        mActivityInstance = this;
        // 友盟登录配置
        mControllerLogin = UMServiceFactory.getUMSocialService("com.umeng.login");
        mControllerLogin.getConfig().setSsoHandler(new SinaSsoHandler());

        // 以下为友盟分享相关配置
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 去掉人人网、豆瓣、QQ空间和腾讯微博
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
        // 设置分享列表的平台排序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN);
        // 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP
        // kEY.
        qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        // 参数1为当前Activity,参数2为开发者在QQ互联申请的APP ID,参数3为开发者在QQ互联申请的AppKey
        qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QZONE_APP_ID", mQQApp_key);
        qZoneSsoHandler.addToSocialSDK();
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // setToCircle(true) makes this second handler target WeChat moments, matching
        // WEIXIN_CIRCLE in the platform order above.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // Decode options shared with subclasses: full pixel decoding, with the purgeable and
        // input-shareable flags set.
        optionsBitmap = new BitmapFactory.Options();
        optionsBitmap.inJustDecodeBounds = false; // 真实的加载图片
        optionsBitmap.inPurgeable = true;
        optionsBitmap.inInputShareable = true;

        // Avatar options: rounded corners of radius 5, avatar_off shown for an empty URI or a
        // failed load, and caching in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar_off)
                .showImageOnFail(R.drawable.avatar_off)
                .cacheInMemory(true) // 缓存到内存
                .cacheOnDisc(true)
                // 缓存到磁盘
                .displayer(new RoundedBitmapDisplayer(5))// 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

        // Circular variant: the second displayer call replaces the first, so a radius of 360
        // applies and turns any image up to 720 px across into a circle.
        optionsRound = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar_off)
                .showImageOnFail(R.drawable.avatar_off)
                .cacheInMemory(true) // 缓存到内存
                .cacheOnDisc(true)
                // 缓存到磁盘
                .displayer(new RoundedBitmapDisplayer(5))// 设置成圆角图片
                .displayer(new RoundedBitmapDisplayer(360)).build(); // 创建配置过得DisplayImageOption对象

        // xUtils loader that shows the same avatar_off image while loading and on failure, with at
        // most five load threads.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.avatar_off);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.avatar_off);
        bitmapUtils.configThreadPoolSize(5);
        // 将activity入栈
        activityList.add(this);

        // Runs after all the shared setup above, so subclasses can use mController, options and
        // bitmapUtils inside myOnCreate.
        try {
            myOnCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from myOnCreate does not close the activity: its text is shown in a
            // long toast and the screen stays open as far as it was built.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Hook for subclass setup in place of onCreate; empty by default.
     */
    protected void myOnCreate(Bundle savedInstanceState) {

    }

    // 统一状态码处理
    public void handleResultCode(ResultBean resultBean) {
        String code = resultBean.getCode();
        // A result without a code produces neither a toast nor a dialog.
        if (code == null) {
            return;
        }

        // These two codes force a logout. Every other code, HAIER_RECODE_SUCCESS included, takes
        // the toast branch.
        if ("APP_1_20013".equals(code) || "APP_1_20006".equals(code)) {
            logoutNotice(resultBean.getDescription());
        } else {
            // 可直接提取接口返回的描述信息：resultBean.getDescription()
            String description = resultBean.getDescription();
            // The server's description wins, and SysConfig's local text is looked up only when it
            // is empty. If the local lookup is empty too, nothing is shown.
            if (!StringUtils.isEmpty(description)) {
                ToastUtils.show(this, description);
            } else {
                // 取本地code信息
                String localDescription = SysConfig.getCodeDescription(code);
                if (!StringUtils.isEmpty(localDescription)) {
                    ToastUtils.show(this, localDescription);
                }
            }
        }
    }

    /**
     * Synchronized, and checks for a dialog already showing, so overlapping calls open only one.
     * The dialog is not cancelable, so the user can leave it only through OK.
     */
    private synchronized void logoutNotice(String message) {
        if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
            return;
        }

        mLogoutDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.kacha_logout_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // In order: sends the logout request, clears the in-memory user id, token and
                    // user, blanks the cached profile preferences, and broadcasts with
                    // BaseActivity's fully qualified class name as the action, so receivers must
                    // register for that exact string. Only then does it close the dialog and open
                    // the login screen.
                    public void onClick(DialogInterface dialog, int id) {
                        // 退出时调用接口
                        GradeApi.sendUserLogout(BaseActivity.this);

                        GradewineApplication.getInstance().setUserid("");
                        GradewineApplication.getInstance().setAccessToken("");
                        GradewineApplication.getInstance().setUser(null);

                        PreferencesUtils.putString(BaseActivity.this, "avatarurl", "");
                        PreferencesUtils.putString(BaseActivity.this, "nickname", "");
                        PreferencesUtils.putString(BaseActivity.this, "gender", "");
                        PreferencesUtils.putString(BaseActivity.this, "year", "");
                        PreferencesUtils.putString(BaseActivity.this, "month", "");
                        PreferencesUtils.putString(BaseActivity.this, "mobile", "");
                        PreferencesUtils.putString(BaseActivity.this, "birthday", "");
                        // 发送登出广播
                        sendBroadcast(new Intent(BaseActivity.class.getName()));

                        dialog.dismiss();

                        logout();
                    }
                }).show();
    }

    /*
     * 关于登出的逻辑处理
     */
    public void logout() {
        // Opens LoginActivity with request code 10022; nothing in this class acts on that code
        // when the result returns.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 10022);
    }

    // 退出kacha
    public void exit() {
        // finish only schedules destruction, so the removal in onDestroy runs later and does not
        // change the list during this loop. The calling activity is finished too, since it is in
        // the list.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass hook runs before the Umeng and MobEvent calls, and onPause below keeps the
        // same order.
        myOnResume();

        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    protected void myOnResume() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        myOnPause();

        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    protected void myOnPause() {

    }

    @Override
    public void onFailure(HttpException error, String msg, int inter, Object tag) {
        // Only logs. It does not dismiss a shown HUD, so overriding subclasses must do that
        // themselves.
        AppLogger.e("onFailure:" + "\n" + inter + "\n" + error + "\n" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response, int inter, Object tag) {
        // Apart from this null check the default does nothing; subclasses override it to parse the
        // result.
        if (response.result == null) {
            return;
        }

    }

    @Override
    public void onSuccess(Object response, int interf, Object tag) {

        // A null response closes any shown HUD; a non-null one is left entirely to the subclass
        // override.
        if (response == null) {
            dismissProgressDialog();
            return;
        }
    }

    @Override
    public void onSuccess(String response, int inter, Object tag) {

    }

    /**
     * Public, with a single View parameter, which is the form a layout's onClick attribute
     * requires; it finishes the screen.
     */
    public void headerBack(View view) {
        finish();
    }


    public ZProgressHUD showProgressDialog(String title) {
        // A HUD that is already visible is returned as it is, and the new title is not applied to
        // it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return mProgressDialog;
        }

        mProgressDialog = new ZProgressHUD(this);
        // Sending the HUD's own dismissal through dismissProgressDialog does no harm if it is
        // already closed, since that method checks isShowing first.
        mProgressDialog.setOnDialogDismiss(new ZProgressHUD.OnDialogDismiss() {

            @Override
            public void onDismiss() {
                dismissProgressDialog();
            }
        });
        mProgressDialog.setMessage(title);

        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back press with repeat count 0 calls the hook and returns false, so the dialog
                // still applies its default back handling. The key-up of that press also has
                // repeat count 0, so the hook can run for both the down and the up event. Every
                // other key, and back repeats while held, return true and are swallowed while the
                // HUD shows.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    onDismissProgressByBackKey();
                    return false;// 默认返回 false
                }
                return true;
            }

        });

        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Called from the HUD key listeners on a back press; empty by default.
     */
    protected void onDismissProgressByBackKey() {

    }

    /**
     * 展示含有取消按钮的ProgressDialog
     */
    public ZProgressHUD showProgressDialogIsCancel(String title) {
        // Unlike showProgressDialog, this always builds a new HUD, passing false to the
        // constructor. A HUD that is still showing is closed first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The old HUD's callback is replaced first so its dismissal cannot call
            // dismissProgressDialog. That method reads mProgressDialog and would act on whichever
            // HUD the field holds by then.
            mProgressDialog.setOnDialogDismiss(new ZProgressHUD.OnDialogDismiss() {

                @Override
                public void onDismiss() {
                }
            });
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ZProgressHUD(this, false);
        mProgressDialog.setOnDialogDismiss(new ZProgressHUD.OnDialogDismiss() {

            @Override
            public void onDismiss() {
                dismissProgressDialog();
            }
        });
        mProgressDialog.setMessage(title);

        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    onDismissProgressByBackKey();
                    return false;// 默认返回 false
                }
                return true;
            }

        });

        mProgressDialog.show();
        return mProgressDialog;
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the HUD does not outlive the activity's window, then set to null so later
        // helper calls on this instance do nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Resolves the string resource and delegates; unlike the other overloads it returns nothing.
     */
    public void showProgressDialog(int title) {
        showProgressDialog(getString(title));
    }

    public ZProgressHUD showProgressDialog() {
        // Shows the HUD with an empty message.
        return showProgressDialog("");
    }

    public ZProgressHUD showProgressDialogIsCancel() {
        return showProgressDialogIsCancel("");
    }

    /**
     * Closes only a visible HUD and keeps the reference. The next showProgressDialog then builds a
     * new HUD, because isShowing is false.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * These helpers check only for null, so they also act on a HUD that has already been
     * dismissed.
     */
    public void dismissDialogWithSuccess(int title) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissWithSuccess(title);
        }
    }

    public void dismissDialogWithSuccess(String title) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissWithSuccess(title);
        }
    }

    /**
     * Same as the two-argument overload called with true.
     */
    public void dismissDialogWithFailure(int title) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissWithFailure(title, true);
        }

    }

    public void dismissDialogWithFailure(int title, boolean isSuccess) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissWithFailure(title, isSuccess);
        }

    }

    /**
     * @功能描述 : 友盟回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // The request code selects an SSO handler registered on the share controller. When none
        // matches, ssoHandler is null and the result is not passed on from here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dismissDialogWithFailure(String title) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissWithFailure(title, true);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ends the page-load timing begun in onCreate.
        MobEvent.onEventEnd(this, "t_page_load", getClass()
                .getSimpleName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on, so the tap still reaches
        // its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lands outside its bounds. For
     * example, an EditText at window position (100, 200) of size 300 by 50 spans x 100 to 400 and
     * y 200 to 250. A tap at (150, 220) returns false and keeps the keyboard; a tap at (50, 220)
     * returns true. Because the comparisons are strict, taps exactly on an edge count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {

                return true;
            }
        }
        // A focused view that is not an EditText, or no focus at all, leaves the keyboard as it
        // is.
        return false;
    }

    /**
     * @Function : 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token means nothing is hidden. HIDE_NOT_ALWAYS leaves a keyboard that was shown
        // with SHOW_FORCED open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showCustomDialog(String message) {
        // While a custom dialog is visible, a new message is dropped, not queued.
        if (mCustomDialog != null && mCustomDialog.isShowing())
            return;

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        // The single OK button sits in the negative slot and only closes the dialog.
        builder.setNegativeButton(com.telravan.haier.gradewine.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mCustomDialog = builder.create();
        mCustomDialog.show();
    }
}
