/*
 * Password-reset screen built as a chain of three background requests. Tapping the code button
 * checks the phone, starts a 180-second countdown on that button and runs GetVerifyCodeTask, which
 * stores the server's transactionId on success. The submit button validates the phone and both
 * passwords, then GetVerificationTask sends the typed code with that transactionId. Only on
 * success does it start GetPasswordRegainTask, which sends the new password under the same
 * transactionId and opens the login screen when the server reports success. The click handler, the
 * timer and the tasks share transactionId, the counts flag and the running timer.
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
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.VerifyCodeBean;
import com.telravan.haier.gradewine.bean.request.PasswordRegainRequest;
import com.telravan.haier.gradewine.bean.request.VerificationRequest;
import com.telravan.haier.gradewine.bean.request.VerifyCodeRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ResetActivity extends TitleActivity implements View.OnClickListener {

	private EditText mModifyPhone;// 用户手机号码
	private EditText mModifyCode; // 校验码
	private EditText mModifyPass; // 密码
	private EditText mModifyComfirPass; // 确认密码
	private Button mModifyRegited; // 发送
	private Button mModifyActivation; // 获取校验码
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	/**
	 * Starts true and is cleared on the first tick, so onFinish can tell whether the countdown
	 * ever ticked.
	 */
	private boolean counts = true;
	private boolean phonefalg = false;
	private MyCount mycount;
	private String mPhone;

	/**
	 * Set only by a successful GetVerifyCodeTask; both the verification and the reset requests
	 * send it, and it stays null until then.
	 */
	private String transactionId; // 流水ID
	private RelativeLayout relative_prompt;
	private TextView textview_prompt;

	@Override
	protected void initView() {
		mModifyPhone = (EditText) findViewById(R.id.modify_phone); // 输入手机号码控件
		mModifyActivation = (Button) findViewById(R.id.modify_btn_activation); // 获取验证码控件
		mModifyCode = (EditText) findViewById(R.id.modify_code); // 输入验证码控件
		mModifyPass = (EditText) findViewById(R.id.modify_password); // 输入新密码控件
		mModifyComfirPass = (EditText) findViewById(R.id.modify_comfir_password); // 确认新密码控件
		mModifyRegited = (Button) findViewById(R.id.modify_regited); // 确认更改提交控件

		relative_prompt = (RelativeLayout) findViewById(R.id.relative_prompt);
		textview_prompt = (TextView) findViewById(R.id.textview_prompt);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_reset);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		mModifyPhone.setOnClickListener(this);
		mModifyActivation.setOnClickListener(this);
		mModifyCode.setOnClickListener(this);
		mModifyPass.setOnClickListener(this);
		mModifyComfirPass.setOnClickListener(this);
		mModifyRegited.setOnClickListener(this);
		mHaierTitleBack.setOnClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching the button after the screen
		// is gone.
		if (mycount != null) {
			mycount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Sets phonefalg. The trimmed length must be 1 to 12 and the trimmed text must pass isPhoneNO;
	 * empty input gives false without running the regex.
	 */
	private void isPhoneTest() {
		mPhone = mModifyPhone.getText().toString();
		if (!(mPhone.trim().length() < 1 || mPhone.trim().length() > 12)) {

			if (isPhoneNO(mPhone.trim())) {
				phonefalg = true;
			} else {
				phonefalg = false;
			}
		} else {
			phonefalg = false;
		}
	}

	/**
	 * 手机号码验证 <p>Title:isPhoneNO()</p>
	 */
	public static boolean isPhoneNO(String mobiles) {
		// matches() needs the whole string to fit: a 1, then one of 3, 4, 5 or 8, then nine
		// digits, so 13912345678 passes and 12912345678 fails. This is stricter than isCellPhone,
		// which accepts any second digit.
		Pattern p = Pattern.compile("^1[3458]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back: // 返回上一级页面
			finish();
			break;
		case R.id.modify_btn_activation:
			isPhoneTest();
			// An invalid phone does nothing at all: no prompt is shown and no timer starts.
			if (phonefalg) {
				// 180000 ms with 1000 ms ticks keeps the button disabled for about 180 s, labelled
				// 179, 178 and so on (179500 / 1000 = 179). The timer starts only when a request
				// is sent.
				if (NetWorkUtils.isNetworkAvailable(this)) {
					mycount = new MyCount(180000, 1000); // 设置 180秒倒计时
					mycount.start(); // 获取激活码倒计时开始
					new GetVerifyCodeTask(this).execute();
				} else {
					Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.modify_regited:

			// Both passwords must also be equal; a mismatch alone shows its own prompt.
			boolean isPhone = isCellPhone();
			boolean isPass = isPassword();
			boolean isComfirPass = isComfirPassword();
			boolean isSamePass = mModifyComfirPass.getText().toString().equals(mModifyPass.getText().toString());

			if (NetWorkUtils.isNetworkAvailable(this)) {
				if (isPhone && isPass && isComfirPass && isSamePass) {
					// Submitting does not need an earlier code request, so transactionId may still
					// be null here.
					new GetVerificationTask(this).execute();
				} else {
					relative_prompt.setVisibility(View.VISIBLE);
					// If all three formats pass, the failure can only be the mismatch, which gives
					// str_error_tishi3 (e.g. Abc123 against Abc124); any format failure gives the
					// general string_login_regited prompt.
					textview_prompt.setText(isPhone && isPass && isComfirPass
							? R.string.str_error_tishi3 : R.string.string_login_regited);
				}

			} else {

				NetWorkUtils.MessageBox(this);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * isCellPhone( (修改密码) 手机号校验). <p>Title:isCellPhone()</p>
	 * return 返回是否合法
	 */
	public boolean isCellPhone() {
		boolean temp1 = false;
		String mPhoneNumber = mModifyPhone.getText().toString();
		// Same 11-digit rule as registration, checked on untrimmed text, so it differs from the
		// isPhoneNO rule used when requesting a code.
		Pattern p = Pattern.compile("^[1][0-9]{10}$");
		Matcher m = p.matcher(mPhoneNumber);
		temp1 = m.find();
		return temp1;
	}

	/**
	 * isPassword( (修改密码)密码校验). <p>Title:isPassword()</p>
	 * return 返回是否合法
	 */
	public boolean isPassword() {
		boolean temp = false;
		String Pass = mModifyPass.getText().toString();
		// The whole text must be 6 to 16 letters, digits or underscores, with no trimming first.
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(Pass);
		temp = m.find();

		return temp;
	}

	/**
	 * isComfirPassword( (修改密码) 确认密码). <p>Title:isComfirPassword()</p>
	 * return 返回是否合法
	 */
	public boolean isComfirPassword() {
		boolean temps = false;
		String ComfirPass = mModifyComfirPass.getText().toString();
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(ComfirPass);
		temps = m.find();
		return temps;
	}

	/**
	 * Drives the countdown label on the code button; both tick branches disable the button and
	 * show the whole seconds left.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (counts) {
				mModifyActivation.setEnabled(false);
				mModifyActivation
						.setText((millisUntilFinished / 1000) + "秒倒计时");
				counts = false;
			} else {
				mModifyActivation.setEnabled(false);
				mModifyActivation.setText((millisUntilFinished / 1000) + "秒倒计时");

			}
		}

		@Override
		public void onFinish() {
			// counts is still true only if no tick ran, which gives the first-time label; after
			// any tick the button offers a resend.
			if (counts) {
				mModifyActivation.setEnabled(true);
				mModifyActivation.setVisibility(View.VISIBLE);
				mModifyActivation.setText("获取激活码");
				counts = false;

			} else {
				mModifyActivation.setEnabled(true);
				mModifyActivation.setVisibility(View.VISIBLE);
				mModifyActivation.setText("重新获取");
			}

		}

	}

	class GetVerifyCodeTask extends
			IssAsyncTask<String, String, VerifyCodeBean> {
		public GetVerifyCodeTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected VerifyCodeBean doInBackground(String... params) {
			VerifyCodeBean bean = null;
			// The code request trims the phone, while the verification and reset requests send it
			// untrimmed.
			String mPhoneNumber = mModifyPhone.getText().toString().trim();
			try {
				VerifyCodeRequest codeRequest = new VerifyCodeRequest(
						mPhoneNumber, 2, mPhoneNumber);
				String jsonStr = codeRequest.getJson();
				bean = IssNetLib.getInstance(ResetActivity.this)
						.getVerifyCode(jsonStr);
			} catch (HttpRequestException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(VerifyCodeBean result) {

			super.onPostExecute(result);
			try {
				// A non-null exception is checked before the result, and either kind of failure
				// shows the same generic toast.
				if (exception != null) {
					Toast.makeText(
							ResetActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else if (result != null) {
					String retCode = result.retCode;
					// Only 00000 stores transactionId; any other code is ignored with no message,
					// and the countdown keeps running.
					if ("00000".equals(retCode)) {
						transactionId = result.transactionId;

					}
				} else {
					Toast.makeText(
							ResetActivity.this,
							getResources().getString(
									R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 验证码有效性校验
	class GetVerificationTask extends IssAsyncTask<String, String, StatusBean> {
		public GetVerificationTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean bean = null;
			String mPhoneNumber = mModifyPhone.getText().toString();

			try {
				// The JSON is built from the untrimmed phone and the stored transactionId, with 2
				// and 1 between them.
				VerificationRequest codeRequest = new VerificationRequest(
						mPhoneNumber, 2, 1, transactionId);
				String jsonStr = codeRequest.getJson();
				// The typed code is sent as its own argument, not inside the JSON.
				String uvc = mModifyCode.getText().toString();

				bean = IssNetLib.getInstance(ResetActivity.this)
						.getVerification(jsonStr, uvc);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {

			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(ResetActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				String retCode = result.retCode;
				// Success chains straight into the password reset after one more network check,
				// and that task reads the password fields again.
				if ("00000".equals(retCode)) {
					if (!NetWorkUtils.isNetworkAvailable(ResetActivity.this)) {
						NetWorkUtils.MessageBox(ResetActivity.this);

					} else {
						new GetPasswordRegainTask(ResetActivity.this).execute();
					}
				} else {
					// A wrong code shows a toast and also puts the server's retInfo in the prompt
					// bar.
					Toast.makeText(ResetActivity.this,
							getString(R.string.str_changepass_wrongcode),
							Toast.LENGTH_SHORT).show();
					relative_prompt.setVisibility(View.VISIBLE);
					String retInfo = result.retInfo;
					textview_prompt.setText(retInfo);
				}
			} else {
				Toast.makeText(ResetActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 修改密码
	class GetPasswordRegainTask extends
			IssAsyncTask<String, String, StatusBean> {
		public GetPasswordRegainTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected StatusBean doInBackground(String... arg0) {

			String mPhoneNumber = mModifyPhone.getText().toString();

			String userPwd = mModifyPass.getText().toString();

			StatusBean bean = null;
			try {
				// Only transactionId and the new password go into the JSON; the phone travels as a
				// separate argument.
				PasswordRegainRequest regainRequest = new PasswordRegainRequest(
						transactionId, userPwd);
				String jsonStr = regainRequest.getJson();
				bean = IssNetLib.getInstance(ResetActivity.this)
						.getPasswordRegain(jsonStr, mPhoneNumber);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();

			}
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {

			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(ResetActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				String retCode = result.retCode;
				// Success opens LoginActivity and closes this screen; a result with any other code
				// shows nothing.
				if ("00000".equals(retCode)) {
					Intent intent = new Intent(ResetActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();

				}

			} else {
				Toast.makeText(ResetActivity.this,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();

			}
		}
	}
}
