package com.telravan.haier.gradewine.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages the views of the first-start guide (old A screens); same paging as
 * {@link ViewPagerAdapter}.
 */
public class BootstrapPageAdapter extends ViewPagerAdapter {

	public BootstrapPageAdapter(List<View> views) {
		super(views);
	}
}
