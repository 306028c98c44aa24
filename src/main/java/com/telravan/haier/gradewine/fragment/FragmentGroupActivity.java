package com.telravan.haier.gradewine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * An activity that shows one "primary" fragment at a time in a container of its layout, chosen by
 * an int id. The subclass sets its content view in onCreate and names, per id, the fragment class
 * and its arguments; initPrimaryFragment() picks the first one once onCreate is done.
 */
public abstract class FragmentGroupActivity extends FragmentActivity {

	/** Shows the first fragment (usually through switchPrimaryFragment). */
	protected abstract void initPrimaryFragment();

	/** The fragment class for the id, or null to leave the current one. */
	protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId);

	/** Arguments of the fragment for the id, or null. */
	protected abstract Bundle getPrimaryFragmentArguments(int fragmentId);

	/** Id of the container view that holds the primary fragment. */
	protected abstract int getPrimaryFragmentStubId();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initPrimaryFragment();
	}

	/**
	 * Shows a new fragment of the id's class. The fragments of the other ids stay attached, hidden,
	 * so that their pending callbacks still reach this activity; an earlier one of the same id goes.
	 */
	public void switchPrimaryFragment(int fragmentId) {
		Class<? extends Fragment> clazz = getPrimaryFragmentClass(fragmentId);
		if (clazz == null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(this, clazz.getName(),
				getPrimaryFragmentArguments(fragmentId));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String tag = String.valueOf(fragmentId);
		List<Fragment> shown = fm.getFragments();
		for (int i = 0; shown != null && i < shown.size(); i++) {
			Fragment old = shown.get(i);
			if (old != null && old.getId() == getPrimaryFragmentStubId()) {
				if (tag.equals(old.getTag())) {
					ft.remove(old);
				} else {
					ft.hide(old);
				}
			}
		}
		ft.add(getPrimaryFragmentStubId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}
}
