/*
 * Runs the app's main screen as a sliding-menu activity: a left menu fragment sits behind a
 * content frame, and the show* methods swap which fragment fills that frame. Creation may start a
 * background upgrade check and may send the user to login instead of building the screen, both
 * driven by static flags on AppContext. The "isFrom" extra picks the first content fragment.
 * type_current_fragment records what is showing, so the menu open/close listeners can toggle
 * AppContext.isCanMove while the main pager is on page 1. The back key and upgrade results each
 * raise a SimpleDialog.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.AppupgradeResult;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.fragment.MainContentFragment;
import com.telravan.haier.gradewine.fragment.MainLeftFragment;
import com.telravan.haier.gradewine.fragment.MyBrowsedWineFragment;
import com.telravan.haier.gradewine.fragment.MyWineContentFragment;
import com.telravan.haier.gradewine.fragment.NewsListFragment;
import com.telravan.haier.gradewine.fragment.ProfessionalIdentifyFragment;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.PackageUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import org.json.JSONException;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {

	float disX;
	/**
	 * Parsed from the "isFrom" extra. Values 0 and 1 open the main pager on that page, and 2 to 4
	 * open other fragments. Any other value puts no fragment into the content frame.
	 */
	private int type_from = 0;
	/**
	 * Set to 0 by showMainContentFragment and to 2 to 5 by the other show* methods. The menu
	 * listeners act only when it is 0 or 1.
	 */
	private int type_current_fragment = 0; 
	public static int currentPagePosition = 0;
	boolean flag = false;
	/*
	 * 左边fragment
	 */
	private MainLeftFragment mainLeftFragment;
	

	/*
	 * 中间主体内容fragment集合
	 */
	private MainContentFragment mainContentFragment;
	private MyWineContentFragment myWineContentFragment;
	private MyBrowsedWineFragment myBrowsedWineFragment;
	private NewsListFragment newsListFragment;
	private ProfessionalIdentifyFragment professionalIdentifyFragment;

	private SlidingMenu sm;

	private SharedPreferencesUtil spUtil;

	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is cleared before the task starts, so only the first creation after it was set
		// runs an upgrade check.
		if (AppContext.update) {
			AppContext.update = false;
			AppUpgradeTask appupgrade = new AppUpgradeTask(this);
			appupgrade.execute("");
		}
		// On this path the activity finishes before initView, so the menu and fragments are never
		// built.
		if (AppContext.isToLogin) {
			AppContext.isToLogin = false;
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			Intent in = getIntent();
			System.out.println("creat type_from rrrrrr  " + type_from);
			if (in != null) {
				String isFrom = getIntent().getStringExtra("isFrom");
				if (!TextUtils.isEmpty(isFrom)) {
					// A non-numeric extra makes parseInt throw NumberFormatException, which is not
					// caught here.
					type_from = Integer.parseInt(isFrom);
				}
			}
			

			initView();
			setListener();

		}
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		SharedPreferencesUtil.getinstance(this).setSound("sound", true);

		// The behind view and content view must be set before the fragment transactions below,
		// because their containers framelayout_left and framelayout_main_content come from these
		// layouts.
		sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width); // 设置阴影区域宽度
		sm.setShadowDrawable(R.drawable.shadow); // 设置阴影区域的图片
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 设置滑动区域的宽度
		sm.setFadeDegree(0.5f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setMode(SlidingMenu.LEFT);
		setBehindContentView(R.layout.fragment_main_left_frame);
		setContentView(R.layout.fragment_main_content_frame);
		// 左边sm选择菜单

		mainContentFragment = new MainContentFragment();
		// The same sm and content fragment instances are handed to the left fragment, so both
		// fragments work on one shared menu.
		mainContentFragment.setSlidingMenu(sm);
		mainLeftFragment = new MainLeftFragment();
		mainLeftFragment.setMainActivity(this);
		mainLeftFragment.setSlidingMenu(sm);
		mainLeftFragment.setMainContentFragment(mainContentFragment);

		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_left, mainLeftFragment).commit();

		// 主体
		myWineContentFragment = new MyWineContentFragment();
		myBrowsedWineFragment = new MyBrowsedWineFragment();
		newsListFragment = new NewsListFragment();
		professionalIdentifyFragment = new ProfessionalIdentifyFragment();

		switch (type_from) {
		case 0:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.framelayout_main_content, mainContentFragment).commit();
			// commit() only schedules the transaction, so selecting the pager page waits 100 ms,
			// by which time the content fragment's pager should exist.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mainContentFragment.setViewPagerCurrentItem(0);

				}
			}, 100);
			break;
		case 1:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.framelayout_main_content, mainContentFragment).commit();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mainContentFragment.setViewPagerCurrentItem(1);

				}
			}, 100);
			break;
		case 2:
			showMyWineContentFragment();
			break;
		case 3:
			showMyBrowsedWineFregment();
			break;
		case 4:
			showNewListFregment();
			break;
		default:
			break;
		}
		// Closes the menu so the chosen content is what appears first.
		showContent();

	}

	private void setListener() {
		if (sm != null) {
			// When the main pager is on page 1, opening the menu sets isCanMove to true and pauses
			// the cabinet layout through the static adapter. Any exception, such as the adapter
			// not existing yet, is printed and ignored.
			sm.setOnOpenListener(new SlidingMenu.OnOpenListener() {
				@Override
				public void onOpen() {
					switch (type_current_fragment) {
					case 0:
						if (MainContentFragment.currentPagePosition == 1) {
							try {
								AppContext.isCanMove = true;  //酒柜现在可以处理touch事件
								MainContentFragment.pagerAdapter.mMywinecabinetLinearLayout.onPause();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case 1:
						if (MainContentFragment.currentPagePosition == 1) {
							try {
								AppContext.isCanMove = true;  //酒柜现在可以处理touch事件
								MainContentFragment.pagerAdapter.mMywinecabinetLinearLayout.onPause();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
					}

				}
			});
			// Closing the menu on page 1 sets isCanMove back to false, restoring the state that
			// showMainContentFragment(1) sets for that page.
			sm.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				@Override
				public void onClosed() {
					switch (type_current_fragment) {
					case 0:
						if (MainContentFragment.currentPagePosition == 1) {
							try {
								AppContext.isCanMove = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case 1:
						if (MainContentFragment.currentPagePosition == 1) {
							try {
								AppContext.isCanMove = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}

	/*
	 * 我的酒窖
	 */
	public void showMyWineContentFragment() {
		// Each non-pager screen sets isCanMove to true, since only pager page 1 keeps it false.
		AppContext.isCanMove = true;
		this.type_current_fragment = 2;
		myWineContentFragment.setSlidingMenu(sm);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout_main_content, myWineContentFragment).commit();
		showContent();
	}

	/**
	 * A type of 0 or 1 selects that pager page after the same 100 ms delay used in initView, with
	 * page 1 also clearing isCanMove. Other values leave both the page and the flag unchanged.
	 */
	public void showMainContentFragment(int type) {
		this.type_current_fragment = 0;
		mainContentFragment.setSlidingMenu(sm);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout_main_content, mainContentFragment).commit();
		
		// Gives the content fragment a direct reference to the left menu fragment.
		mainContentFragment.mainLeftFragment = mainLeftFragment;

		switch (type) {
		case 0:
			AppContext.isCanMove = true;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mainContentFragment.setViewPagerCurrentItem(0);

				}
			}, 100);
			break;
		case 1:
			AppContext.isCanMove = false;  //酒柜不能滑动左右
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mainContentFragment.setViewPagerCurrentItem(1);

				}
			}, 100);
			break;
		default:
			break;
		}
		showContent();

	}

	/*
	 * 已买的酒 我是副主页
	 */
	public void showMyBrowsedWineFregment() {
		AppContext.isCanMove = true;
		this.type_current_fragment = 3;
		myBrowsedWineFragment.setSlidingMenu(sm);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout_main_content, myBrowsedWineFragment).commit();
		showContent();
	}

	/*
	 * 资讯
	 */
	public void showNewListFregment() {
		AppContext.isCanMove = true;
		this.type_current_fragment = 4;
		newsListFragment.setSlidingMenu(sm);
		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_content, newsListFragment)
				.commit();
		showContent();
	}

	/*
	 * 专业认证
	 */
	public void showProfessionalFregment() {
		AppContext.isCanMove = true;
		this.type_current_fragment = 5;
		professionalIdentifyFragment.setSlidingMenu(sm);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout_main_content, professionalIdentifyFragment).commit();
		showContent();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	/**
	 * 监听back按键退出应用方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by default and the
		// exit dialog decides instead. Other keys return false and are not handled here.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SimpleDialog simpleDialog = getAlarmDialog2("确定要退出吗？");
			simpleDialog.show();
			result = true;
		} else {
			result = false;
		}
		return result;

	}

	/**
	 * 退出应用弹出框
	 * 
	 * @param message
	 * @return
	 */
	public SimpleDialog getAlarmDialog2(String message) {
		final SimpleDialog simple = new SimpleDialog(this, message, "", "取消", "确定");
		// The negative listener ends the app by killing its own process. The finish() and
		// System.exit calls after it act only if the process is still running.
		simple.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

			@Override
			public void onClick() {
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
				finish();
				System.exit(0);
			}
		});
		simple.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

			@Override
			public void onClick() {
				simple.dismiss();

			}
		});

		return simple;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The extra is removed once read, so a later onResume with the same intent does not toggle
		// the menu again. "messagecenter", "message_from_dialog" and "message_from_notification"
		// open or close the menu, and "message_from_activity" does nothing.
		final String isFromActivity = getIntent().getStringExtra("isFromActivity");
		if (!TextUtils.isEmpty(isFromActivity)) {
			getIntent().removeExtra("isFromActivity");
			if ("messagecenter".equals(isFromActivity)) {
				sm.toggle();
			}
			if ("message_from_dialog".equals(isFromActivity)) {
				sm.toggle();
			}

			if ("message_from_activity".equals(isFromActivity)) {

			}
			if ("message_from_notification".equals(isFromActivity)) {
				sm.toggle();
			}
		}

	}

	/**
	 * Static, so the value is shared by every instance and is not reset when the activity is
	 * recreated.
	 */
	public static void setCurrentPagePosition(int position) {
		currentPagePosition = position;

	}

	@Override
	public void toggle() {
		super.toggle();
		System.out.println("=======adfs");
		System.out.println(sm.isMenuShowing());
	}

	public void changeTipBackgroundImage(int position) {
		// Passes the position to the left fragment only once it has been created in initView.
		if (mainLeftFragment != null && !mainLeftFragment.equals("")) {
			mainLeftFragment.changeSelectedTipImage(position);

		}
	}

	/**
	 * Written on the task's background thread and then returned to onPostExecute.
	 */
	private AppupgradeResult appupgradeResult;


	// 获取下载的版本信息
	class AppUpgradeTask extends IssAsyncTask<String, String, AppupgradeResult> {

		public AppUpgradeTask(Activity activity) {
			super(activity, false, false);
		}

		@Override
		protected AppupgradeResult doInBackground(String... params) {
			try {
				appupgradeResult = IssNetLib.getInstance(getApplicationContext()).getAppupgradeRecommend("android");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return appupgradeResult;
		}

		@Override
		protected void onPostExecute(AppupgradeResult result) {
			super.onPostExecute(result);
			if (result != null) {

				try {
					if (result.getResult().equals("0")) {
						// 返回version
						String version = result.getNo();
						// 返回下载的地址
						url = result.getUrl();

						// 自己的version比较
						String myversion = PackageUtils.getVersion(MainActivity.this);

						if (!version.equals(myversion)) {
							SimpleDialog simple = getAlarmDialog3("发现新版本 " + result.getNo());
							simple.show();
						}
					}
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Set by AppUpgradeTask.onPostExecute and read by the download listener in getAlarmDialog3.
	 */
	private String url;

	/**
	 * 应用更新弹出框
	 * 
	 * @param message
	 * @return
	 */
	public SimpleDialog getAlarmDialog3(String message) {
		final SimpleDialog simple = new SimpleDialog(this, message, "快来升级体验吧！", "取消", "升级");
		// The negative listener starts the download and names the file with the text after the
		// last '/', so "a/b/app.apk" gives "app.apk". With no '/', lastIndexOf returns -1 and the
		// whole url becomes the name. A null url throws inside the try, and the exception is
		// printed.
		simple.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

			@Override
			public void onClick() {
				try {
					Toast.makeText(MainActivity.this, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
					String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
					FileUtil.apkSave(url, filename, MainActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("升级");

			}
		});
		simple.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

			@Override
			public void onClick() {
				simple.dismiss();

			}
		});

		return simple;
	}

}
