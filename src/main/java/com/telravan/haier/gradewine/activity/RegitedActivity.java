/*
 * Registration screen: it reads a phone number and a password typed twice, checks them on the
 * device, and posts a registration request in the background. Control runs from the register
 * button through onClick to regited. regited fills the phone and password fields, then walks an
 * ordered chain of checks and shows the first failure in the prompt bar. CanRegister then requires
 * the agreement box to be ticked and copies the trimmed input into userName and userPwd. Regist
 * launches GetRegisterTask, whose result either opens the activation screen or shows the server's
 * message.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.NoDataResult;
import com.telravan.haier.gradewine.bean.request.RegistRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.LoginUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * <p>Title: 注册页面</p>
 */
public class RegitedActivity extends TitleActivity implements View.OnClickListener {

	private EditText mRegitPhone;
	private EditText mRegitPass; // 密码
	private EditText mRegitComfirPass; //确认密码
	private CheckBox mChenkBox; //复选按钮
	private TextView textview_regited_useragreement;//用户服务协议
	private Button mRegited; // 注册
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	private String mPhoneNumber;
	private String pass;
	private String comfirPass;
	/**
	 * Both flags mirror the agreement checkbox, and CanRegister lets a request through only while
	 * both are true.
	 */
	private boolean isReader = true;
	private boolean isAggree = true;

	/**
	 * These hold trimmed copies of the inputs, taken by CanRegister just before the task starts;
	 * GetRegisterTask reads userName and userPwd from these fields, not from the widgets.
	 */
	private String surePassWord;
	private String userPwd;
	private String userName;
	private RelativeLayout relative_prompt;
	private TextView textview_prompt;
	private boolean isCheck=true; 
	

	@Override
	protected void initView() {
		mRegitPhone = (EditText) findViewById(R.id.regit_phone);
		mRegitPass = (EditText) findViewById(R.id.regit_password);
		mRegitComfirPass = (EditText) findViewById(R.id.regit_comfir_password);
		mChenkBox = (CheckBox) findViewById(R.id.regit_checkbox);
		textview_regited_useragreement=(TextView) findViewById(R.id.regited_useragreement);
		mRegited = (Button) findViewById(R.id.regit_regited);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_regits);

		relative_prompt = (RelativeLayout) findViewById(R.id.relative_prompt);
		textview_prompt = (TextView) findViewById(R.id.textview_prompt);
		TextView textView1 = (TextView) findViewById(R.id.passimage1);
		textView1.setText("密　　码");
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		mRegited.setOnClickListener(this);
		mChenkBox.setOnClickListener(this);
		// setChecked does not fire the click listener, so the three flags stay true here. After
		// this, the flags are read from the box on each click and after state restore.
		mChenkBox.setChecked(true);
		mHaierTitleBack.setOnClickListener(this);
		textview_regited_useragreement.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regited);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Read after super so the checkbox already holds its restored state, and the flags then
		// agree with what the user sees.
		isCheck = mChenkBox.isChecked();
		isReader = isCheck;
		isAggree = isCheck;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back: // 返回上一级页面
			finish();
			break;
		case R.id.regit_checkbox: // 选中按钮复选框
			// 设置复选框选中
			if (!mChenkBox.isChecked()) {
				isCheck = false;
				isReader = false;
				isAggree = false;
				
			} else {
				isCheck = true;
				isReader = true;
				isAggree = true;
			}
			break;
		case R.id.regited_useragreement:
			
			Intent useragreement=new Intent(this,UserAgreementActivity.class);
			startActivity(useragreement);
			break;
		case R.id.regit_regited:
			// With no network, the message box is shown and no validation runs.
			if(!NetWorkUtils.isNetworkAvailable(this)){
				
				NetWorkUtils.MessageBox(this);
				
			}else{
				
				regited();//注册
			}
			
			break;

		default:
			break;

		}
	}

	public void regited() {

		// These three calls must come first because, besides returning a result, they store the
		// raw text in mPhoneNumber, pass and comfirPass, which the chain below reads; without them
		// pass would still be null on the first attempt.
		boolean isPhone = isCellPhone();
		boolean isPass;
		boolean isComfirPass;
		isPass = isPassword();
		isComfirPass = isComfirPassword();
		
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			NetWorkUtils.MessageBox(this);
			
		}else if(!isPhone){
			// Branches are tried in order and only the first failure is shown; e.g. phone
			// 13800000000 passes, then password abc12 fails the under-6 length check and shows
			// str_error_tishi2.
			relative_prompt.setVisibility(View.VISIBLE);
			textview_prompt.setText(R.string.str_error_tishi1);
		}else if(pass.equals("")){
			   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(pass.length()<6){
							   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(pass.length()>16){
							   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						
							}else if(!LoginUtils.isRight1(pass, RegitedActivity.this)){
							 relative_prompt.setVisibility(View.VISIBLE);
							 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(comfirPass.equals("")){
							   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(comfirPass.length()<6){
							   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(comfirPass.length()>16){
							   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(!LoginUtils.isRight1(comfirPass, RegitedActivity.this)){
							 relative_prompt.setVisibility(View.VISIBLE);
							 textview_prompt.setText(R.string.str_error_tishi2);
						}else if(!pass.equals(comfirPass)){
			   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi3);
						}
						else if(!isPass){
										
							 relative_prompt.setVisibility(View.VISIBLE);
							 textview_prompt.setText(R.string.str_error_tishi2);
						}
						else if(!isComfirPass){
			   relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
						}
						else if (isPass&&isComfirPass) {
			CanRegister();
		}else{
			 relative_prompt.setVisibility(View.VISIBLE);
			 textview_prompt.setText(R.string.str_error_tishi2);
		}

	}

	/**
	 * (注册) <p>Title:isPassword()</p>
	 * <p>Description: 密码校验</p>
	 * 
	 * return 返回是否合法
	 */
	public boolean isPassword() {
		boolean temp = false;
		pass = mRegitPass.getText().toString();
		// Anchored at both ends, so the whole text must be 6 to 16 letters, digits or underscores:
		// abc_123 matches, but abc-123 and 12345 do not. The untrimmed text is kept in pass, so a
		// trailing space fails here.
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(pass);
		temp = m.find();
		return temp;
	}

	/**
	 * isComfirPassword( (注册) 确认密码). <p>Title:isComfirPassword()</p>
	 * return 返回是否合法
	 */
	public boolean isComfirPassword() {
		boolean temps = false;
		comfirPass = mRegitComfirPass.getText().toString();
		Pattern p = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
		Matcher m = p.matcher(comfirPass);
		temps = m.find();
		return temps;
	}

	/**
	 * isCellPhone( (注册) 手机号校验). <p>Title:isCellPhone()</p>
	 * return 返回是否合法
	 */
	public boolean isCellPhone() {
		boolean temp1 = false;
		mPhoneNumber = mRegitPhone.getText().toString();

		// Accepts exactly 11 digits starting with 1, such as 13800000000; a 10-digit 1380000000
		// fails, as does any number with spaces, since the text is not trimmed.
		Pattern p = Pattern.compile("^[1][0-9]{10}$");
		Matcher m = p.matcher(mPhoneNumber);
		temp1 = m.find();
		return temp1;
	}

	/**
	 * CanRegister( ). <p>Title:CanRegister()</p> return
	 * void
	 */
	public void CanRegister() {

		// 阅读注册协议 返回 选中     没有点选就给提示 
		if (isAggree && isReader) {
			// Only when the agreement box is ticked is the input copied and the request started;
			// otherwise the prompt asks the user to read the agreement.
			userName = mRegitPhone.getText().toString().trim();
			userPwd = mRegitPass.getText().toString().trim();
			surePassWord = mRegitComfirPass.getText().toString().trim();
			Regist();

		} else {
			relative_prompt.setVisibility(View.VISIBLE);
			textview_prompt.setText(R.string.string_login_reader_toast);

		}

	}

	/**
	 * regist( ( 注册) 注册) <p>Title:Regist()</p> return
	 * void
	 */
	public void Regist() {

		// Checks the network once more right before sending, and hides any earlier error prompt so
		// it does not linger during the request.
		if (NetWorkUtils.isNetworkAvailable(this)) {
			// 隐藏错误信息提示框
			// 访问服务器进行注册
			relative_prompt.setVisibility(View.GONE);
			// 请求注册功能
			new GetRegisterTask(this).execute();
		}else{
			Toast.makeText(RegitedActivity.this, "请检查网络是否连接正常", Toast.LENGTH_SHORT)
			.show();
		}

	}

	/**
	 * isRegister( ). <p>Title:isRegister()</p> return
	 * boolean 返回true :ok 校验通过 false： no 未通过
	 */
	public boolean isRegister() {
		// True only when LoginUtils accepts the name and both passwords together and then also
		// accepts userPwd alone; any failure returns false.
		if (LoginUtils.registerCheckUserNameAndPassWord(userName, userPwd,
				surePassWord, this)) {
			if (LoginUtils.isRight(userPwd, this)) {

				return true;
			}
		}

		return false;

	}

	class GetRegisterTask extends IssAsyncTask<String, String, NoDataResult> {
		public GetRegisterTask(Activity activity) {
			super(activity,true,true);
		}

		@Override
		protected NoDataResult doInBackground(String... params) {
			NoDataResult bean = null;

			try {
				// userName goes in both the first and third arguments, with userPwd second and 0
				// last; the values are trimmed again although CanRegister already trimmed them.
				RegistRequest registRequest = new RegistRequest(userName.trim(), userPwd.trim(),userName.trim(),0);
				

				String jsonStr = registRequest.getJson();
				bean = IssNetLib.getInstance(RegitedActivity.this)
						.getRegist(jsonStr);
				

			} catch (HttpRequestException e) {
				// Network and JSON errors are only logged, so bean stays null and onPostExecute
				// shows the retry toast.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return bean;
		}
		@Override
		protected void onPostExecute(NoDataResult result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					String retCode = result.retCode;

					// 00000 is the success code: the phone is saved in AppContext and passed to
					// ActivationActivity as the phoneNumber extra, then this screen closes so Back
					// does not return to it.
					if ("00000".equals(retCode)) {

						Intent intent = new Intent(RegitedActivity.this,
								ActivationActivity.class);
						AppContext.getInst().setmPhonenum(userName);
						intent.putExtra("phoneNumber", userName);
						RegitedActivity.this.startActivity(intent);
						finish();
					} else {

						relative_prompt.setVisibility(View.VISIBLE);
						String retInfo = result.retInfo;
						textview_prompt.setText(retInfo);
						// For these two codes the server text is replaced by a fixed phone-exists
						// message; any other code shows retInfo as sent.
						if ("22105".equals(retCode) || "22803".equals(retCode)) {
							textview_prompt.setText("手机号已存在");

						}

					}
				} else {

					Toast.makeText(
							RegitedActivity.this,
							RegitedActivity.this.getString(R.string.string_again_input),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				// Any runtime error while updating the screen is logged and swallowed, leaving the
				// screen as it was.
				ex.printStackTrace();
			}
			
		}
	}
	/**
	 * Returns true only for non-null text that contains none of the listed ASCII or full-width
	 * punctuation marks; null, or any text with one such mark, gives false.
	 */
	public static boolean isCharacterNO(String text) {
        boolean flag = false;
        if(text != null){
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        if(!m.find()){  flag = true;}}
        return flag;
    }
}
