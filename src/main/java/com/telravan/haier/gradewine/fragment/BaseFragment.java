/*
 * Abstract base for fragments that are also click listeners: subclasses supply view lookup,
 * listener wiring and data setup, and inherit a class-name tag and a short-toast error helper.
 */
package com.telravan.haier.gradewine.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	protected final String tag = getClass().getSimpleName(); 
	protected View mThisView;
	protected abstract void findAllViewById();
	protected abstract void setOnClickListener();
	protected abstract void initData();
	public void showErrorMsg(String errorMsg){
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
}
