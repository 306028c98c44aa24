/*
 * Lets the user edit a nickname passed in through the "name" extra and hands the result back to
 * the caller. Submitting a non-empty trimmed name sets result code 10, puts the new value under
 * "name" and closes the screen. The back button closes it without setting a result.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;

/**
 * 昵称
 * 
 */
public class NicknameActivity extends TitleActivity implements View.OnClickListener {
	private String name;// 昵称

	// 标题栏标题
	private TextView mHaierTitleTitle;
	// 返回键
	private ImageView mHaierTitleBack;

	// 标题栏内容
	private TextView haier_title_text;

	private EditText edittext_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
	}

	@Override
	protected void initView() {
		name = getIntent().getStringExtra("name");
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.fragment_main_nickname);

		haier_title_text = (TextView) findViewById(R.id.haier_title_text);
		haier_title_text.setText("提交");

		edittext_name = (EditText) findViewById(R.id.edittext_name);

		// A passed-in name is prefilled, with the cursor placed after its last character.
		if (!TextUtils.isEmpty(name)) {
			edittext_name.setText(name);
			edittext_name.setSelection(name.length());
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		haier_title_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.haier_title_back:
			finish();
			break;
		// 提交昵称
		case R.id.haier_title_text:
			// Surrounding spaces are trimmed before the check, so "  Tom " is returned as "Tom"
			// and a name made only of spaces counts as empty.
			String names = edittext_name.getText().toString().trim();
			if (!TextUtils.isEmpty(names)) {
				Intent intent = new Intent();
				intent.putExtra("name", names);
				setResult(10, intent);
				finish();
			} else {
				Toast.makeText(NicknameActivity.this, "请输入昵称",
						Toast.LENGTH_SHORT).show();
				// An empty name keeps the screen open for another try, with no result set.
				return;
			}
			break;
		default:
			break;
		}
	}
}
