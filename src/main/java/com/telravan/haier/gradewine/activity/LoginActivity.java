/*
 * Drives the login screen: phone-and-password login, checked locally first, and QQ, WeChat or
 * Weibo login through Umeng OAuth. Requests go through GradeApi either on the older xUtils path,
 * answered in onSuccess and onFailure by callbackType, or, when BuildConfig.isNewLoginApi is set,
 * through the shared xUtils3 callback mSocialLoginCallback. Returned tokens are stored in the
 * GradewineApplication singleton before a kacha login request sends them on. A USER_INFO or
 * UC_USER_INFO reply then saves the profile to preferences, sets result 10033 and finishes. A
 * captcha_required error reveals the captcha row, and the two destination buttons switch
 * BaseHttp's login destination.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdarix.uhome.uAnalytics.MobEvent;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.AppAccessTokenBean;
import com.telravan.haier.gradewine.bean.KachaThirdLoginBean;
import com.telravan.haier.gradewine.bean.NewApiBaseUserInfoBean;
import com.telravan.haier.gradewine.bean.UserCenterLoginBean;
import com.telravan.haier.gradewine.bean.UserInformationBean;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.BaseHttp;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.ImageTool;
import com.telravan.haier.gradewine.util.JSONUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.SimpleCallback;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.HttpException;

/**
 * Acts as the single click listener for every button on the screen. The work is split across two
 * routes: the inherited xUtils callbacks onSuccess and onFailure, and the private callback objects
 * created below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_SIGNUP = -1;//注册请求
    public static final int ENTER_TYPE_LOGOUT = 0;
    private int mEnterType = 1;
    /**
     * Intent extra key read in onActivityResult for a BIND_PHONE result. Its value goes straight
     * to onLoginRequestSuccess, so it must hold the same JSON body a login response would.
     */
    public static final String LOGIN_SUCCESS_RESULT = "login_success_result";
    @ViewInject(R.id.forget_the_password)
    private TextView forget_the_password;// 忘记密码
    @ViewInject(R.id.login_login)
    private Button login_login;         // 登录按钮
    @ViewInject(R.id.login_name)
    private EditText login_name;
    @ViewInject(R.id.login_pass)
    private EditText login_pass;
    @ViewInject(R.id.login_loginerr)
    private TextView login_loginerr;    // 登录失败提示信息
    @ViewInject(R.id.login_rela_sina)
    private TextView login_rela_sina;
    @ViewInject(R.id.login_rela_wx)
    private TextView login_rela_wx;
    @ViewInject(R.id.login_rela_qq)
    private TextView login_rela_qq;
    @ViewInject(R.id.login_name_close)
    private ImageView login_name_close; //清除输入的用户名
    @ViewInject(R.id.login_pass_close)
    private ImageView login_pass_close;
    @ViewInject(R.id.header_title)
    private TextView mHeader_title;
    @ViewInject(R.id.register)
    private TextView login_signup;//注册
    /**
     * Set on each login-button click from the name field. It is read again in the UHOME_LOGIN
     * branch to resend the activation SMS for the same number.
     */
    private String phone = "";  //手机号码
    /**
     * Holds the parsed reply of the most recent UHOME_LOGIN or THIRD_LOGIN request, or null when
     * that reply could not be parsed.
     */
    private UserLoginBean userBean;
    /**
     * Shared by the new-API password login and all three social logins. Before each social
     * request, getOauthInfo stores the tag, social id, token and extra on it. onPhoneLoginError
     * reads those values back to open BindPhoneActivity, so they reflect the most recent social
     * request.
     */
    private Xutil3HttpCallback mSocialLoginCallback = new Xutil3HttpCallback<String>() {
        @Override
        public void onSuccess(String result) {
            onLoginRequestSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An HttpException carries the server's error body, which onPhoneLoginError parses for
            // an error code. Any other throwable only closes the dialog and shows the generic
            // network error.
            if (ex instanceof HttpException) { //网络错误
                String result = ((HttpException) ex).getResult();
                onPhoneLoginError(result);
            } else {
                dismissProgressDialog();
                ToastUtils.show(LoginActivity.this, R.string.net_err);
            }
        }
    };

    /**
     * login_login_error 登录失败提示信息 使用handle处理显示时间
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    login_loginerr.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Null until a captcha_required reply or a UC_CAPTCHA refresh supplies one. loginByXutils3
     * sends whatever value it holds together with the typed code.
     */
    private String mCaptcha_token;//验证码的token
    /**
     * Set by each social button before OAuth starts. Both requestOauth and getOauthInfo branch on
     * it to decide which uid and token fields to fill and which API call to make.
     */
    private int mLoginType;//登录方式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife must bind before initView, which dereferences mIvBtnLoginToHaier and
        // mIvBtnLoginToCasarte. ViewUtils.inject fills the older annotated fields the same way.
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        findViewById(R.id.register).setOnClickListener(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView. Without it, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Registers so that onEvent receives AppMsgEvent posts while this screen exists.
        EventBus.getDefault().register(this);
        mHeader_title.setText(R.string.login);
        // An empty default means nothing is saved. The same keys are rewritten on every valid
        // login attempt, and the password key is cleared after a social login.
        String EMAIL = PreferencesUtils.getString(this, "user_email", "");
        String PASS = PreferencesUtils.getString(this, "user_pass", "");
        login_login.setOnClickListener(this);
        login_signup.setOnClickListener(this);
        login_name_close.setOnClickListener(this);
        login_pass_close.setOnClickListener(this);
        forget_the_password.setOnClickListener(this);
        login_rela_sina.setOnClickListener(this);
        login_rela_wx.setOnClickListener(this);
        login_rela_qq.setOnClickListener(this);
        mIvBtnLoginToHaier.setOnClickListener(this);
        mIvBtnLoginToCasarte.setOnClickListener(this);
        login_name = (EditText) findViewById(R.id.login_name);
        login_pass = (EditText) findViewById(R.id.login_pass);
        // The watchers are attached before the fields are prefilled, so the setText calls below
        // also run them. That is why a saved value shows its clear icon.
        editOnFocus();
        if (!EMAIL.equals("")) {
            login_name.setText(EMAIL);
            login_name_close.setVisibility(View.VISIBLE);
        }
        if (!PASS.equals("")) {
            login_pass.setText(PASS);
            login_pass_close.setVisibility(View.VISIBLE);
        }

        // Runs loginToHaier(true) once at startup. This highlights the first destination, sets
        // BaseHttp's destination and fetches an app-level token before any login is sent.
        mIvBtnLoginToHaier.performClick();
    }

    /**
     * Delivered on the main thread because it writes to a view. Only ON_REGIST_SUCCESS is handled:
     * its string value is copied into the name field so the user can sign in straight away. Other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppMsgEvent event) {
        switch (event) {
            case ON_REGIST_SUCCESS:
                ToastUtils.show(mActivityInstance, "注册成功");
                String stringVar = event.getStringVar();
                login_name.setText(stringVar);
                break;
        }
    }


    /**
     * 登录用户名输入框及密码输入框插入叉号删除图片
     */

    private void editOnFocus() {
        login_name.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the clear icon exactly while the field is non-empty. The clear button's
                // setText("") also passes through here, and that hides the icon.
                if (s.toString().length() > 0) {
                    login_name_close.setVisibility(View.VISIBLE);
                } else {
                    login_name_close.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        login_pass.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().length() > 0) {
                    login_pass_close.setVisibility(View.VISIBLE);
                } else {
                    login_pass_close.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 点击事件处理监听
    @Override
    public void onClick(View v) {
        // Chooses the action from the clicked view's id. Unknown ids fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.login_name_close:
                login_name.setText("");
                login_name_close.setVisibility(View.GONE);
                break;
            case R.id.login_login:
                phone = this.login_name.getText().toString();
                String password = this.login_pass.getText().toString();
                // A failed phone check and a password shorter than six characters show the same
                // error label. For example, "12345" is rejected, while "123456" passes. The
                // delayed message hides the label after 2000 ms, and nothing is sent.
                if (!StringUtils.checkPhoneNumber(phone)) {
                    login_loginerr.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                if (password.length() < 6) {
                    login_loginerr.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                showProgressDialog();
                // Records an analytics event under a fixed id before the request goes out.
                MobEvent.onEvent(mActivityInstance, "1006000002");

                // The new path also sends the captcha token and the typed code. Before any captcha
                // has been requested, these are null and usually empty. The old path's reply is
                // handled by the callbackType switch in onSuccess.
                if (BuildConfig.isNewLoginApi) {
                    String verCode = mLoginEditVerCode.getText().toString();
                    loginByXutils3(phone, password, mCaptcha_token, verCode);

                } else {
                    //登录接口
                    GradeApi.sendUserLogin(this, phone, password, 0, 1);

                }
                // Saved right after sending, before the reply is known, so the next visit prefills
                // these values even if this attempt fails.
                PreferencesUtils.putString(this, "user_email", phone);
                PreferencesUtils.putString(this, "user_pass", password);// 存入sp:密码
                break;
            // 跳转密码重置
            case R.id.forget_the_password:
                // HelpActivity receives the RETRIEVE_PASSWORD value under the extra key "value".
                String value = ApiInt.RETRIEVE_PASSWORD;
                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.setClass(this, HelpActivity.class);
                startActivity(intent);

                break;
            // 跳转注册
            case R.id.register:
                Intent intent_signup = new Intent(this, RegisterActivity.class);
                startActivity(intent_signup);
                break;
            case R.id.login_pass_close:
                // Clearing the password also hides the error label, because the input it referred
                // to is gone.
                login_pass.setText("");
                login_loginerr.setVisibility(View.GONE);
                login_pass_close.setVisibility(View.GONE);
                break;
            case R.id.login_rela_qq:
                // mLoginType must be set before umSocialLogin, because the asynchronous OAuth
                // callbacks read it to choose the platform branch.
                mLoginType = BuildConfig.LOGIN_TYPE_QQ;
                umSocialLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_rela_wx:
                mLoginType = BuildConfig.LOGIN_TYPE_WX;
                umSocialLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_rela_sina:
                mLoginType = BuildConfig.LOGIN_TYPE_SINA;
                umSocialLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_btn_login_to_haier:
                // Both destination buttons call the same method; the flag picks which one is
                // highlighted.
                loginToHaier(true);
                break;
            case R.id.iv_btn_login_to_casarte:
                loginToHaier(false);
                break;
            default:
                break;
        }
    }

    /**
     * 新登录接口使用XUTILS3
     *
     * @param phone
     * @param password
     * @param captcha_token 验证码的token
     * @param verCode       验证码
     */
    private void loginByXutils3(String phone, String password, String captcha_token, String verCode) {
        // The reply arrives in mSocialLoginCallback, which passes a success body to
        // onLoginRequestSuccess and an HttpException body to onPhoneLoginError.
        GradeApi.xutils3LoginByUsernameAndPsw(phone, password, captcha_token, verCode, mSocialLoginCallback);
    }

    /**
     * Parses the error body and switches on its error code, replacing some descriptions with fixed
     * messages. A toast appears only when both the error and the description are non-empty and the
     * description contains Chinese text, so a raw English description is never shown. A null error
     * is switched on as "", lands in default, hides the captcha row and shows no toast.
     */
    private void onPhoneLoginError(String result) {
        dismissProgressDialog();
        UserCenterLoginBean userCenterLoginBeanError = AppUtil.fromJson(result, UserCenterLoginBean.class);

        if (userCenterLoginBeanError != null) {

            String error = userCenterLoginBeanError.getError();
            String error_description = userCenterLoginBeanError.getError_description();
            switch (error == null ? "" : error) {
                // The social account has no linked phone. The social fields stored on the callback
                // are passed to BindPhoneActivity, and its result returns to onActivityResult
                // under BIND_PHONE. The description is left unchanged, so it is toasted only if it
                // contains Chinese.
                case "social_connection_null":
//                    绑定手机
                    dismissProgressDialog();
                    String tag = (String) mSocialLoginCallback.getTag();
                    String scoial_id = mSocialLoginCallback.getScoial_id();
                    String social_token = mSocialLoginCallback.getSocial_token();
                    String social_extra = mSocialLoginCallback.getSocial_extra();

                    startActivityForResult(BindPhoneActivity.createIntent(mActivityInstance, tag, scoial_id, social_token, social_extra), BIND_PHONE);
                    break;
                case "server_error":
                    error_description = "您的手机号码还未注册";
                    break;
                case "uhome_token_request_error":
                    error_description = "获取UHOME设备令牌失败";
                    break;
                case "captcha_required":
                    // Reveals the captcha row, decodes the image string into a bitmap scaled by
                    // 1.2, and keeps the token so the next login click sends it.
                    setVerCodeLayoutVisible();
                    Bitmap verCodeBitMap = ImageTool.stringtoBitmap(userCenterLoginBeanError.getCaptcha_image());
                    Bitmap bitmap = BitmapUtil.scaleImageAs(verCodeBitMap, 1.2f);
                    mLoginIvVerCode.setImageBitmap(bitmap);
                    mCaptcha_token = userCenterLoginBeanError.getCaptcha_token();
                    break;
                case "bad_credentials":
                    // The header line's visibility serves as the record of whether a captcha is
                    // currently shown, and it picks which of the two messages is displayed.
                    if (mTvVerCodeHeaderLine.getVisibility() == View.VISIBLE) {
                        error_description = "密码或验证码不正确";
                    } else {
                        error_description = "密码不正确";
                    }
                    break;
                case "account_locked":
                    error_description = "账户被冻结";
                    break;
                default:
                    // Any unlisted error code, including an empty one, hides the captcha row
                    // again.
                    setVerCodeLayoutGone();
                    break;
            }
            if (!TextUtils.isEmpty(error)) {
                if (!TextUtils.isEmpty(error_description)) {
                    boolean isContainChinese = StringUtils.isContainChinese(error_description);
                    if (isContainChinese) {
                        ToastUtils.show(mActivityInstance, error_description);
                    }
                }
            }

        }
    }

    /**
     * Swaps the spacer for the captcha row. Each call installs a fresh tap listener that asks for
     * a new captcha; a UC_CAPTCHA reply in onSuccess then replaces the image and the token.
     */
    private void setVerCodeLayoutVisible() {
        mTvVerCodeHeaderLine.setVisibility(View.VISIBLE);
        mRlVerCodeLayout.setVisibility(View.VISIBLE);
        mSpaceHideWhenShowVerCode.setVisibility(View.GONE);
        mLoginIvVerCode.setOnClickListener(new View.OnClickListener() {//验证码点击刷新
            @Override
            public void onClick(View v) {
                GradeApi.refreshCaptchaImg(mActivityInstance);
            }
        });
    }

    /**
     * The exact inverse of setVerCodeLayoutVisible. The tap listener on the image stays attached.
     */
    private void setVerCodeLayoutGone() {
        mTvVerCodeHeaderLine.setVisibility(View.GONE);
        mRlVerCodeLayout.setVisibility(View.GONE);
        mSpaceHideWhenShowVerCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int callbackType,
                          Object tag) {
        super.onSuccess(responseInfo, callbackType, tag);
        // A null body returns before the switch, so any progress dialog shown for this request
        // stays open.
        if (responseInfo.result == null) {
            return;
        }

        switch (callbackType) {
            // The dialog closes first. An accept value of "1" requests the user's information
            // using the userid stored by an earlier login branch, stores the user and marks the
            // login type as phone. It also broadcasts an Intent whose action is this class's name.
            // Any other result shows the description SysConfig maps from the result code.
            case ApiInt.KACHA_LOGIN://9kacha登录结果

                KachaThirdLoginBean kachaThirdLoginBean = AppUtil.fromJson(responseInfo.result, KachaThirdLoginBean.class);
                dismissProgressDialog();
                if (kachaThirdLoginBean == null) {
                    ToastUtils.show(this, R.string.net_err);
                    return;
                }
                if (kachaThirdLoginBean.getResult().getAccept().equals("1")) {//登录成功
                    GradeApi.getUserInformation(this, GradewineApplication.getInstance().getUserid());
                    GradewineApplication.getInstance().setUser(kachaThirdLoginBean.getUser());
                    BuildConfig.LOGIN_TYPE = BuildConfig.PHONE_TYPE;//记录登录的方式--手机登录
                    sendBroadcast(new Intent(LoginActivity.class.getName()));
                } else {
                    ToastUtils.show(this, SysConfig.getCodeDescription(kachaThirdLoginBean.getResult().getCode()));
                }
                break;
            case ApiInt.UHOME_LOGIN://使用9kcha登陆
                // On the success code, the access token is read from the "accessToken" response
                // header, not from the body, and is stored before kachaSendUserLogin uses it. The
                // dialog stays open until the KACHA_LOGIN reply.
                userBean = AppUtil.fromJson(responseInfo.result, UserLoginBean.class);
                if (userBean == null) {
                    ToastUtils.show(this, R.string.net_err);
                    dismissProgressDialog();
                    break;
                }
                if (userBean.getRetCode().equals("00000")) {//登录成功
                    String accessToken = responseInfo.getLastHeader("accessToken").getValue();
                    GradewineApplication.getInstance().setAccessToken(accessToken);
                    GradewineApplication.getInstance().setUserid(userBean.getUserId());
                    GradeApi.kachaSendUserLogin(this, accessToken, userBean.getUserId());

                } else {
                    ToastUtils.show(this, userBean.getRetInfo());
                    //当帐号未激活时，重新发送验证码，激活帐号
                    if (!StringUtils.isEmpty(userBean.getRetCode()) && userBean.getRetCode().equals("22113")) {
                        GradeApi.sendSmsCodeApply(this, phone, 1, 1, phone, 0);
                        Intent intent = new Intent(this, PhoneActivateActivity.class);
                        intent.putExtra("extra_phone", phone);
                        startActivity(intent);
                    }
                }
                break;
            case ApiInt.USER_INFO:
                // The push token is sent before the null check, so it goes out even when the body
                // fails to parse.
                userInformationBean = AppUtil.fromJson(responseInfo.result, UserInformationBean.class);
                GradeApi.sendXgToken(this, XGPushConfig.getToken(getApplicationContext()));
                if (userInformationBean == null) {
                    return;
                }
                // On the success code, the profile is saved first, and then the userBase mobile,
                // when present, overwrites the "mobile" value that
                // saveUserInfoInPrefrensWhenLoginSuccess just wrote. Result 10033 is set and the
                // screen closes, even when user is null.
                if (userInformationBean.getRetCode().equals("00000")) {//登录成功
                    UserInformationBean.User user = userInformationBean.getUser();
                    if (user != null) {
                        UserInformationBean.User.UserProfile userProfile = user.getUserProfile();
                        if (userProfile != null) {
                            String avatarUrl = userProfile.getAvatarUrl();
                            String nickName = userProfile.getNickName();
                            String address = userProfile.getAddress();
                            String gender = userProfile.getGender();
                            String mobilePhone = userProfile.getMobilePhone();
                            String birthday = userProfile.getBirthday();

                            saveUserInfoInPrefrensWhenLoginSuccess(avatarUrl, nickName, address, gender, mobilePhone, birthday);
                        }
                        ToastUtils.show(this, R.string.loginright);
                        if (user.getUserBase() != null) {
                            PreferencesUtils.putString(this, "mobile", user.getUserBase().getMobile());
                        }
                    }
                    setResult(10033, new Intent());
                    finish();
                } else {
                    ToastUtils.show(this, R.string.loginfail);
                }
                break;
            case ApiInt.THIRD_LOGIN:
                // The dialog is dismissed before parsing. On success, the token and userId are
                // stored in the application first, because login9kacha reads the token back from
                // there.
                dismissProgressDialog();
                userBean = AppUtil.fromJson(responseInfo.result, UserLoginBean.class);
                if (userBean != null && userBean.getRetCode().equals("00000")) {//获取用户的信息成功
                    String userId = userBean.getUserId();
                    String accessToken = responseInfo.getLastHeader("accessToken").getValue();
                    GradewineApplication.getInstance().setAccessToken(accessToken);
                    GradewineApplication.getInstance().setUserid(userId);
                    login9kacha(userId);
                }
                break;
            case ApiInt.UC_LOGIN://9kcha 基于新的认证的登录

                UserCenterLoginBean userCenterLoginBean1 = AppUtil.fromJson(responseInfo.result, UserCenterLoginBean.class);
                if (userCenterLoginBean1 != null) {
                    String uhome_access_token = userCenterLoginBean1.getUhome_access_token();
                    String access_token = userCenterLoginBean1.getAccess_token();
                    String uhome_user_id = userCenterLoginBean1.getUhome_user_id();
                    // An empty access_token marks the reply as a failure even though the request
                    // succeeded. The description is toasted when both fields are set, and a
                    // captcha_required error reveals the captcha row the same way
                    // onLoginRequestSuccess does.
                    if (TextUtils.isEmpty(access_token)) {
                        String error = userCenterLoginBean1.getError();
                        String error_description = userCenterLoginBean1.getError_description();

                        if (!TextUtils.isEmpty(error)) {
                            if (!TextUtils.isEmpty(error_description)) {
                                ToastUtils.show(mActivityInstance, error_description);
                            }
                        }

                        if ("captcha_required".equals(error)) {
                            mTvVerCodeHeaderLine.setVisibility(View.VISIBLE);
                            mRlVerCodeLayout.setVisibility(View.VISIBLE);
                            mSpaceHideWhenShowVerCode.setVisibility(View.GONE);
                            Bitmap verCodeBitMap1 = ImageTool.stringtoBitmap(userCenterLoginBean1.getCaptcha_image());
                            Bitmap bitmap1 = BitmapUtil.scaleImageAs(verCodeBitMap1, 1.2f);
                            mLoginIvVerCode.setImageBitmap(bitmap1);
                            mCaptcha_token = userCenterLoginBean1.getCaptcha_token();
                            mLoginIvVerCode.setOnClickListener(new View.OnClickListener() {//验证码点击刷新
                                @Override
                                public void onClick(View v) {
                                    GradeApi.refreshCaptchaImg(mActivityInstance);
                                }
                            });
                        }
                    } else {
                        // The application stores three values, and uhome_user_id becomes the
                        // userid that login9kacha and the later user-info request use.
                        GradewineApplication.getInstance().setAccessToken(access_token);
                        GradewineApplication.getInstance().setUserid(uhome_user_id);
                        GradewineApplication.getInstance().setUhome_access_token(uhome_access_token);
                        login9kacha(uhome_user_id);
                    }
                }
                break;
            case ApiInt.UC_USER_INFO://新绑定接口获取登陆用户基本信息

                AppLogger.e("新登陆api获取登陆用户基本信息:" + responseInfo.result);
                // Maps the new user-info fields onto the old preference layout. The street comes
                // from address line1, or stays "" when there is no address. A gender of "female"
                // becomes "1", and anything else, including null, becomes "0". An empty username
                // falls back to the phone number.
                NewApiBaseUserInfoBean newApiBaseUserInfoBean = JSONUtils.toBean(responseInfo.result, NewApiBaseUserInfoBean.class);

                if (newApiBaseUserInfoBean != null) {
                    String street = "";

                    NewApiBaseUserInfoBean.Address address = newApiBaseUserInfoBean.getAddress();
                    if (address != null) {
                        street = address.getLine1();
                    }
                    String gender = "0";

                    if ("female".equals(newApiBaseUserInfoBean.getGender())) {
                        gender = "1";
                    }
                    String username = newApiBaseUserInfoBean.getUsername();
                    String phone_number = newApiBaseUserInfoBean.getPhone_number();
                    if (TextUtils.isEmpty(username)) {
                        username = phone_number;
                    }
                    saveUserInfoInPrefrensWhenLoginSuccess(newApiBaseUserInfoBean.getAvatar_url(), username, street, gender, phone_number, newApiBaseUserInfoBean.getBirthdate());

                    ToastUtils.show(this, R.string.loginright);
                    // Uses the same result code 10033 as the USER_INFO branch, so the caller sees
                    // one success code for both APIs.
                    setResult(10033, new Intent());
                    finish();
                }


                break;
            case ApiInt.UC_CAPTCHA://验证码图片
                // Reply to a captcha refresh. Both the token and the image are replaced together,
                // so the code the user types matches the token sent with it.
                UserCenterLoginBean captchaBean = AppUtil.fromJson(responseInfo.result, UserCenterLoginBean.class);
                if (captchaBean != null) {
                    mCaptcha_token = captchaBean.getCaptcha_token();
                    Bitmap captchaBitmap = BitmapUtil.scaleImageAs(ImageTool.stringtoBitmap(captchaBean.getCaptcha_image()), 1.2f);
                    mLoginIvVerCode.setImageBitmap(captchaBitmap);
                }
                break;

        }
    }

    /**
     * Handles the body of a successful new-API login, and also the JSON returned from
     * BindPhoneActivity. A response can succeed at the HTTP level and still lack access_token, in
     * which case it is treated as an error, including the captcha case.
     */
    private void onLoginRequestSuccess(String result) {

        UserCenterLoginBean userCenterLoginBean1 = AppUtil.fromJson(result, UserCenterLoginBean.class);
        if (userCenterLoginBean1 != null) {
            String uhome_access_token = userCenterLoginBean1.getUhome_access_token();
            String access_token = userCenterLoginBean1.getAccess_token();
            String uhome_user_id = userCenterLoginBean1.getUhome_user_id();
            if (TextUtils.isEmpty(access_token)) {
                String error = userCenterLoginBean1.getError();
                String error_description = userCenterLoginBean1.getError_description();

                if (!TextUtils.isEmpty(error)) {
                    if (!TextUtils.isEmpty(error_description)) {
                        ToastUtils.show(mActivityInstance, error_description);
                    }
                }

                if ("captcha_required".equals(error)) {
                    mTvVerCodeHeaderLine.setVisibility(View.VISIBLE);
                    mRlVerCodeLayout.setVisibility(View.VISIBLE);
                    mSpaceHideWhenShowVerCode.setVisibility(View.GONE);
                    Bitmap verCodeBitMap1 = ImageTool.stringtoBitmap(userCenterLoginBean1.getCaptcha_image());
                    Bitmap bitmap1 = BitmapUtil.scaleImageAs(verCodeBitMap1, 1.2f);
                    mLoginIvVerCode.setImageBitmap(bitmap1);
                    mCaptcha_token = userCenterLoginBean1.getCaptcha_token();
                    mLoginIvVerCode.setOnClickListener(new View.OnClickListener() {//验证码点击刷新
                        @Override
                        public void onClick(View v) {
                            GradeApi.refreshCaptchaImg(mActivityInstance);
                        }
                    });
                }
            } else {
                // The tokens must be stored before login9kacha, which reads the access token back
                // from the application.
                GradewineApplication.getInstance().setAccessToken(access_token);
                GradewineApplication.getInstance().setUserid(uhome_user_id);
                GradewineApplication.getInstance().setUhome_access_token(uhome_access_token);
                login9kacha(uhome_user_id);
            }
        }
    }

    /**
     * 账户登录成功后存入本地
     *
     * @param avatarUrl     头像url
     * @param nickName      昵称
     * @param address       地址
     * @param gender        性别
     * @param mobilePhone   手机号
     * @param birthday      出生日期
     */
    private void saveUserInfoInPrefrensWhenLoginSuccess(String avatarUrl, String nickName, String address, String gender, String mobilePhone, String birthday) {
        // Avatar, nickname, address and gender are written only when they are non-null and
        // non-empty, so an earlier stored value survives a blank one. "mobile" is written
        // unconditionally, null included, and "changetemp" is reset to "false".
        if (avatarUrl != null) {
            if (!avatarUrl.equals("")) {
                PreferencesUtils.putString(this, "avatarurl", avatarUrl);
            }
        }

        if (nickName != null) {
            if (!nickName.equals("")) {
                PreferencesUtils.putString(this, "nickname", nickName);
            }
        }
        if (address != null) {
            if (!address.equals("")) {
                PreferencesUtils.putString(this, "address", address);
            }
        }
        if (gender != null) {
            if (!gender.equals("")) {
                PreferencesUtils.putString(this, "gender", gender);
            }
        }
        PreferencesUtils.putString(this, "mobile", mobilePhone);
        PreferencesUtils.putString(this, "changetemp", "false");

        // Needs at least six characters. The year is taken from the first four. With seven or
        // more, the month is taken from indexes 5–6 with non-digits removed: "1990-05-12" gives
        // "05", and "1990-5-12" gives "5-", which becomes "5". A six-character value such as
        // "199005" instead takes indexes 4–5, giving "05".
        if (!StringUtils.isEmpty(birthday) && birthday.length() >= 6) {
            String year = birthday.substring(0, 4);
            PreferencesUtils.putString(this, "year", year);

            if (!StringUtils.isEmpty(birthday) && birthday.length() >= 7) {
                PreferencesUtils.putString(this, "month", birthday.substring(5, 7).replaceAll("\\D", ""));
            } else {
                PreferencesUtils.putString(this, "month", birthday.substring(4, 6));
            }
        }
    }

    /**
     * Reads the access token from the application singleton, so the caller must have called
     * setAccessToken first.
     */
    private void login9kacha(String userId) {
        GradeApi.kachaSendUserLogin(this, GradewineApplication.getInstance().getAccessToken(), userId);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg, int callbackType, Object tag) {
        super.onFailure(error, msg, callbackType, tag);
        // Each login-related request type shows the network error and closes the dialog. Other
        // types, such as UC_CAPTCHA, get only the base class handling.
        switch (callbackType) {
            case ApiInt.KACHA_LOGIN:
            case ApiInt.UHOME_LOGIN:
                ToastUtils.show(this, R.string.net_err);
                dismissProgressDialog();
                break;
            case ApiInt.USER_INFO:
                ToastUtils.show(this, R.string.net_err);
                dismissProgressDialog();
                break;

            case ApiInt.THIRD_LOGIN:
                ToastUtils.show(this, R.string.net_err);
                dismissProgressDialog();
                break;
            case ApiInt.UC_LOGIN:
            case ApiInt.UC_USER_INFO:
                ToastUtils.show(this, R.string.net_err);
                dismissProgressDialog();
                break;
        }

    }

    private void umSocialLogin(SHARE_MEDIA type) {
        // Drops a still-valid stored authorization for the platform, so the OAuth request below
        // starts a fresh authorization instead of reusing the cached one.
        if (OauthHelper.isAuthenticatedAndTokenNotExpired(mActivityInstance, type)) {
            OauthHelper.remove(mActivityInstance, type);
        }
        requestOauth(type);
    }

    private void requestOauth(SHARE_MEDIA type) {
        // mControllerLogin comes from BaseActivity. Error and cancel both close the dialog, and
        // error also shows the network message.
        mControllerLogin.doOauthVerify(this, type, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                dismissProgressDialog();
                ToastUtils.show(LoginActivity.this, R.string.net_err);
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // The WeChat and QQ tokens and uids are also saved to preferences. The final else
                // covers Weibo and only fills the fields, which getOauthInfo reads after this.
                if (mLoginType == BuildConfig.LOGIN_TYPE_WX) {
                    WxAccessToken = value.getString("access_token");
                    WxRefreshToken = value.getString("refresh_token");
                    wxUid = value.getString("uid");
                    PreferencesUtils.putString(LoginActivity.this, "wxaccesstoken", WxAccessToken);
                    PreferencesUtils.putString(LoginActivity.this, "wxuid", wxUid);
                } else if (mLoginType == BuildConfig.LOGIN_TYPE_QQ) {
                    qqAccessToken = value.getString("access_token");
                    qqUid = value.getString("uid");

                    PreferencesUtils.putString(LoginActivity.this, "qqaccesstoken", qqAccessToken);
                    PreferencesUtils.putString(LoginActivity.this, "qquid", qqUid);
                } else {
                    wbUid = value.getString("uid");
                    wbAccessToken = value.getString("access_token");
                }
                getOauthInfo(type);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                dismissProgressDialog();
            }
        });
    }

    private void getOauthInfo(SHARE_MEDIA mediaType) {


        // onStart shows the "logging in" dialog, which the later login replies dismiss. The login
        // request is sent only when status is 200 and info is non-null; otherwise the dialog
        // closes with a failure message.
        mControllerLogin.getPlatformInfo(this, mediaType, new com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.login_toast);//	登录中
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if (status == 200 && info != null) {
                    StringBuilder sb = new StringBuilder();
                    if (mLoginType == BuildConfig.LOGIN_TYPE_WX) {//如果第三方登录的是微信所走的接口
                        // For the new API, the tag, id, token and extra are stored on the callback
                        // before the request. This lets onPhoneLoginError pass them to
                        // BindPhoneActivity if the server reports an unlinked account.
                        if (BuildConfig.isNewLoginApi) {
                            mSocialLoginCallback.setTag("wechat");
                            mSocialLoginCallback.setScoial_id(wxUid);
                            mSocialLoginCallback.setSocial_token(WxAccessToken);
                            mSocialLoginCallback.setSocial_extra("");
                            GradeApi.xutils3RefreshSocialLogin("wechat", wxUid, WxAccessToken, "", mSocialLoginCallback);

                        } else {
                            GradeApi.sendthirdUserLogin(LoginActivity.this, wxUid, 2, "WX_APP_ID", WxAccessToken, 1);
                        }


                    } else if (mLoginType == BuildConfig.LOGIN_TYPE_QQ) {//如果第三方登录的QQ所走的接口

                        if (BuildConfig.isNewLoginApi) {
                            mSocialLoginCallback.setTag("qq");
                            mSocialLoginCallback.setScoial_id(qqUid);
                            mSocialLoginCallback.setSocial_token(qqAccessToken);
                            // QQ is the only platform whose extra value is non-empty; it passes
                            // BaseActivity's QQ app key.
                            mSocialLoginCallback.setSocial_extra(BaseActivity.mQQApp_key);
                            GradeApi.xutils3RefreshSocialLogin("qq", qqUid, qqAccessToken, BaseActivity.mQQApp_key, mSocialLoginCallback);
                        } else {
                            GradeApi.sendthirdUserLogin(LoginActivity.this, qqUid, 1, "QQ_APP_ID", qqAccessToken, 1);

                        }

                    } else if (mLoginType == BuildConfig.LOGIN_TYPE_SINA) {//如果第三方登录的微博所走的接口
                        // Runs only when requestOauth has already filled the wbUid field. The uid
                        // and token are then read from info into locals that shadow the fields,
                        // and info must contain both keys.
                        if (wbUid != null && !wbUid.equals("")) {
                            String wbUid = info.get("uid").toString();
                            String wbAccessToken = info.get("access_token").toString();

                            if (BuildConfig.isNewLoginApi) {
                                mSocialLoginCallback.setTag("weibo");
                                mSocialLoginCallback.setScoial_id(wbUid);
                                mSocialLoginCallback.setSocial_token(wbAccessToken);
                                mSocialLoginCallback.setSocial_extra("");
                                GradeApi.xutils3RefreshSocialLogin("weibo", wbUid, wbAccessToken, "", mSocialLoginCallback);
                            } else {
                                GradeApi.sendthirdUserLogin(LoginActivity.this, wbUid, 3, null, wbAccessToken, 1);
                            }


                        }
                    }
                    // Clears the saved password so the phone form does not prefill a password
                    // after a social login.
                    PreferencesUtils.putString(mActivityInstance, "user_pass", "");// 清空本地保存的密码

                    // Copies the profile into preferences using both the WeChat-style keys
                    // (nickname, sex, headimgurl) and the Weibo-style keys (screen_name, gender,
                    // profile_image_url), whichever info contains. The uid and access_token keys
                    // overwrite the Weibo fields and are saved for any platform. The loop runs
                    // after the request has been sent, so these values only affect later logins.
                    for (String key : info.keySet()) {
                        sb.append(key + "=" + info.get(key).toString() + "\r\n");
                        if (key.equals("nickname")) {
                            PreferencesUtils.putString(LoginActivity.this, "nickname", info.get(key).toString());
                        } else if (key.equals("sex")) {
                            PreferencesUtils.putString(LoginActivity.this, "gender", info.get(key).toString());
                        } else if (key.equals("headimgurl")) {
                            PreferencesUtils.putString(LoginActivity.this, "avatarurl", info.get(key).toString());
                        }

                        if (key.equals("uid")) {
                            wbUid = info.get("uid").toString();
                        } else if (key.equals("access_token")) {
                            wbAccessToken = info.get("access_token").toString();
                            PreferencesUtils.putString(LoginActivity.this, "wbaccesstoken", wbAccessToken);//保存第三方登录用的access_token
                        }

                        if (key.equals("screen_name")) {
                            PreferencesUtils.putString(LoginActivity.this, "nickname", info.get(key).toString());
                        } else if (key.equals("gender")) {
                            PreferencesUtils.putString(LoginActivity.this, "gender", info.get(key).toString());
                        } else if (key.equals("profile_image_url")) {
                            PreferencesUtils.putString(LoginActivity.this, "avatarurl", info.get(key).toString());
                        } else if (key.equals("uid")) {
                            wbUid = info.get("uid").toString();
                            PreferencesUtils.putString(LoginActivity.this, "wbuid", wbUid);//保存第三方登录用的uid
                        }

                        sb.append(key + "=" + info.get(key).toString() + "\r\n");
                    }
                } else {
                    dismissDialogWithFailure(R.string.get_userinfo_fail);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes any dialog first, whatever the result.
        dismissProgressDialog();
        if (resultCode == RESULT_OK) {
            // A successful bind returns login JSON under LOGIN_SUCCESS_RESULT. That JSON goes
            // through the normal success handling, and the method returns before super is called.
            if (requestCode == BIND_PHONE) {
                onLoginRequestSuccess(data.getStringExtra(LOGIN_SUCCESS_RESULT));
                dismissProgressDialog();
                return;
            }
            // Passes the result to the Umeng SSO handler registered for this request code, if any,
            // so a platform's single sign-on can finish.
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

            //      友盟获取用户信息
            mController.getPlatformInfo(this, SHARE_MEDIA.SINA, new com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {
                    if (status == 200 && info != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = info.keySet();

                        Log.d("TestData", sb.toString());
                    } else {
                        Log.d("TestData", "发生错误：" + status);
                    }
                }
            });

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 推送工具  将本地的token传给服务器  暂时没有在这调用
     */
    public void sendXGToken() {
        // Sends this device's push token, the same call the USER_INFO branch makes after login.
        GradeApi.sendXgToken(this, XGPushConfig.getToken(getApplicationContext()));
    }

    @Bind(R.id.iv_btn_login_to_haier)
    ImageView mIvBtnLoginToHaier;
    @Bind(R.id.iv_btn_login_to_casarte)
    ImageView mIvBtnLoginToCasarte;
    /**
     * Filled by requestOauth's onComplete for the chosen platform and read by getOauthInfo. The
     * Weibo pair is also rewritten inside getOauthInfo's loop.
     */
    private String WxAccessToken;
    private String WxRefreshToken;
    private String qqAccessToken;
    private String wbAccessToken;
    private String wxUid;
    private String qqUid;
    private String wbUid;
    @Bind(R.id.tv_ver_code_header_line)
    TextView mTvVerCodeHeaderLine;
    @Bind(R.id.register_code)
    TextView mRegisterCode;
    @Bind(R.id.login_edit_ver_code)
    EditText mLoginEditVerCode;
    @Bind(R.id.login_iv_ver_code)
    ImageView mLoginIvVerCode;
    @Bind(R.id.rl_ver_code_layout)
    RelativeLayout mRlVerCodeLayout;
    @Bind(R.id.space_hide_when_show_ver_code)
    Space mSpaceHideWhenShowVerCode;
    private UserInformationBean userInformationBean;
    /**
     * Request code for BindPhoneActivity, compared in onActivityResult.
     */
    public static final int BIND_PHONE = 138;//绑定手机的请求码

    /**
     * A black color filter marks the chosen button, and the other button is cleared to
     * transparent. For example, false darkens mIvBtnLoginToCasarte and clears mIvBtnLoginToHaier.
     * The app-level token is then fetched again for the new destination.
     */
    private void loginToHaier(boolean isHaier) {
        mIvBtnLoginToHaier.setColorFilter(isHaier ? Color.BLACK : Color.TRANSPARENT);
        mIvBtnLoginToCasarte.setColorFilter(isHaier ? Color.TRANSPARENT : Color.BLACK);
        BaseHttp.changeLoginDest(isHaier);
        refreshAppAccess_token();
    }

    public void refreshAppAccess_token() {
        // Only a non-empty body is parsed and stored in the application. A failure or an empty
        // body leaves the previously stored token bean unchanged.
        GradeApi.getAppAccess_token(new SimpleCallback() {
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s, int requestCode, Object tag) {
                super.onFailure(e, s, requestCode, tag);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object tag) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    AppLogger.e("获取应用级access_token成功");
                    AppAccessTokenBean appAccessTokenBean = JSONUtils.toBean(responseInfo.result, AppAccessTokenBean.class);
                    GradewineApplication.getInstance().setAppAccessTokenBean(appAccessTokenBean);
                }
            }
        });
    }
}
