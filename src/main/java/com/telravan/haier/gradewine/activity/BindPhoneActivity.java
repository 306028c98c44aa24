/*
 * Screen that links a social-login account to a phone number. The social type, id, token and extra
 * arrive as intent extras from createIntent; the user then enters a phone number and an SMS code,
 * and the bind request returns the login result to the caller. Code requests go through GradeApi,
 * and their replies come back in onSuccess or onFailure, keyed by request code. A successful code
 * request starts a per-second countdown on the get-code button, driven by handler. The bind button
 * stays disabled until the agreement checkbox is ticked, and phone and mVerCode are only filled
 * when checkoutUsernameAndPsw runs.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.telravan.haier.gradewine.privacy.PrivacyDialog;
import com.telravan.haier.gradewine.privacy.PrivacyDialogUtil;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.JSONUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;
import com.telravan.haier.gradewine.view.MyButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;

/**
 * 绑定手机号
 *
 */
public class BindPhoneActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.header_title)
    private TextView mHeader_title;
    @ViewInject(R.id.register_name)
    private EditText mRegister_name;
    /**
     * Kept package-private because the generated ViewBinder assigns this field directly from the
     * same package.
     */
    @Bind(R.id.register_edit_verification)
    EditText mRegisterEditVerification;
    @ViewInject(R.id.register_pass)
    private EditText mRegister_pass;
    @ViewInject(R.id.register_err)
    private LinearLayout register_err;
    @ViewInject(R.id.register_btn)
    private MyButton mRegister_btn;
    @ViewInject(R.id.clean_icon)
    private ImageView mClean_icon;
    @ViewInject(R.id.look_icon)
    private ImageView mLook_icon;
    @ViewInject(R.id.register_phone_clean)
    private ImageView register_phone_clean;
    @Bind(R.id.tv_btn_get_verification)
    TextView mTvBtnGetVerification;
    @ViewInject(R.id.register_checkbox)
    private CheckBox mRegister_checkbox;

    private String mPass;
    private PrivacyDialog mPrivacyDialog;

    /**
     * Seconds left on the get-code countdown: resetDelay sets it, and each handler tick decrements
     * it before showing it.
     */
    private int time;
    private static final int HANDLER_ACTION_BTN_DELAY = 1;
    /**
     * 是否阅读并同意用户协议
     */
    @ViewInject(R.id.useragreemet)
    private TextView mUseragreemet;
    /**
     * Request code for the agreement screen; an OK result carrying it ticks the checkbox in
     * onActivityResult.
     */
    private int USERAGREE = 201;

    private boolean isCheck = false;

    private String social_type;
    private String scoial_id;
    private String social_token;
    private String social_extra;
    /**
     * Intent extra keys shared by createIntent and initView; both sides must use these same
     * constants for the values to round-trip.
     */
    public static String TAG_SOCIAL_TYPE = "tag_social_type";
    public static String TAG_SCOIAL_ID = "tag_scoial_id";
    public static String TAG_SOCIAL_TOKEN = "tag_social_token";
    public static String TAG_SOCIAL_EXTRA = "tag_social_extra";

    /**
     * Callback for the bind request sent from the register button; it closes the progress dialog
     * on both paths, and on success it ends the activity.
     */
    private Xutil3HttpCallback<String> mCallback = new Xutil3HttpCallback<String>() {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();

            // The raw login response goes back under login_success_result, with RESULT_OK as
            // LoginActivity's BIND_PHONE result check expects.
            Intent intent = new Intent();
            intent.putExtra("login_success_result", result);
            setResult(RESULT_OK, intent);

            finish();
        }

        // Only an HttpException carries a server body that can be mapped to a message. Any other
        // failure closes the progress dialog and shows the network error message.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dismissProgressDialog();
            if (ex instanceof HttpException) { // 网络错误
                HttpException httpEx = (HttpException) ex;
                String result = httpEx.getResult();
                onPhoneLoginError(result);
            } else {
                ToastUtils.show(BindPhoneActivity.this, R.string.net_err);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // Both injectors run after setContentView so the ids resolve, and before initView, which
        // dereferences the injected fields straight away.
        ButterKnife.bind(this);
        ViewUtils.inject(this);

        initView();
    }

    /**
     * Packs the four social-login values under the TAG_ keys that initView reads back. A null
     * value comes back as null and is passed unchanged to the bind request.
     */
    public static Intent createIntent(Context context, String type, String id , String token , String extra ) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(TAG_SOCIAL_TYPE, type);
        intent.putExtra(TAG_SCOIAL_ID, id);
        intent.putExtra(TAG_SOCIAL_TOKEN, token);
        intent.putExtra(TAG_SOCIAL_EXTRA, extra);
        return intent;
    }

    private void initView() {
        social_type = getIntent().getStringExtra(TAG_SOCIAL_TYPE);
        scoial_id = getIntent().getStringExtra(TAG_SCOIAL_ID);
        social_token = getIntent().getStringExtra(TAG_SOCIAL_TOKEN);
        social_extra = getIntent().getStringExtra(TAG_SOCIAL_EXTRA);

        mHeader_title.setText("绑定手机号");
        mRegister_name.setOnClickListener(this);
        mRegister_pass.setOnClickListener(this);
        mRegister_btn.setOnClickListener(this);

        mLook_icon.setVisibility(View.VISIBLE);
        mLook_icon.setOnClickListener(this);
        mClean_icon.setOnClickListener(this);
        mTvBtnGetVerification.setOnClickListener(this);

        mUseragreemet.setOnClickListener(this);
        // Starts disabled; only the checkbox listener set up in OnFocus turns it on, so binding
        // requires the agreement to be checked.
        mRegister_btn.setEnabled(false);

        register_phone_clean.setOnClickListener(this);
        OnFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the privacy workflow each time the screen resumes, not only on first creation.
        PrivacyDialogUtil.getInstance().startPrivacyWorkflow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler does not touch the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        PrivacyDialogUtil.getInstance().releaseDialog();
    }

    private void OnFocus() {
        mRegister_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the password clear icon only while the field has text, and hides it again
                // when the field becomes empty.
                if (s.toString().length() > 0) {
                    mClean_icon.setVisibility(View.VISIBLE);
                } else {
                    mClean_icon.setVisibility(View.GONE);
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same rule for the phone field: its clear icon shows only while something is
                // typed.
                if (s.toString().length() > 0) {
                    register_phone_clean.setVisibility(View.VISIBLE);
                } else {
                    register_phone_clean.setVisibility(View.GONE);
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

        mRegister_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isCheck = isChecked;
                // Enables the bind button exactly when the box is checked, including when
                // onActivityResult checks it from code.
                mRegister_btn.setEnabled(isChecked);
            }
        });

    }

    /**
     * True while the password is masked; the look_icon click swaps the transformation first and
     * then flips this flag.
     */
    private boolean isHidden = true;

    /**
     * Request code for the activation screen started by gotoActivate; an OK result with it also
     * finishes this activity.
     */
    public int requestCode = 0x0001;

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_icon:
                mRegister_pass.setText("");
                break;

            case R.id.look_icon:
                // While masked, the field switches to plain text with the selected icon; otherwise
                // it goes back to dots with the normal icon.
                if (isHidden) {
                    mRegister_pass
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    mLook_icon.setBackgroundResource(R.drawable.look_icon_sel);

                } else {
                    mRegister_pass
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    mLook_icon.setBackgroundResource(R.drawable.look_icon_nor);

                }

                isHidden = !isHidden;

                mRegister_pass.postInvalidate();

                // Puts the cursor after the last character again once the text is shown in its new
                // form.
                CharSequence text = mRegister_pass.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }

                break;

            case R.id.register_btn: {
                // checkoutUsernameAndPsw returns true for a bad phone number, after showing its
                // own message. It also stores phone and mVerCode, which the check below and the
                // bind request read.
                if (checkoutUsernameAndPsw())
                    return;
                // Only emptiness of the code is checked here; any format check is left to the
                // server.
                if (TextUtils.isEmpty(mVerCode)){
                    ToastUtils.show(mActivityInstance, "请输入正确的激活码");
                    return;
                }
                // mCallback closes this dialog on both success and error.
                showProgressDialog();

                //用户绑定
                GradeApi.xutils3BindSocialLogin(social_type, scoial_id, social_token, social_extra, phone, mVerCode, mCallback);
                break;
            }

            case R.id.register_phone_clean:
                mRegister_name.setText("");
                break;
            case R.id.tv_btn_get_verification:
                // Runs the phone check first so that phone holds the current input before the code
                // request reads it.
                if (checkoutUsernameAndPsw())
                    return;
                // Goes through userNameUseable with ACTION_GET_VERIFICATION, which calls
                // requestVerificationCode with the stored phone.
                userNameUseable(ACTION_GET_VERIFICATION);
                break;

            case R.id.useragreemet:
                // The outcome returns under USERAGREE in onActivityResult, where OK ticks the
                // checkbox.
                startActivityForResult(new Intent(this,
                        UserAgreementActivity.class), USERAGREE);
                break;

            default:
                break;
        }
    }


    /**
     * Maps the server's error key to a Chinese message: three cases get fixed texts, while
     * social_connection_null and unknown keys keep the server's own description. A null error is
     * turned into an empty string because switching on a null String throws NullPointerException.
     */
    private void onPhoneLoginError(String result) {
        dismissProgressDialog();
        UserCenterLoginBean bean = AppUtil.fromJson(result, UserCenterLoginBean.class);
        if (bean != null) {
            String error = bean.getError();
            String error_description = bean.getError_description();
            switch (error == null ? "" : error) {
                case "uhome_equipment_move_failed":
                    error_description = "此手机号已被使用";

                    break;
                case "bad_credentials":
                    error_description = "密码或验证码不正确";
                    break;
                case "username_not_found":
                case "server_error":
                    error_description = "您的手机号码还未注册";
                    break;
                case "social_connection_null":
                    break;

            }

            // Shows a toast only when the error and the description are both non-empty and the
            // description contains Chinese. For example, bad_credentials shows 密码或验证码不正确, while an
            // unknown key with an English description shows nothing; an unparsable body also shows
            // nothing.
            if (!TextUtils.isEmpty(error) && !TextUtils.isEmpty(error_description) && StringUtils.isContainChinese(error_description))
                ToastUtils.show(mActivityInstance, error_description);
        }
    }

    private String phone;
    private String mVerCode;

    /**
     * Reads both inputs into phone and mVerCode but validates only the phone. A true return means
     * stop: for example, an invalid number yields true after the 手机号码错误 toast.
     */
    private boolean checkoutUsernameAndPsw() {
        phone = mRegister_name.getText().toString();
        mVerCode = mRegisterEditVerification.getText().toString();


        if (!StringUtils.checkPhoneNumber(phone)) {
            ToastUtils.show(this, "手机号码错误");
            return true;
        }
        return false;

    }

    private void userNameUnuseable(int what) {
        ToastUtils.show(mActivityInstance, "账号已占用");
    }

    public static final int ACTION_REGISTER = 0;
    public static final int ACTION_GET_VERIFICATION = 1;

    /**
     * Dispatches on the action constant; both branches read the stored phone, so
     * checkoutUsernameAndPsw must have run first.
     */
    private void userNameUseable(int what) {
        switch (what) {
            case ACTION_GET_VERIFICATION:
                requestVerificationCode(phone);
                break;
            case ACTION_REGISTER:
                GradeApi.registByPhoneNum(mActivityInstance, phone, mPass, mVerCode);
                break;
        }


    }

    /**
     * 请求绑定手机号的验证码
     *
     * @param phone
     */
    private void requestVerificationCode(String phone) {
        // Uses the phone argument, which the click path fills from checkoutUsernameAndPsw.
        GradeApi.requestVerificationCodeForBind(mActivityInstance, phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent: OK from the activation screen closes this one, and OK
        // from the agreement screen ticks the checkbox, whose listener then enables the bind
        // button.
        if (RESULT_OK == resultCode && requestCode == this.requestCode) {
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == USERAGREE) {
            mRegister_checkbox.setChecked(true);
        }

    }


    /**
     * Replies to requests are routed here by reqCode after the base class has handled them.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int reqCode, Object userCode) {
        super.onSuccess(responseInfo, reqCode, userCode);
        switch (reqCode) {
            case ApiInt.UC_REGISTER:
                RequestVerificationCodeBean verificationCodeBean = JSONUtils.toBean(responseInfo.result, RequestVerificationCodeBean.class);
                if (verificationCodeBean != null) {
                    if (verificationCodeBean.isSuccess()) {
                        // Hands the registered phone to subscribers through the shared event
                        // object, then closes the screen.
                        AppMsgEvent.ON_REGIST_SUCCESS.setStringVar(phone);
                        EventBus.getDefault().post(AppMsgEvent.ON_REGIST_SUCCESS);
                        finish();

                    } else {
                        //注册失败的状态码
                        String err = verificationCodeBean.getError();
                        AppLogger.e("注册失败：" + err);

                        if (err != null) {
                            int case_index;
                            // Switching on hashCode narrows the choice and equals confirms it, so
                            // a different string that shares the hash still ends as -1 and does
                            // nothing.
                            switch (err.hashCode()) {
                                case -630959613:
                                    if (err.equals("phone_number_occupied"))
                                        case_index = 0; //此用户名已注册，请更换后重试
                                    else case_index = -1;
                                    break;
                                default:
                                    case_index = -1;
                                    break;
                            }

                            switch (case_index) {
                                case 0:
                                    userNameUnuseable(ACTION_GET_VERIFICATION);
                                    break;
                            }
                        }
                    }
                } else {
                    // A body that cannot be parsed gets a generic retry message.
                    ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
                }


                break;


            case ApiInt.UC_SMS_CODE:
                RequestVerificationCodeBean bean = JSONUtils.toBean(responseInfo.result, RequestVerificationCodeBean.class);
                if (bean != null) {
                    if (bean.isSuccess()) {

                        ToastUtils.show(mActivityInstance, "激活码短信已发送，请查收");
                        // The server's delay seeds the countdown; for example, a delay of 60 shows
                        // 59秒 on the first tick.
                        resetDelay(bean.getDelay());
                    } else {
                        String error = bean.getError();
                        // delay is read before the error check so the too.often message can tell
                        // the user how long to wait; for example, 30 gives 请在30秒后重试.
                        int delay = bean.getDelay();
                        if (error != null) {
                            int case_index;
                            // Same hash-then-equals pattern as above: too.often maps to index 1,
                            // phone_number_occupied to 0, and anything else to -1 with no toast.
                            switch (error.hashCode()) {
                                case 2118364620:
                                    if (error.equals("too.often"))
                                        case_index = 1;
                                    else case_index = -1;
                                    break;
                                case -630959613:
                                    if (error.equals("phone_number_occupied"))
                                        case_index = 0;
                                    else case_index = -1;
                                    break;
                                default:
                                    case_index = -1;
                                    break;
                            }

                            switch (case_index) {
                                case 0:
                                    userNameUnuseable(ACTION_GET_VERIFICATION);
                                    break;
                                case 1:
                                    ToastUtils.show(mActivityInstance, "请在" + delay + "秒后重试");
                                    break;
                            }
                        }

                    }
                } else {
                    ToastUtils.show(mActivityInstance, "获取失败，请稍后重试");

                }
                break;

            // A null body stops after the dialog is closed. Otherwise both result-code branches
            // open the activation screen, and a code other than 00000 first shows retInfo.
            case 10002:
                dismissProgressDialog();
                if (responseInfo.result == null) {
                    return;
                }

                GradeBean bean1 = AppUtil.fromJson(responseInfo.result, GradeBean.class);


                String retCode = bean1.getRetCode();
                if (retCode.equals("00000")) {
                    gotoActivate();
                } else {
                    ToastUtils.show(this, bean1.getRetInfo());
                    gotoActivate();
                }
                break;
        }
    }

    /**
     * Blocks further taps, then sends the first tick at once; the handler makes the button
     * tappable again once time drops below zero.
     */
    private void resetDelay(int delay) {
        //再修改按钮状态
        mTvBtnGetVerification.setClickable(false);

        time = delay;
        handler.sendEmptyMessage(HANDLER_ACTION_BTN_DELAY);
    }

    /**
     * Maps each failed request code to a toast; any other code gets only the base class handling.
     */
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg, int reqCode, Object userCode) {
        super.onFailure(error, msg, reqCode, userCode);

        switch (reqCode) {
            case ApiInt.UC_REGISTER:
                ToastUtils.show(mActivityInstance, "注册失败，请稍后重试");
                break;
            case ApiInt.UC_SMS_CODE:
                ToastUtils.show(this, R.string.net_err);
                break;
            case 10002:
                ToastUtils.show(this, R.string.net_err);
                break;
        }
    }

    /**
     * Starts the screen with requestCode, so its OK result finishes this one in onActivityResult;
     * the phone goes along as extra_phone.
     */
    private void gotoActivate() {
        Intent intent = new Intent(this, PhoneActivateActivity.class);
        intent.putExtra("extra_phone", phone);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Restores the label and the tapping that resetDelay blocked.
     */
    private void initDelayBtn() {
        mTvBtnGetVerification.setClickable(true);
        mTvBtnGetVerification.setText("获取激活码");
    }

    /**
     * 验证码按钮倒计时
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_ACTION_BTN_DELAY:
                    // Each tick decrements and then shows the new value, then either stops or
                    // reschedules one second later. With time = 2 it shows 1秒, 0秒, then -1秒, which
                    // initDelayBtn immediately replaces with 获取激活码, so the button unlocks after
                    // about two seconds.
                    mTvBtnGetVerification.setText((--time) + "秒");
                    if (time < 0) {
                        initDelayBtn();
                    } else {
                        handler.sendEmptyMessageDelayed(HANDLER_ACTION_BTN_DELAY, 1000);

                    }

                    break;
                // Message 0 hides the register_err bar.
                case 0:
                    register_err.setVisibility(View.GONE);
                    break;
            }
        }
    };


}
