/*
 * Despite its name, this is an Activity that shows the user settings layout and sends each tapped
 * row or button to its own screen. The portrait row is started for a result with request code
 * 1000. The username, password and exit entries are started plainly.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.ExitActivity;
import com.telravan.haier.gradewine.activity.UserSettingBottomCameraActivity;
import com.telravan.haier.gradewine.activity.UserSettingChangePassActivity;
import com.telravan.haier.gradewine.activity.UserSettingChangeUserActivity;

public class UserSettingFragment extends Activity implements View.OnClickListener
{
	private View UserSettingView;
	private Button tuichu;
	//用户信息
	private RelativeLayout relativelayou_sseting_portrait;
	private RelativeLayout relativelayou_sseting_username;
	private RelativeLayout relativelayou_sseting_password;
	private static Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_usersetting);
		// initView has to run before setListener, because the listeners are attached to the views
		// it finds. Reversing them would dereference null fields.
		initView();
		setListener();
		
	}

	public void initView()
	{
		tuichu=(Button) findViewById(R.id.tuichu);
		relativelayou_sseting_portrait = (RelativeLayout) findViewById(R.id.Relativelayou_usersseting_portrait);
		relativelayou_sseting_username = (RelativeLayout) findViewById(R.id.Relativelayou_usersseting_username);
		relativelayou_sseting_password = (RelativeLayout) findViewById(R.id.Relativelayou_usersseting_password);
	}

	public void setListener()
	{
		relativelayou_sseting_portrait
				.setOnClickListener(this);
		relativelayou_sseting_username
				.setOnClickListener(this);
		relativelayou_sseting_password
				.setOnClickListener(this);
		tuichu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.Relativelayou_usersseting_portrait:
			Intent intent =new Intent(UserSettingFragment.this,UserSettingBottomCameraActivity.class);
			// Request code 1000 marks the result coming back from the portrait screen.
			startActivityForResult(intent, 1000);
			break;
		case R.id.Relativelayou_usersseting_username:
			Intent intent1 =new Intent(UserSettingFragment.this,UserSettingChangeUserActivity.class);
			startActivity(intent1);
			break;
		case R.id.Relativelayou_usersseting_password:
			Intent intent2 =new Intent(UserSettingFragment.this,UserSettingChangePassActivity.class);
			startActivity(intent2);
			break;
		case R.id.tuichu:
			// The tuichu button opens ExitActivity.
			Intent intent3 =new Intent(UserSettingFragment.this,ExitActivity.class);
			startActivity(intent3);
			break;
		// Other view ids are ignored.
		default:
			break;
		}
	}





}
