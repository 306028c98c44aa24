/*
 * Hosts a two-page pager, with the home page at index 0 and the wine cabinet page at index 1,
 * under a title bar that has two tab labels, a menu button and a search button. Tab clicks and the
 * page-change listener switch pages, restyle the tabs, set AppContext.isCanMove and tell
 * MainActivity which tip image to show. The pager and adapter are static, and the fragment passes
 * its own resume, pause and stop on to the adapter's page layouts. setSlidingMenu must be called
 * before the menu button is tapped.
 */
package com.telravan.haier.gradewine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.activity.SearchActivity;
import com.telravan.haier.gradewine.adapter.HomeAdapter;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.MyViewPager;
import com.slidingmenu.lib.SlidingMenu;

public class MainContentFragment extends Fragment implements View.OnClickListener {

	private SlidingMenu slidingMenu;
	public static MyViewPager viewpager_content;
	private ImageView haier_title_sling;
	private TextView avtivity_home;
	private TextView avtivity_mywine;
	public static int currentPagePosition = 0;
	public static HomeAdapter pagerAdapter;
	private ImageView imageview_search;
	float disX;
	public MainLeftFragment mainLeftFragment;
	private SharedPreferencesUtil spUtil;
	boolean isPause = false;

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		spUtil = SharedPreferencesUtil.getinstance(getActivity());
		// Unless "mywine" already holds "2", it is reset to "1" each time the view is created, so
		// only "2" survives.
		if (!spUtil.getString("mywine").equals("2")){
			spUtil.setString("mywine", "1");
		}
		v = inflater.inflate(R.layout.fragment_main_content, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// initView must run first: setListener attaches listeners to the views it looks up.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		pagerAdapter = new HomeAdapter(getActivity());
		// getView() is the same view as v here, because onCreateView returned it.
		viewpager_content = (MyViewPager) getView().findViewById(R.id.viewpager_content);
		viewpager_content.setAdapter(pagerAdapter);

		haier_title_sling = (ImageView) v.findViewById(R.id.haier_title_sling);
		imageview_search = (ImageView) v.findViewById(R.id.haier_title_imgseek);
		avtivity_home = (TextView) v.findViewById(R.id.avtivity_home);
		avtivity_mywine = (TextView) v.findViewById(R.id.avtivity_mywine);

	}

	private void initData() {

	}

	private void setListener() {
		imageview_search.setOnClickListener(this);
		avtivity_home.setOnClickListener(this);
		avtivity_mywine.setOnClickListener(this);
		haier_title_sling.setOnClickListener(this);
		viewpager_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Every exception in this handler is caught and printed. A failure partway through
				// leaves the tab styling half applied.
				try {

					// The user id is read once per page change. An empty id and the literal text
					// "null" are both treated as logged out.
					String userId = AppContext.getUserId_2();
					currentPagePosition = position;
					if (position != 0) {
						// Any page other than 0 turns isCanMove off. Page 0 turns it back on.
						AppContext.isCanMove = false;
						// The same rule runs in both branches: "end" is kept as it is, and any
						// other value becomes "no".
						if (spUtil.getString("isfrist").equals("end")) {
							spUtil.setString("isfrist", "end");

						} else {
							spUtil.setString("isfrist", "no");

						}

						avtivity_home.setBackgroundColor(getResources().getColor(R.color.shadow_end));
						avtivity_home.setTextColor(getResources().getColor(R.color.color_text_mywine));
						avtivity_mywine.setBackgroundResource(R.drawable.icon_mywinecabinet_titleyes);
						avtivity_mywine.setTextColor(getResources().getColor(R.color.color_text_home));
						avtivity_home.setVisibility(View.VISIBLE);
						avtivity_mywine.setVisibility(View.VISIBLE);
						// A logged-in user gets the cabinet page resumed. Otherwise the login
						// prompt is shown and the cabinet stays inactive.
						if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
							try {
								pagerAdapter.mMywinecabinetLinearLayout.onResume();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showLongInAlarm(MainContentFragment.this.getActivity());
						}

						((MainActivity) getActivity()).changeTipBackgroundImage(1);

					} else {
						try {
							// This has its own try, so a failing or absent cabinet layout still
							// lets the tab restyling below run.
							pagerAdapter.mMywinecabinetLinearLayout.onPause();
						} catch (Exception e) {
							e.printStackTrace();
						}

						AppContext.isCanMove = true;
						if (spUtil.getString("isfrist").equals("end")) {
							spUtil.setString("isfrist", "end");

						} else {
							spUtil.setString("isfrist", "no");

						}

						avtivity_mywine.setBackgroundColor(getResources().getColor(R.color.shadow_end));
						avtivity_mywine.setTextColor(getResources().getColor(R.color.color_text_mywine));
						avtivity_home.setBackgroundResource(R.drawable.icon_mywinecabinet_titleyes);
						avtivity_home.setTextColor(getResources().getColor(R.color.color_text_home));
						avtivity_mywine.setVisibility(View.VISIBLE);
						avtivity_home.setVisibility(View.VISIBLE);
						((MainActivity) getActivity()).changeTipBackgroundImage(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Jumps without animation. Unlike onPageSelected, it resumes the cabinet page without checking
	 * the login. For example, index 1 with a built cabinet layout calls its onResume directly.
	 */
	public void setViewPagerCurrentItem(int index) {

		currentPagePosition = index;
		viewpager_content.setCurrentItem(index, false);
		if (currentPagePosition == 1 && pagerAdapter.mMywinecabinetLinearLayout != null) {
			pagerAdapter.mMywinecabinetLinearLayout.onResume();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.haier_title_sling:
			slidingMenu.toggle();
			break;
		case R.id.avtivity_home:

			// Changing the page triggers onPageSelected, which does all the tab styling and login
			// handling.
			viewpager_content.setCurrentItem(0);

			break;
		case R.id.avtivity_mywine:

			if (viewpager_content != null && !viewpager_content.equals("")) {
				viewpager_content.setCurrentItem(1);

			}

			break;
		case R.id.haier_title_imgseek:
			// Searching drops the "isfrist" flag and applies the same "mywine" reset as
			// onCreateView before opening SearchActivity.
			spUtil.clearItem("isfrist");
			if (!spUtil.getString("mywine").equals("2")){
				spUtil.setString("mywine", "1");
			}
			Intent intent = new Intent(MainContentFragment.this.getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * fragment的onresume调用子类里的onresume方法
	 */
	public void onResume() {

		super.onResume();
		// The home layout is resumed whenever it exists. The cabinet layout is resumed only while
		// page 1 is showing, so a hidden cabinet stays paused.
		if (pagerAdapter.mHomeLinearLayout != null) {
			pagerAdapter.mHomeLinearLayout.onResume();
		}

		if (currentPagePosition == 1 && pagerAdapter.mMywinecabinetLinearLayout != null) {
			pagerAdapter.mMywinecabinetLinearLayout.onResume();
		}

	}

	public void onPause() {

		super.onPause();

		// This mirrors onResume. Only a visible cabinet page needs pausing, because page 0 pauses
		// it on selection.
		if (currentPagePosition == 1 && pagerAdapter.mMywinecabinetLinearLayout != null) {
			pagerAdapter.mMywinecabinetLinearLayout.onPause();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStop() {
		super.onStop();
		// At stop, the home layout gets onPause, while a visible cabinet gets onStop.
		if (pagerAdapter.mHomeLinearLayout != null) {
			pagerAdapter.mHomeLinearLayout.onPause();

		}

		if (currentPagePosition == 1 && pagerAdapter.mMywinecabinetLinearLayout != null) {
			pagerAdapter.mMywinecabinetLinearLayout.onStop();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The statics are cleared only if they still hold this fragment's pager. A newer instance
		// that has already replaced them keeps its own pager and adapter.
		if (v != null && viewpager_content != null && viewpager_content == v.findViewById(R.id.viewpager_content)) {
			viewpager_content = null;
			pagerAdapter = null;
		}
	}

	public void showLongInAlarm(final Context context) {
		// Builds the not-logged-in prompt, which has two actions: go to login, or go back to the
		// home page.
		final SimpleDialog simpleDialog = new SimpleDialog(context, "您尚未登录", "", "知道了", "登录");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener(){

			@Override
			public void onClick() {
				try {
					// Opens LoginActivity and finishes the host activity. Any exception, for
					// example from a detached fragment where getActivity() is null, is silently
					// ignored.
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					getActivity().finish();
				} catch (Exception e) {
				}

			}
		});
		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener(){
			@Override
			public void onClick() {
				try {
					// 当点确定后；
					viewpager_content.setCurrentItem(0);
					simpleDialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		simpleDialog.show();
	}

}
