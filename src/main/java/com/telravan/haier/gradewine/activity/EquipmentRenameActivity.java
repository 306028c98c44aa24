/*
 * Lets the user enter a new device name, checks it when the title-bar submit text is tapped, and
 * then either stores it locally or sends it to the server, depending on the "from" extra. initView
 * looks up the views and initData fills the field from the "name" extra. setListener routes the
 * back, clear and submit clicks into onClick. On a "reName" submit, Rename posts the name with the
 * device MAC and user id. On success it saves the name to AppContext.reName and the "rename"
 * preference, and returns it to the caller with RENAMED_RESULT_CODE.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.app.smartwater.net.ControlAPIRename;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ellatia.consts.ConstMethod;

/**
 * 设备重命名
 */
public class EquipmentRenameActivity extends TitleActivity implements View.OnClickListener {
	/**
	 * Result code passed to setResult after a successful server rename; the result intent carries
	 * the new name under the "reName" extra.
	 */
	public static int RENAMED_RESULT_CODE = 1;
	
	private EditText et_rename;
	private ImageView image_rename;
	private TextView mHaierTitleTitle;
	private ImageView mHaierTitleBack;
	private TextView haier_title_text;
	private String defaultName;
	private Context mContext = this;
	
	/**
	 * Chooses the submit path: "setName" saves locally only and "reName" calls the server. With
	 * any other value, submit does nothing once validation passes.
	 */
	private String from = "";
	private SharedPreferencesUtil spUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_rename);
		spUtil = SharedPreferencesUtil.getinstance(this);
	}

	protected void initView() {
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		image_rename = (ImageView) findViewById(R.id.image_rename);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		 haier_title_text = (TextView) findViewById(R.id.haier_title_text);
		et_rename = (EditText) findViewById(R.id.et_rename);
		mHaierTitleTitle.setText(R.string.bind_rename);
		haier_title_text.setText(R.string.activity_feedback_submit);
	}

	/**
	 * Uses et_rename, so it needs initView to have run first. A null or blank "name" extra leaves
	 * the field empty, so a name of only spaces is never shown.
	 */
	protected void initData() {
		Intent intent = getIntent();  
		from = intent.getStringExtra("from");
		defaultName = intent.getStringExtra("name");
		if(defaultName != null && !"".equals(defaultName.trim())){
			et_rename.setText(defaultName);
		}
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		image_rename.setOnClickListener(this);
		haier_title_text.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			this.finish();
			break;
		case R.id.image_rename:
			et_rename.setText("");
			break;
		case R.id.haier_title_text:
			if (!NetWorkUtils.isNetworkAvailable(this)) {
				NetWorkUtils.MessageBox(this);
				Toast.makeText(this, "请检查网络连接！", Toast.LENGTH_SHORT).show();
				break;
			}
			final String rename = et_rename.getText().toString().trim();
			if(TextUtils.isEmpty(rename)){
				Toast.makeText(this, "请输入名称!", Toast.LENGTH_SHORT).show();
				break;
			}
			// Checked after trimming, so outer spaces are dropped but inner ones are rejected: "
			// wine " passes as "wine", while "red wine" shows the no-spaces toast.
			String renameExp = "\\s+";
			Pattern renamePattern = Pattern.compile(renameExp);
			Matcher renameMatcher = renamePattern.matcher(rename);
			if(renameMatcher.find()){
				Toast.makeText(this, "名称字符串中不能包含空格!", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if ("setName".equals(from)) {
				// The local path stores the name in the same two places as the server success
				// path, but finishes without setting a result.
				AppContext.reName = rename;
				spUtil.setString("rename", rename);
				finish();
			} else if ("reName".equals(from)) {
				Rename(rename);
			}
			break;
		}
	}

	/**
	 * 设置并保存设备别名
	 * 
	 * @param rename
	 */
	public void Rename(final String rename) {
		AppContext.getInst();
		String userId = AppContext.getUserId_2();
		String mac = ConstMethod.getDeviceMac(mContext);
		final ControlAPIRename remote = new ControlAPIRename(mac, userId, rename);
		new ISSHttpResponseHandler(remote, new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(com.galdarix.net.http.BasicResponse response) {
				try {
					try {
						// Only the success branch updates the stored name, sets the result and
						// finishes; on any other code a failure toast is shown and the screen
						// stays open.
						if (response.mRetCode.equals("00000")) {
							AppContext.reName = rename;
							spUtil.setString("rename", rename);
							Toast.makeText(mContext, getResources().getString(R.string.bind_init_rename5), Toast.LENGTH_LONG).show();
							Intent unbindedIntent = new Intent(EquipmentRenameActivity.this,UnbundlingActivity.class);
							unbindedIntent.putExtra("reName", rename);
							setResult(RENAMED_RESULT_CODE, unbindedIntent);
							finish();
						} else {
							Toast.makeText(mContext, getResources().getString(R.string.bind_init_rename6), Toast.LENGTH_LONG).show();
							if (mContext instanceof BindGradWineFragment) {
								((BindGradWineFragment)mContext).swithchFragment(6);
							}
						}
					} catch (Exception e) {
						// An exception inside either branch, such as a null mRetCode, is reported
						// with the same failure toast as a rejected rename.
						Toast.makeText(mContext, getResources().getString(R.string.bind_init_rename6), Toast.LENGTH_LONG).show();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
		// The header is added to the client returned by getAsyncClient before execute, so the
		// rename request carries the current access token.
		ISSRestClient.getAsyncClient().addHeader("accessToken", AppContext.getAccessToken());
		ISSRestClient.execute(remote, mContext);
	}
}
