/*
 * A wine management screen with two modes, browsing and selecting, switched only by changing view
 * visibility, icons and title text. The back flag records the active mode. The edit icon enters
 * selection mode, and the back button either returns to browsing or, when already browsing,
 * finishes the activity. No wine data is loaded, since initData is empty.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.app.IssActivity;
import com.telravan.haier.gradewine.R;

public class WineManagementActivity extends IssActivity implements
		View.OnClickListener {
	private LinearLayout layout_no_wine, layout_wine;
	private ImageView haier_title_back, haier_title_img1, icon_selected;
	private TextView haier_title_title, tv_change, tv_delete;
	/**
	 * True only while in selection mode; it decides whether the back button leaves that mode or
	 * closes the screen.
	 */
	private boolean back = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_management);
	}

	@Override
	protected void initView() {
		layout_no_wine = (LinearLayout) findViewById(R.id.layout_no_wine);
		layout_wine = (LinearLayout) findViewById(R.id.layout_wine);
		haier_title_back = (ImageView) findViewById(R.id.haier_title_back);
		haier_title_back.setBackgroundResource(R.drawable.icon_wine_back);
		haier_title_title = (TextView) findViewById(R.id.haier_title_title);
		haier_title_title.setText("酒品管理");
		haier_title_img1 = (ImageView) findViewById(R.id.haier_title_img1);
		haier_title_img1.setBackgroundResource(R.drawable.icon_the_editor);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		icon_selected = (ImageView) findViewById(R.id.selected);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		haier_title_back.setOnClickListener(this);
		haier_title_img1.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			// In selection mode this button carries the delete icon. Pressing it restores the
			// browsing controls, but layout_wine stays visible and layout_no_wine stays hidden.
			if (back) {
				haier_title_back.setBackgroundResource(R.drawable.icon_wine_back);
				haier_title_title.setText("酒品管理");
				haier_title_img1.setVisibility(View.VISIBLE);
				icon_selected.setVisibility(View.GONE);
				tv_change.setVisibility(View.VISIBLE);
				tv_delete.setVisibility(View.GONE);
				back = false;
			} else {
				finish();
			}
			break;
		case R.id.haier_title_img1:
			layout_no_wine.setVisibility(View.GONE);
			layout_wine.setVisibility(View.VISIBLE);
			icon_selected.setVisibility(View.VISIBLE);
			haier_title_back
					.setBackgroundResource(R.drawable.icon_wine_delete);
			// The title always shows a count of one, because no selection count is kept.
			haier_title_title.setText("已选定1瓶酒");
			haier_title_img1.setVisibility(View.GONE);
			tv_change.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
			back = true;
			break;
		// tv_change and tv_delete have listeners but no case here, so their clicks end in this
		// branch and do nothing.
		default:
			break;
		}

	}

}
