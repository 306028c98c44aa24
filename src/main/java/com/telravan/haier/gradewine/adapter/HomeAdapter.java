/*
 * Pager with exactly two fixed pages: position 0 is a HomeLinearLayout and any other position is a
 * MywinecabinetLinearLayout. Each page is created once, on first request, and kept in a public
 * field so other code can reach it.
 */
package com.telravan.haier.gradewine.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telravan.haier.gradewine.view.HomeLinearLayout;
import com.telravan.haier.gradewine.view.MywinecabinetLinearLayout;

/**
 * 主界面ViewPager适配器
 * 
 * @Filename: HomeAdapter.java
 */
public class HomeAdapter extends PagerAdapter {
	
	public HomeLinearLayout mHomeLinearLayout = null;
	public MywinecabinetLinearLayout mMywinecabinetLinearLayout = null;
	Activity mContext;
	public HomeAdapter(Activity context)
	{
		mContext = context;
		
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view from the pager. The field still holds the page, so the same
		// instance is used again later.
		if(position==0)
		  ((ViewPager) container).removeView(mHomeLinearLayout);
		else
			((ViewPager) container).removeView(mMywinecabinetLinearLayout);
		
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout linearLayout = null;
		// The view is added to the container only when it is first created. Later calls return the
		// cached view without adding it again.
		if(position==0){
			if(mHomeLinearLayout == null){
				mHomeLinearLayout = new HomeLinearLayout(mContext);
				((ViewPager) container).addView(mHomeLinearLayout);
			}
			linearLayout = mHomeLinearLayout;
		}else{
			if(mMywinecabinetLinearLayout == null){
				mMywinecabinetLinearLayout = new MywinecabinetLinearLayout(mContext);
				((ViewPager) container).addView(mMywinecabinetLinearLayout);
			}
			linearLayout = mMywinecabinetLinearLayout;
		}
		return linearLayout;
	}

	

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the page view itself.
		return view == object;
	}

	}
