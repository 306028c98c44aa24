/*
 * Registration screen that checks a phone number and password locally, asks the server whether the
 * number is free, and then either requests an SMS activation code or submits the registration.
 * Views come from two injectors: xUtils @ViewInject fields and ButterKnife @Bind fields, both
 * filled in onCreate before initView wires the listeners. Each button click runs
 * checkoutUsernameAndPsw, which copies phone, password and code into fields that the later
 * asynchronous callbacks read. Replies arrive either through per-request Xutil3HttpCallback
 * objects or through the inherited onSuccess/onFailure, keyed by request type. A shared Handler
 * hides the password error after two seconds and drives the code button's countdown.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.GradeBean;
import com.telravan.haier.gradewine.bean.RequestVerificationCodeBean;
import com.telravan.haier.gradewine.bean.UserCenterLoginBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.privacy.PrivacyDialogUtil;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.JSONUtils;
import com.telravan.haier.gradewine.util.PwdCheckUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.header_title)
    private TextView mHeader_title;

    @ViewInject(R.id.register_name)
    private EditText mRegister_name;

    @ViewInject(R.id.register_pass)
    private EditText mRegister_pass;

    @ViewInject(R.id.register_btn)
    private MyButton mRegister_btn;

    @ViewInject(R.id.look_icon)
    private ImageView mLook_icon;

    @ViewInject(R.id.register_err)
    private LinearLayout register_err;

    @ViewInject(R.id.clean_icon)
    private ImageView mClean_icon;

    @ViewInject(R.id.register_checkbox)
    private CheckBox mRegister_checkbox;//用户协议勾选框

    @ViewInject(R.id.useragreemet)
    private TextView mUseragreemet;

    @ViewInject(value = R.id.register_phone_clean)
    private ImageView register_phone_clean;

    /**
     * Package-private rather than private so RegisterActivity$$ViewBinder can assign them during
     * ButterKnife.bind.
     */
    @Bind(R.id.register_edit_verification)
    EditText mRegisterEditVerification;
    @Bind(R.id.tv_btn_get_verification)
    TextView mTvBtnGetVerification;

    /**
     * Request code for the user agreement page; onActivityResult checks the box when that page
     * returns RESULT_OK.
     */
    private int USERAGREE = 201;
    /**
     * Written only by the checkbox listener, so it mirrors the box state.
     */
    private boolean isCheck = false;//用户协议勾选 false没勾选 true已勾选

    private boolean isHidden = true;//控制密码是否可见

    /**
     * Action types passed to userNameUseable, choosing between submitting the registration and
     * requesting an SMS code.
     */
    public static final int ACTION_REGISTER = 0;
    public static final int ACTION_GET_VERIFICATION = 1;
    /**
     * Handler message value for one countdown tick; message 0 hides the password error instead.
     */
    private static final int HANDLER_ACTION_BTN_DELAY = 1;
    /**
     * Request code for the activation page opened by gotoActivate; a RESULT_OK reply from it
     * closes this screen.
     */
    public int requestCode = 1;
    /**
     * Inputs captured by checkoutUsernameAndPsw at click time and read later by the network
     * callbacks and gotoActivate.
     */
    private String phone;
    private String mPass;
    private String mVerCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Both injectors must run before initView, which uses fields from each of them.
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mHeader_title.setText(R.string.registers);
        mRegister_name.setOnClickListener(this);
        mRegister_pass.setOnClickListener(this);
        mRegister_btn.setOnClickListener(this);
        mLook_icon.setOnClickListener(this);
        mClean_icon.setOnClickListener(this);
        mTvBtnGetVerification.setOnClickListener(this);
        mUseragreemet.setOnClickListener(this);
        register_phone_clean.setOnClickListener(this);
        OnFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the privacy workflow starts again whenever the screen returns
        // to the foreground.
        PrivacyDialogUtil.getInstance().startPrivacyWorkflow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown and error-hiding messages so they cannot touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        PrivacyDialogUtil.getInstance().releaseDialog();
    }

    /**
     * Installs listeners that keep the helper icons and the register button in step with the
     * user's input.
     */
    private void OnFocus() {
        //这个监听，得到编辑框里输入的值，判断输入框触发事件
        mRegister_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear and show-password icons appear only while the password has at least
                // one character.
                if (s.toString().length() > 0) {
                    mClean_icon.setVisibility(View.VISIBLE);
                    mLook_icon.setVisibility(View.VISIBLE);
                } else {
                    mClean_icon.setVisibility(View.GONE);
                    mLook_icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRegister_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    register_phone_clean.setVisibility(View.VISIBLE);
                } else {
                    register_phone_clean.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The register button is enabled only while the agreement box is checked, including when
        // onActivityResult checks it in code.
        mRegister_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                if (isChecked) {
                    mRegister_btn.setEnabled(true);
                } else {
                    mRegister_btn.setEnabled(false);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_phone_clean:
                mRegister_name.setText("");
                break;
            case R.id.clean_icon:
//                清空输入框样式
                mRegister_pass.setText("");

                break;
            case R.id.look_icon:
                // isHidden true means the password is masked, so a tap reveals it with
                // HideReturnsTransformationMethod and swaps the icon; the flag is flipped
                // afterwards.
                if (isHidden) {
                    // 设置EditText文本为可见的
                    mRegister_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mLook_icon.setBackgroundResource(R.drawable.look_icon_sel);
                } else {
                    // 设置EditText文本为隐藏的
                    mRegister_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mLook_icon.setBackgroundResource(R.drawable.look_icon_nor);
                }
                isHidden = !isHidden;
                mRegister_pass.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = mRegister_pass.getText();
                // Selection.setSelection needs Spannable text; otherwise the cursor is left where
                // it is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_btn_get_verification:
                // 用户名和密码合规性校验，合规则检查账号后获取激活码
                if (!checkoutUsernameAndPsw()) {
                    showProgressDialog();
                    // First asks the server whether the phone number is free; the JSON's available
                    // flag chooses between requesting a code and the account-taken toast.
                    GradeApi.xutils3CheckoutUserName(phone, new Xutil3HttpCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                dismissProgressDialog();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject != null) {
                                    boolean available = jsonObject.getBoolean("available");
                                    if (available) {
                                        userNameUseable(ACTION_GET_VERIFICATION);
                                    } else {
                                        userNameUnuseable(ACTION_GET_VERIFICATION);
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON or lacks the available field is treated
                                // as if the number were taken.
                                e.printStackTrace();
                                userNameUnuseable(ACTION_GET_VERIFICATION);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            onRequestErr(ex);
                        }
                    });
                }
                break;

            // 检查账号是否有效
            case R.id.register_btn:
                // 用户名和密码合规性校验，合规则提交注册申请
                if (!checkoutUsernameAndPsw()) {
                    showProgressDialog();
                    // Same availability check as the code button, but a free number leads to the
                    // registration request instead.
                    GradeApi.xutils3CheckoutUserName(phone, new Xutil3HttpCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                dismissProgressDialog();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject != null) {
                                    boolean available = jsonObject.getBoolean("available");
                                    if (available) {
                                        userNameUseable(ACTION_REGISTER);
                                    } else {
                                        userNameUnuseable(ACTION_REGISTER);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                userNameUnuseable(ACTION_REGISTER);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            onRequestErr(ex);
                        }
                    });
                }
                break;

            // 查看用户协议
            case R.id.useragreemet:
                startActivityForResult(new Intent(this, UserAgreementActivity.class), USERAGREE);

                break;

            default:
                break;
        }
    }

    /**
     * Shared error path for the availability and registration requests; it dismisses the progress
     * dialog before anything else.
     */
    private void onRequestErr(Throwable ex) {
        dismissProgressDialog();
        // Only an HttpException carries a server body to parse; any other throwable shows the
        // generic failure toast.
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            String result = httpEx.getResult();
            UserCenterLoginBean regBean = AppUtil.fromJson(result, UserCenterLoginBean.class);
            // If the body does not parse to a bean, or either error field is empty, no message is
            // shown.
            if (regBean != null) {
                String error = regBean.getError();
                String error_description = regBean.getError_description();
                if (!TextUtils.isEmpty(error) && !TextUtils.isEmpty(error_description)) {
                    // Both code-related errors are replaced by one fixed message asking the user
                    // to fetch a new activation code; other error codes keep the server's
                    // description.
                    switch (error) {
                        case "verification_code_not_match":
                        case "verification_code_expired":
//                            激活码错误,激活码过期
                            error_description = "短信激活码有误，请重新获取激活码";
                            break;

                    }
                    // The description is shown only when StringUtils.isContainChinese accepts it;
                    // other text is dropped without a toast.
                    if (StringUtils.isContainChinese(error_description)) {
                        ToastUtils.show(mActivityInstance, error_description);
                    }
                }

            }
        } else {
            ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
        }
    }

    /**
     * 检查用户名和密码合规性，不合规则提示相应信息，合规不提示
     *
     * @return 不合规true 合规false
     */
    private boolean checkoutUsernameAndPsw() {
        // All three inputs are stored even when validation fails, so a later callback sees the
        // latest click's values.
        phone = mRegister_name.getText().toString();
        mPass = mRegister_pass.getText().toString();
        mVerCode = mRegisterEditVerification.getText().toString();
        if (!StringUtils.checkPhoneNumber(phone)) {
            ToastUtils.show(this, "手机号码错误");
            return true;
        } else {
            //校验密码
            boolean hasErr = false;
            // A password shorter than 6 characters fails before PwdCheckUtil.isContainAll is
            // called; a longer one must also pass that check to return false.
            if (mPass.length() < 6 || !PwdCheckUtil.isContainAll(mPass)) {
                hasErr = true;
            } else {
                return false;
            }
            if (hasErr) {
                // 显示密码错误的提示，2秒后隐藏
                register_err.setVisibility(View.VISIBLE);
                // Message 0 reaches the handler after 2000 ms and hides register_err again.
                handler.sendEmptyMessageDelayed(0, 2000);
            }
            return true;
        }
    }

    // 用户名不可用
    private void userNameUnuseable(int actionType) {
        // actionType is not used; every caller gets the same account-taken toast.
        dismissProgressDialog();
        ToastUtils.show(mActivityInstance, "账号已占用");
    }

    // 用户名可用，请求正式注册
    private void userNameUseable(int actionType) {
        // onRegSuccess or onRequestErr dismisses this dialog for registration; onSuccess dismisses
        // it for any reply type it receives.
        showProgressDialog();
        switch (actionType) {
            case ACTION_REGISTER:
                //提交注册请求
                GradeApi.xutils3RegistByPhoneNum(phone, mPass, mVerCode, new Xutil3HttpCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        onRegSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        onRequestErr(ex);
                    }
                });
                break;
            case ACTION_GET_VERIFICATION:
                //发送获取验证码请求
                requestVerificationCode(phone);
                break;
            default:
                break;
        }
    }

    private void requestVerificationCode(String phone) {
        // onSuccess and onFailure below have ApiInt.UC_SMS_CODE branches for handling a code
        // reply.
        GradeApi.requestVerificationCode(mActivityInstance, phone);
    }

    /**
     * 激活页返回时关闭本页，用户协议页返回时勾选协议
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功关闭掉
        if (RESULT_OK == resultCode && requestCode == this.requestCode) {
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == USERAGREE) {
            // Checking the box fires its listener, which enables the register button.
            mRegister_checkbox.setChecked(true);
        }
    }

    /**
     * Inherited callback dispatched by request type; the progress dialog is dismissed for every
     * type before branching.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int type, Object obj) {
        super.onSuccess(responseInfo, type, obj);
        dismissProgressDialog();
        switch (type) {
            case 10002:
                dismissProgressDialog();
                if (responseInfo.result == null) {
                    return;
                }

                GradeBean usernameAllow = AppUtil.fromJson(responseInfo.result, GradeBean.class);
                // Both branches open the activation page; a code other than "00000" only adds a
                // toast with the server's retInfo first.
                if (usernameAllow.getRetCode().equals("00000")) {// 用户名可用
                    gotoActivate();
                } else {
                    ToastUtils.show(this, usernameAllow.getRetInfo());
                    gotoActivate();
                }
                break;
            case ApiInt.UC_REGISTER:
                onRegSuccess(responseInfo.result);

                break;
            case ApiInt.UC_SMS_CODE:
                RequestVerificationCodeBean codeBean = JSONUtils.toBean(responseInfo.result, RequestVerificationCodeBean.class);
                // A reply that does not parse to a bean shows the generic retry toast.
                if (codeBean != null) {
                    if (codeBean.isSuccess()) {
                        ToastUtils.show(mActivityInstance, "激活码短信已发送，请查收");
                        // Success starts the code-button countdown from the server-supplied delay
                        // in seconds.
                        resetDelay(codeBean.getDelay());
                    } else {
                        String error = codeBean.getError();
                        int delay = codeBean.getDelay();
                        if (error != null) {
                            switch (error) {
                                case "phone_number_occupied":
                                    userNameUnuseable(ACTION_GET_VERIFICATION);
                                    break;
                                // Reports the server's remaining wait; for example, delay 30 gives
                                // a toast asking the user to retry in 30 seconds.
                                case "too.often":
                                    ToastUtils.show(mActivityInstance, "请在" + delay + "秒后重试");
                                    break;
                                // Any other error code, or a null one, shows nothing.
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    ToastUtils.show(mActivityInstance, "获取失败，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides the outcome from a registration reply body; used by both the per-request callback
     * and the ApiInt.UC_REGISTER branch of onSuccess.
     */
    private void onRegSuccess(String result) {
        dismissProgressDialog();
        RequestVerificationCodeBean regBean = JSONUtils.toBean(result, RequestVerificationCodeBean.class);
        if (regBean != null) {
            if (regBean.isSuccess()) {
                //注册成功，发送一个注册成功消息
                AppMsgEvent.ON_REGIST_SUCCESS.setStringVar(phone);
                EventBus.getDefault().post(AppMsgEvent.ON_REGIST_SUCCESS);
                finish();
            } else {
                String error = regBean.getError();
                AppLogger.e("注册失败：" + error);
                // An occupied number produces its own message; any other error shows the generic failure toast.
                if (error != null) {
                    switch (error) {
                        case "phone_number_occupied":
                            userNameUnuseable(ACTION_GET_VERIFICATION);
                            break;
                        default:
                            ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
                            break;
                    }
                } else {
                    ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
                }
            }
        } else {
            ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
        }
    }

    /**
     * Blocks further taps and sends the first tick at once; the handler restores the button when
     * time drops below zero.
     */
    private void resetDelay(int delay) {
        mTvBtnGetVerification.setClickable(false);
        time = delay;
        handler.sendEmptyMessage(HANDLER_ACTION_BTN_DELAY);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg, int type, Object obj) {
        super.onFailure(error, msg, type, obj);
        // Maps each known request type to a failure toast; other types show nothing.
        switch (type) {
            case 10002:
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.UC_REGISTER:
                ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
                break;
            case ApiInt.UC_SMS_CODE:
                ToastUtils.show(this, R.string.net_err);
            default:
                break;
        }
    }

    private void gotoActivate() {
        // The activation page receives the number under extra_phone; starting it with requestCode
        // lets onActivityResult close this screen on RESULT_OK.
        Intent mIntent = new Intent(this, PhoneActivateActivity.class);
        mIntent.putExtra("extra_phone", phone);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * 初始化获取激活码按钮的状态
     */
    private void initDelayBtn() {
        // Restores the button after the countdown so a new code can be requested.
        mTvBtnGetVerification.setClickable(true);
        mTvBtnGetVerification.setText("获取激活码");
    }

    /**
     * Seconds left on the code-button countdown; set by resetDelay and decremented by the handler.
     */
    private int time;
    /**
     * 界面更新，隐藏用户密码错误的提示语，以及获取激活码按钮的倒计时
     */
    Handler handler = new Handler() {

        // The switch runs after the default dispatch, so it sees every message sent to this
        // handler.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    register_err.setVisibility(View.GONE);
                    break;
                case HANDLER_ACTION_BTN_DELAY:
                    // The value is decremented before it is shown: with delay 3 the button shows
                    // 2, 1 and 0 seconds, one second apart, then time reaches -1 and initDelayBtn
                    // replaces the text.
                    mTvBtnGetVerification.setText(--time + "秒");
                    if (time < 0) {
                        initDelayBtn();
                    } else {
                        handler.sendEmptyMessageDelayed(HANDLER_ACTION_BTN_DELAY, 1000);
                    }
                    break;

                default:
                    break;
            }
        }

    };

}
