/*
 * Shows the text passed in the "CONTENT" extra under the open-wine title. The activity registers
 * itself as a click listener, but its switch has no cases.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WinehintActivity extends BaseActivity implements View.OnClickListener {

	private String content;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.winehit_content)
	private TextView winehit_content;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.winehint);
		ViewUtils.inject(this);
		header_title.setText(R.string.openwine);
		 Intent intent = getIntent();
		 // The extra is read before initView, which only copies it into winehit_content.
		 content = intent.getStringExtra("CONTENT");
		initView();
	}

	private void initView() {
		winehit_content.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

}
