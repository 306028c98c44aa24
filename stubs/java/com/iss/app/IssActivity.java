// Replacement for the ISS common library: base Activity that runs initView(), initData() and
// setListener(), in that order, once the content view is set.
package com.iss.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class IssActivity extends Activity {

	/** Finds the views of the content view. */
	protected abstract void initView();

	/** Fills the views with data. */
	protected abstract void initData();

	/** Sets the listeners of the views. */
	protected abstract void setListener();

	private void afterContentView() {
		initView();
		initData();
		setListener();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		afterContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		afterContentView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		afterContentView();
	}
}
