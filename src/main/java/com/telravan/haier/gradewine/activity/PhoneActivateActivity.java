/*
 * Lets the user confirm a phone number with an SMS code. Opening the screen starts a 60-second
 * countdown that disables the "get code" link. Tapping the link asks the server for a new code and
 * restarts the countdown. Tapping next sends the typed code together with the transaction id
 * returned by the last successful code request. A Timer thread posts message 0 once a second to
 * the handler, which updates the counter on the handler's thread. A successful check returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.GradeBean;
import com.telravan.haier.gradewine.bean.SmsCodeApllyBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号激活：申请并校验短信验证码
 */
public class PhoneActivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which the calling screen passes the phone number; it is read in initView.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    @ViewInject(R.id.header_title)
    private TextView title;
    @ViewInject(R.id.activate_get_tv)
    private TextView activate_get_tv;// 获取验证码
    @ViewInject(R.id.activate_verify_edit)
    private EditText activate_verify_edit;// 验证码
    @ViewInject(R.id.register)
    private Button register;// 下一步
    private String phone;
    private Timer timer;
    /**
     * Seconds left, shown on the get-code link; the handler decrements it and resets it to 60 when
     * it reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * Stays empty until an SMS_APPLY response with retCode "00000" stores an id; every verify
     * request sends its current value.
     */
    private String transactionId = "";

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_activate);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title.setText(AppUtil.getRsString(R.string.phone_activate_title));
        // If the extra is missing, phone is null and is passed that way to both requests.
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        activate_get_tv.setOnClickListener(this);
        register.setOnClickListener(this);
        // The countdown starts on open, so the link is disabled for the first 60 seconds.
        startCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activate_get_tv:
                // The code request goes out first, then the countdown disables the link so it
                // cannot be tapped again until the countdown ends.
                GradeApi.sendSmsCodeApply(this, phone, 1, 1, phone, 0);
                startCount();
                break;
            case R.id.register:
                String verify_code = activate_verify_edit.getText().toString();
                // A blank or whitespace-only code shows a toast and sends no request.
                if (!StringUtils.isBlank(verify_code))
                    GradeApi.sendSmsCodeVerify(this, verify_code, phone, 1, 1, 0, transactionId);
                else
                    ToastUtils.show(this, R.string.phone_activate_verify_null);
                break;
        }
    }

    /**
     * 启动倒计时
     */
    public void startCount() {
        activate_get_tv.setEnabled(false);
        activate_get_tv.setText("" + countdownSeconds);
        // A new Timer is created on each call; the field keeps the latest one, which the handler
        // and onDestroy cancel.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's background thread and only posts message 0, so all
                // view changes happen in the handler.
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);// 延迟启动,时间间隔
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Starting from 60, the 60th tick brings the counter to 0. The timer is then
                    // cancelled, the label returns to the get-code text, the counter is reset to
                    // 60 and the link is enabled again.
                    countdownSeconds--;
                    activate_get_tv.setText("" + countdownSeconds);
                    if (countdownSeconds == 0) {
                        timer.cancel();
                        activate_get_tv.setText(R.string.activate_get);
                        countdownSeconds = 60;
                        activate_get_tv.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int apiId, Object ext) {
        super.onSuccess(responseInfo, apiId, ext);
        switch (apiId) {
            case ApiInt.SMS_APPLY:// 获取验证码
                if (responseInfo.result == null)
                    return;
                SmsCodeApllyBean smsCodeApllyBean = AppUtil.fromJson(responseInfo.result, SmsCodeApllyBean.class);
                // Any retCode other than "00000" shows a failure toast and keeps the previous
                // transactionId.
                if (smsCodeApllyBean.getRetCode().equals("00000")) {
                    transactionId = smsCodeApllyBean.getTransactionId();
                } else
                    ToastUtils.show(this, "验证码申请失败");
                break;
            case ApiInt.SMS_VERIFY:// 校验验证码
                if (responseInfo.result == null)
                    return;
                GradeBean gradeBean = AppUtil.fromJson(responseInfo.result, GradeBean.class);
                // On success the server's retInfo is shown and the caller receives RESULT_OK.
                if (gradeBean.getRetCode().equals("00000")) {
                    ToastUtils.show(this, gradeBean.getRetInfo());
                    setResult(RESULT_OK);
                    finish();
                } else
                    ToastUtils.show(this, "验证码错误");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null)
            timer.cancel();
        // Removes ticks already queued, so the handler does not touch views after the activity is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onFailure(HttpException error, String msg, int apiId, Object ext) {
        super.onFailure(error, msg, apiId, ext);
        // A failure of either request shows the same network error toast.
        ToastUtils.show(this, R.string.net_err);
    }
}
