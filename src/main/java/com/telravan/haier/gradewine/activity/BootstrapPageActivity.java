/*
 * Shows a three-page swipe guide in a ViewPager built from BootstrapThirdView pages, each created
 * with its own flag string. Selecting a page swaps grey indicator images for red ones at that
 * position. onResume reads stored credentials through spUtil, which initData assigns, so the base
 * class must call initData before resume. onPause writes a marker preference the first time it
 * finds none.
 */
package com.telravan.haier.gradewine.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.BootstrapPageAdapter;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.BootstrapThirdView;

import java.util.ArrayList;
import java.util.List;

public class BootstrapPageActivity extends TitleActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private SharedPreferencesUtil spUtil;

	private List<View> views;

	private ViewPager viewPager;
	private ImageView[] dots;
	private int currentIndex;
	/**
	 * Its length of 3 is the bound that setCurView and setCurDot check positions against.
	 */
	private static int pics[] = { R.drawable.bootstrap_swipe,
			R.drawable.bootstrapwizcontrol, R.drawable.bootstrapwhiteboard, };
	Animation animation = null;
	ImageView iv_float_dot = null;
	private View bootstrapOneView;
	private View bootstrapTwoView;
	private View bootstrapThirdView;
	private BootstrapPageAdapter bootstrapPageAdapter;
	private BootstrapThirdView bootstrapOne;
	private BootstrapThirdView bootstrapTwo;
	private BootstrapThirdView bootstrapThird;
	private int bmpW;// 图片宽度
	private int screenW = 0;// 屏幕宽度

	private ImageView iv_flag1;
	private ImageView iv_flag2;
	private ImageView iv_flag3;
	private ImageView iv_flag1_red;
	private ImageView iv_flag2_red;
	private ImageView iv_flag3_red;
	private String user;
	private String pass;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bootstrappage);
	}

	/**
	 * Stores the width of the red_dot_swipe drawable in bmpW and the display width in pixels in
	 * screenW.
	 */
	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.red_dot_swipe).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				screenW / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	@Override
	protected void initView() {

		views = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Pages are added in list order, and onPageSelected relies on that order for positions 0
		// to 2.
		bootstrapOne = new BootstrapThirdView(BootstrapPageActivity.this,
				"swipe_flag");
		bootstrapOneView = bootstrapOne.getView();
		bootstrapTwo = new BootstrapThirdView(BootstrapPageActivity.this,
				"wiz_control_wine_flag");
		bootstrapTwoView = bootstrapTwo.getView();
		bootstrapThird = new BootstrapThirdView(BootstrapPageActivity.this,
				"white_board_identify_flag");
		bootstrapThirdView = bootstrapThird.getView();
		views.add(bootstrapOneView);
		views.add(bootstrapTwoView);
		views.add(bootstrapThirdView);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		bootstrapPageAdapter = new BootstrapPageAdapter(views);
		viewPager.setAdapter(bootstrapPageAdapter);

		// The activity receives the pager's scroll, select and state callbacks.
		viewPager.setOnPageChangeListener(this);

		iv_flag1 = (ImageView) findViewById(R.id.iv_flag1);
		iv_flag2 = (ImageView) findViewById(R.id.iv_flag2);
		iv_flag3 = (ImageView) findViewById(R.id.iv_flag3);
		iv_flag1_red = (ImageView) findViewById(R.id.iv_flag1_red);
		iv_flag2_red = (ImageView) findViewById(R.id.iv_flag2_red);
		iv_flag3_red = (ImageView) findViewById(R.id.iv_flag3_red);

	}

	@Override
	protected void initData() {
		spUtil = SharedPreferencesUtil.getinstance(this);

		InitImageView();

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// spUtil must already be set by initData; a null here would throw on resume.
		user = spUtil.getString("username");
		pass = spUtil.getString("pass");

	}



	/**
	 * Positions outside 0..2 are ignored.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	private void setCurDot(int positon) {
		// Returns early for out-of-range positions and for the current one, so one dot is disabled
		// to mark the page and the old dot is re-enabled. Example: from 0 to 2, dot 2 is disabled,
		// dot 0 is enabled and currentIndex becomes 2.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		Animation animation = new TranslateAnimation(0, positionOffsetPixels, 500, 500);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(500);

	}



	@Override
	public void onPageSelected(int position) {

		// For the selected page, its grey flag is hidden and its red flag shown, and the other two
		// pages get the opposite. A position outside 0..2 changes nothing.
		if (position == 0) {
			iv_flag1.setVisibility(View.GONE);
			iv_flag2.setVisibility(View.VISIBLE);
			iv_flag3.setVisibility(View.VISIBLE);
			iv_flag1_red.setVisibility(View.VISIBLE);
			iv_flag2_red.setVisibility(View.GONE);
			iv_flag3_red.setVisibility(View.GONE);

		}
		if (position == 1) {
			iv_flag1.setVisibility(View.VISIBLE);
			iv_flag2.setVisibility(View.GONE);
			iv_flag3.setVisibility(View.VISIBLE);

			iv_flag1_red.setVisibility(View.GONE);
			iv_flag2_red.setVisibility(View.VISIBLE);
			iv_flag3_red.setVisibility(View.GONE);
		}
		if (position == 2) {
			iv_flag1.setVisibility(View.VISIBLE);
			iv_flag2.setVisibility(View.VISIBLE);
			iv_flag3.setVisibility(View.GONE);

			iv_flag1_red.setVisibility(View.GONE);
			iv_flag2_red.setVisibility(View.GONE);
			iv_flag3_red.setVisibility(View.VISIBLE);
		}
		System.out.println("onPageSelected-----");

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		System.out.println("onPageScrollStateChanged-----");

	}
	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold an Integer page index; any other tag fails the cast.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String bootstrapFlag = spUtil.getString("showbootstrappage");
		// Writes "bootstrapshow" only when the key is absent or empty, so only the first pause
		// sets it and later pauses leave the value as it is.
		if (bootstrapFlag == null || "".equals(bootstrapFlag)) {
			spUtil.setString("showbootstrappage", "bootstrapshow");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pics = null;
		bootstrapOne = null;
		bootstrapTwo = null;
		bootstrapThird = null;
		System.gc();

	}

}
