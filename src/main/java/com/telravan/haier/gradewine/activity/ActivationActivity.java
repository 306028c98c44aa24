/*
 * Requests an activation code for the phone number passed in the launching intent and checks the
 * code the user types. When the views are set up, it starts a 60-second countdown that locks the
 * request button and sends a fetch task, and the button can ask for a new code later. The complete
 * button checks the input locally and then runs a verify task; on success it opens the login
 * screen and closes this one. Both tasks read mPhoneNumber and the input field, and the button's
 * label tells the complete handler whether the countdown is still running.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.utils.LogUtil;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.NoDataResult;
import com.telravan.haier.gradewine.bean.VerificationCodeResult;
import com.telravan.haier.gradewine.bean.request.GetVerificationRequest;
import com.telravan.haier.gradewine.bean.request.TestVerificationRequest;
import com.telravan.haier.gradewine.exception.HaierNetException;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import org.json.JSONException;

/**
 * 激活码界面
 */
public class ActivationActivity extends TitleActivity implements
        View.OnClickListener {
    private EditText mRegitActivation;//激活码输入框
    private Button mBtn_Activation;//获取激活码
    private Button mBtn_Complete;//完成
    private ImageView mHaierTitleBack;//返回
    private TextView mHaierTitleTitle;//标题
    /**
     * Countdown that locks the request button and shows the seconds left; onDestroy cancels it so
     * no tick or finish callback touches the buttons after the screen is gone.
     */
    private MyCount mycount;
    private boolean counts = true;
    private RelativeLayout relative_prompt;//提示框
    private TextView textview_prompt;//提示文字
    /*接收上一个界面传递的数据*/
    private String mPhoneNumber;

    @Override
    protected void initView() {
        mRegitActivation = (EditText) findViewById(R.id.regit_activation);
        mBtn_Activation = (Button) findViewById(R.id.regit_btn_activation);
        mBtn_Complete = (Button) findViewById(R.id.btn_complete);
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        relative_prompt = (RelativeLayout) findViewById(R.id.relative_prompt);
        textview_prompt = (TextView) findViewById(R.id.textview_prompt);
        // 开始倒计时并获取激活码
        mycount = new MyCount(60000, 1000);
        mycount.start();
        // This first fetch runs without the network check that the click path does before it sends
        // a request.
        new GetActivationTask(this).execute();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mBtn_Activation.setOnClickListener(this);
        mBtn_Complete.setOnClickListener(this);
        mHaierTitleBack.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        /*获取上一个界面传递过来的数据*/
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    @Override
    protected void onDestroy() {
        if (mycount != null) {
            mycount.cancel();
        }
        super.onDestroy();
    }

    //单击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.haier_title_back://返回事件
                finish();
                break;
            case R.id.regit_btn_activation://获取激活码
                // The timer restarts before the network check, so the button stays locked for the
                // full 60 s even when no request is sent.
                mycount.start();
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    NetWorkUtils.MessageBox(this);
                } else {
                    new GetActivationTask(this).execute();
                }
                break;
            case R.id.btn_complete://完成按钮点击事件
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    NetWorkUtils.MessageBox(this);
                } else {
                    // The button shows this text only after onFinish has run, so once the
                    // countdown has expired with no new request, any entry is rejected as a wrong
                    // code.
                    if (mBtn_Activation.getText().toString().equals("获取激活码")) {
                        relative_prompt.setVisibility(View.VISIBLE);
                        textview_prompt.setText("激活码错误");
                    } else if (mRegitActivation.getText().toString().trim()
                            .equals("")) {//判断激活码是否为空
                        relative_prompt.setVisibility(View.VISIBLE);
                        textview_prompt.setText("激活码输入不能为空");
                    } else if (mRegitActivation.getText().toString().trim().length() != 6) {
                        relative_prompt.setVisibility(View.VISIBLE);
                        textview_prompt.setText("请输入6位激活码");
                    } else {
                        // Hides any earlier error prompt before the server check, so only the
                        // verify result decides what is shown next.
                        relative_prompt.setVisibility(View.GONE);
                        new VerifyActivationTask(this).execute();
                    }
                }
                break;
        }
    }
    // 验证输入的激活码是否正确
    class VerifyActivationTask extends
            IssAsyncTask<String, String, NoDataResult> {

        public VerifyActivationTask(Activity context) {
            super(context, true, true);

        }

        @Override
        protected NoDataResult doInBackground(String... params) {
            NoDataResult info = null;
            try {
                TestVerificationRequest request = new TestVerificationRequest(
                        mPhoneNumber, "1", "1", "", "0");
                // The typed code is passed apart from the request object and is read again,
                // trimmed, from the field when the task runs.
                info = IssNetLib.getInstance(getApplicationContext())
                        .getTestVerificationCodeResult(request,
                                mRegitActivation.getText().toString().trim());

            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {

            }
            // Any of the caught exceptions leaves info null, and onPostExecute then shows nothing
            // at all.
            return info;
        }

        @Override
        protected void onPostExecute(NoDataResult info) {
            super.onPostExecute(info);
            try {
                if (info != null) {
                    // A retCode of "00000" counts as success; any other code shows the wrong-code
                    // prompt.
                    if ("00000".equals(info.retCode)) {
                        startActivity(new Intent(ActivationActivity.this,
                                LoginActivity.class));
                        // Finishing removes this screen from the back stack, so pressing back on
                        // the login screen does not return here.
                        ActivationActivity.this.finish();
                    } else {
                        relative_prompt.setVisibility(View.VISIBLE);
                        textview_prompt.setText("激活码错误");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取激活码
    class GetActivationTask extends
            IssAsyncTask<String, String, VerificationCodeResult> {
        public GetActivationTask(Activity context) {
            super(context, true, true);
        }

        @Override
        protected VerificationCodeResult doInBackground(String... params) {
            VerificationCodeResult result = null;
            try {
                GetVerificationRequest request = new GetVerificationRequest(
                        mPhoneNumber, "1", mPhoneNumber, "0", "1");
                result = IssNetLib.getInstance(getApplicationContext())
                        .getVerificationCodeResult(request);

            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(VerificationCodeResult info) {
            super.onPostExecute(info);
            if (info != null) {
                try {
                    // Only failures give feedback: the server's retInfo is shown as a toast, and a
                    // success is silent because the countdown is already running.
                    if (!"00000".equals(info.retCode)) {
                        LogUtil.d("zxb", "info_null");
                        System.out.println("info_null");
                        ToastAlone.showToast(ActivationActivity.this,
                                info.retInfo, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ///////////////////////////////////////////倒计时//////////////////////////////////////////
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the request button and restores the exact label that the complete handler
            // compares against.
            if (counts) {
                mBtn_Activation.setEnabled(true);
                mBtn_Activation.setVisibility(View.VISIBLE);
                mBtn_Activation.setText("获取激活码");
                counts = false;
            } else {
                mBtn_Activation.setEnabled(true);
                mBtn_Activation.setVisibility(View.VISIBLE);
                mBtn_Activation.setText("获取激活码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (counts) {
                mBtn_Activation.setEnabled(false);
                // Integer division drops the remainder, so 45500 ms left shows as "45秒倒计时".
                mBtn_Activation.setText(millisUntilFinished / 1000 + "秒倒计时");
                counts = false;
            } else {
                mBtn_Activation.setEnabled(false);
                mBtn_Activation.setText(millisUntilFinished / 1000 + "秒倒计时");
            }

        }
    }
}
