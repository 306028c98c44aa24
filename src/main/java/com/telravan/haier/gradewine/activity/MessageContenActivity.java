/*
 * Shows the message_content layout with the header titled from the about string; clicks are
 * accepted but ignored.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.view.PickerHorizontalView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MessageContenActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.tetttttt)
	private TextView tetttttt;
	private PickerHorizontalView wine_choos_number;
	
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.message_content);
		// Injection must follow setContentView so the annotated views exist when header_title is
		// set.
		ViewUtils.inject(this);
		header_title.setText(R.string.about);

	}

	/**
	 * Implements the click listener interface but does nothing for any view.
	 */
	@Override
	public void onClick(View v) {

	}

}
