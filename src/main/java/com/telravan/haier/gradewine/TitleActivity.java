package com.telravan.haier.gradewine;

import android.app.Activity;

/**
 * Base of the older (A) screens. Each screen sets its content view (and reads its extras and
 * helpers) in onCreate; once onCreate is done, the view hooks initView(), initData() and
 * setListener() run once, in that order, when the screen first starts. The screens look up their
 * title-bar views themselves.
 */
public abstract class TitleActivity extends Activity {

	private boolean mViewsReady;

	/** Finds the views of the content view. */
	protected abstract void initView();

	/** Fills the views with data. */
	protected abstract void initData();

	/** Sets the listeners of the views. */
	protected abstract void setListener();

	@Override
	protected void onStart() {
		super.onStart();
		if (!mViewsReady) {
			mViewsReady = true;
			initView();
			initData();
			setListener();
		}
	}
}
