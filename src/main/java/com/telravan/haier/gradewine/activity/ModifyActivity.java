/*
 * Password-change screen: a click on the confirm view runs the three text fields through a chain
 * of checks, each of which shows a prompt message when it fails. Only when all checks pass does it
 * start GetPasswordRegainTask. That task sends the first two fields, trimmed, with the user id
 * copied from AppContext in onCreate, through IssNetLib. onPostExecute then writes the server's
 * retInfo into the same prompt area the checks use. The three is...() methods must run before any
 * check, because they are what fill the changepass, password and comfirPassword strings.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.request.PasswordModifyRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.LoginUtils;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ModifyActivity extends TitleActivity implements View.OnClickListener {
	private EditText mChangePass;
	private EditText mPassword;
	private EditText mComfirPassword;
	private LinearLayout mDetermine;
	private RelativeLayout relative_prompt;
	private TextView textview_prompt;
	private RecycleImageView imageview_background;

	/**
	 * Trimmed copies of the three inputs, assigned only by isChangePassword, isPassword and
	 * isComfirPassword; they stay null until the first confirm click runs those methods.
	 */
	private String changepass;
	private String password;
	private String comfirPassword;
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	/**
	 * Copied from AppContext.userId once in onCreate, so a later change to that value is not seen
	 * by this screen.
	 */
	private String mUserid;

	@Override
	protected void initView() {
		mChangePass = (EditText) findViewById(R.id.edittext_changepass_phonecode);
		mPassword = (EditText) findViewById(R.id.editview_changepass_password);
		mComfirPassword = (EditText) findViewById(R.id.editview_changepass_affirpasswordcode);
		mDetermine = (LinearLayout) findViewById(R.id.linearlayout_changepasss_success);
		relative_prompt = (RelativeLayout) findViewById(R.id.relative_prompt);
		textview_prompt = (TextView) findViewById(R.id.textview_prompt);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_modify);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		// Clicks on the three text fields reach onClick but fall to the default case; only the
		// confirm view and the back arrow act.
		mChangePass.setOnClickListener(this);
		mPassword.setOnClickListener(this);
		mComfirPassword.setOnClickListener(this);
		mDetermine.setOnClickListener(this);
		mHaierTitleBack.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);
		mUserid = AppContext.userId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearlayout_changepasss_success:
			// These three calls must come first: each stores its trimmed field into a string that
			// the checks below dereference, so moving them later would leave those strings null on
			// the first click.
			boolean changePassValid = isChangePassword();
			boolean passwordValid = isPassword();
			boolean comfirPassValid = isComfirPassword();
			// Checks run top to bottom and stop at the first failure; the network check comes
			// first, so an offline user sees the network box even with bad input. Most input
			// failures show str_error_tishi2, and the mismatch shows str_error_tishi3.
			if (!NetWorkUtils.isNetworkAvailable(this)) {
				NetWorkUtils.MessageBox(this);
			} else if (changepass.equals("")) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if(changepass.length() < 6) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(changepass.length() >16) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if(LoginUtils.isRight(changepass, this)){
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if (password.equals("")) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if(password.length() < 6) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(password.length() >16) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if(LoginUtils.isRight(password, this)){
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if (comfirPassword.equals("")) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(comfirPassword.length() < 6) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(comfirPassword.length() >16) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(LoginUtils.isRight(comfirPassword, this)){
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}
			else if (changePassValid != true) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if (passwordValid != true) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			} else if (comfirPassValid != true) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}
			else if(changepass.length() <6 ||changepass.length()>16){
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi1);
				
			}else if(password.length() <6 ||password.length()>16) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}else if(comfirPassword.length() <6 ||comfirPassword.length()>16){
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi2);
			}
			
			else if (!password.equals(comfirPassword)) {
				relative_prompt.setVisibility(View.VISIBLE);
				textview_prompt.setText(R.string.str_error_tishi3);
			} else {
				relative_prompt.setVisibility(View.GONE);
				new GetPasswordRegainTask(this).execute();
			}
			break;
		case R.id.haier_title_back:
			finish();
			break;

		default:
			break;
		}
	}

	public boolean isChangePassword() {
		// Trimming happens before matching; the anchored pattern accepts 6 to 16 characters from
		// A-Z, a-z, 0-9 and underscore, so "wine_99" matches and "wine 99" fails on the inner
		// space.
		changepass = mChangePass.getText().toString().trim();
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(changepass);
		return m.find();
	}

	public boolean isPassword() {
		password = mPassword.getText().toString().trim();
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(password);
		return m.find();
	}

	public boolean isComfirPassword() {
		comfirPassword = mComfirPassword.getText().toString().trim();
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(comfirPassword);
		return m.find();
	}

	/**
	 * Sends the change request in the background; a caught HttpRequestException or JSONException
	 * leaves the bean null, which onPostExecute reports with the generic failure toast.
	 */
	class GetPasswordRegainTask extends IssAsyncTask<String, String, StatusBean> {

		public GetPasswordRegainTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected StatusBean doInBackground(String... params) {
			// Reads the fields again instead of using the validated strings; the trimming is the
			// same, so the values match those checked in onClick unless the text changed in
			// between.
			String pass = mChangePass.getText().toString().trim();
			String newPassword = mPassword.getText().toString().trim();
			StatusBean bean = null;
			try {
				PasswordModifyRequest regainRequest = new PasswordModifyRequest(
						pass, newPassword);
				String json = regainRequest.getJson();
				bean = IssNetLib.getInstance(ModifyActivity.this)
						.getPasswordModify(json,mUserid);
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
			try {
				// exception is inherited from IssAsyncTask; when it is set, the toast is shown and
				// the result is ignored.
				if (exception != null) {
					Toast.makeText(ModifyActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (result != null) {
					// Both branches show retInfo in the prompt, so success and failure differ only
					// in the server's text, and the screen stays open either way.
					if("00000".equals(result.retCode)) {
						relative_prompt.setVisibility(View.VISIBLE);
						textview_prompt.setText(result.retInfo);
					}else {
						relative_prompt.setVisibility(View.VISIBLE);
						textview_prompt.setText(result.retInfo);
					}
					
				} else {
					Toast.makeText(ModifyActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
