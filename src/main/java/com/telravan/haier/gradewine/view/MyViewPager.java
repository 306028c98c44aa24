/*
 * Lets the pager take over swipes only while the shared AppContext.isHomeCanMove flag is true, and
 * sets shared flags on each touch down and up.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telravan.haier.gradewine.AppContext;

public class MyViewPager extends ViewPager {
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the whole gesture to the child views.
		return AppContext.isHomeCanMove ? super.onInterceptTouchEvent(ev)
				: false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Each gesture starts with interception allowed again; on page 0 isCanMove is set too.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			AppContext.isHomeCanMove = true;
			if (this.getCurrentItem() == 0) {
				AppContext.isCanMove = true;
			}
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			AppContext.isScrollViewMove = true;
			if (this.getCurrentItem() == 0) {
				AppContext.isCanMove = true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}
