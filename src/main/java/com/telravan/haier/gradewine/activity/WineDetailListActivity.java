/*
 * Shows the detail screen for one wine, identified by the "wine_id" intent extra. initView starts
 * a background request, and a successful response is passed to detailHander, which fills the
 * header views, the list adapter, the image pager and the favorite icon, then starts a timer that
 * turns the pager every 3 seconds. The winedetailresult field is written on the worker thread and
 * read later on the UI thread; the footer actions and playMusic do nothing with it until it holds
 * result code "0". Three tab buttons swap which view sits in the header's content slot, and the
 * lifecycle callbacks pause and resume the sound, the move animations and the pager timer.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.ViewBaseInfoAdapter;
import com.telravan.haier.gradewine.adapter.WineDetailPagerAdapter;
import com.telravan.haier.gradewine.bean.AddWineCabinetResult;
import com.telravan.haier.gradewine.bean.BigPicListBean;
import com.telravan.haier.gradewine.bean.FavoriteResult;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.request.AddWineCabinetBeanRequest;
import com.telravan.haier.gradewine.bean.request.FavoriteBeanRequest;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.bean.request.GetWIneDetailRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.LoginUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.ChangeAlphaTextView;
import com.telravan.haier.gradewine.view.CircleFlowIndicator;
import com.telravan.haier.gradewine.view.HomeLunboViewPager;
import com.telravan.haier.gradewine.view.MoveUpDownView;
import com.telravan.haier.gradewine.view.MoveView;
import com.telravan.haier.gradewine.view.RecycleImageView;
import com.telravan.haier.gradewine.view.ViewCollocation;
import com.telravan.haier.gradewine.view.viewAntifake;
import com.telravan.haier.gradewine.view.viewWineDetailBaseInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 酒品名称详情界面
 */
public class WineDetailListActivity extends TitleActivity implements
		View.OnClickListener {

	/**
	 * Value of the "from" extra; initData shows the first-open hint only when it equals "control".
	 */
	private String fromControl;
	private Intent intent;
	private WineDetailPagerAdapter pagerAdapter;
	private View base_layout;
	private LinearLayout buy_layout, favorit_wine_layout,
			add_gradevin_layout;
	/**
	 * Stays null when the intent has no non-empty "wine_id" extra, and is then passed as null to
	 * every request and to the lazily built tab views.
	 */
	private String wine_id;
	private HomeLunboViewPager guidePages;
	private CircleFlowIndicator view_CircleFlowIndicator;
	/**
	 * Page index the auto-scroll timer advances from; the pager listener copies the settled page
	 * into it so the next tick continues from where the user left off.
	 */
	private int pos = 0;
	private String userId;
	/**
	 * A new task and Timer are made each time detail data arrives and in onStart; onStop cancels
	 * both but keeps the references, and onStart uses a non-null time as the sign that the pager
	 * was running.
	 */
	private MyTimerTask task;
	private Timer time;
	/**
	 * Null until the first detail request returns; getDetailBaseInfo assigns it on the worker
	 * thread before detailHander reads it on the UI thread.
	 */
	private WineDetailResult winedetailresult = null;
	private viewWineDetailBaseInfo view_base_info;
	private ImageView image_favorit_wine;
	protected int IMAGE_COUNT = 5;
	/**
	 * Built when the activity is constructed on the main thread, so MyTimerTask posts through it
	 * to change the pager from the UI thread instead of the Timer thread.
	 */
	Handler handler = new Handler();
	private Button button_base_info, button_match_dishes, button_security_source;
	private LinearLayout view_detail_content;
	private viewAntifake antifakeactivity;
	private ViewCollocation viewcollocation;
	private TextView tv_best_temperature;
	private TextView tv_country_origin;
	private TextView tv_product_detail;
	FavoriteResult favoriteresult = null;
	private ImageView imageview_topback;
	/**
	 * Refreshed from the detail result just before each favorite request; stays "" when no detail
	 * has loaded.
	 */
	String merchantsId = "";
	private MediaPlayer mediaPlayer;
	/**
	 * True only after onStop paused a sound that was playing with the animation showing, so
	 * onStart restarts that sound and not one that finished or never began.
	 */
	private boolean voicePausedOnStop;
	private ImageView image_voice;
	private ImageView imageview_voice;
	/**
	 * Holds whatever image_voice currently shows: onClick starts playback only when it is a
	 * BitmapDrawable, while onStop and the completion listener act only when it is an
	 * AnimationDrawable.
	 */
	private Drawable voiceAnimationDrawable;
	private AddWineCabinetResult addwinecabinetresult = null;
	private SharedPreferencesUtil spUtil;
	private LinearLayout linearlayout_move_layout;
	private ChangeAlphaTextView view_ChangeAlphaTextView;
	private MoveUpDownView view_MoveUpDownView;
	private MoveView view_MoveView,view_MoveView1;
	private RecycleImageView imageview_background;
	private TextView textview_wine_name;
	private String uri;
	/**
	 * Created empty in onCreate; it is given data and attached to the list only when detailHander
	 * handles a loaded detail, and re-attached by the base info tab.
	 */
	private ViewBaseInfoAdapter adapter;
	private ListView winedetail_listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spUtil = SharedPreferencesUtil.getinstance(this);
		intent = getIntent();
		// getIntent can be null here, in which case wine_id keeps its null default.
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("wine_id"))) {
				wine_id = intent.getStringExtra("wine_id");
			}
		}
		setContentView(R.layout.wine_detail_list_activity);

		// 该字段用于判断该activity是首次启动还是二次启动
		spUtil.getFirstScan("isFirstScan", true);
		// Every creation stores false, so any later read of isFirstScan sees false regardless of
		// the value read just above.
		spUtil.setFirstScan("isFirstScan", false);
		adapter = new ViewBaseInfoAdapter();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 回到界面时继续播放音频，并同步动画状态
		if(mediaPlayer != null && voicePausedOnStop){
			voicePausedOnStop = false;
			mediaPlayer.start();
			syncPlayUi();
		}
		// time is non-null only after a detail load scheduled the pager; onStop cancelled that
		// Timer, and a cancelled java.util.Timer or TimerTask cannot be scheduled again, so both
		// are rebuilt here.
		if (time != null) {
			task = new MyTimerTask();
			time = new Timer();
			time.schedule(task, 3000, 3000);
		}
	}
	
	@Override
	protected void initView() {
		/** 添加ListView头布局 */
		View headerview = View.inflate(this,R.layout.activity_wine_detail_header, null);
		winedetail_listview = (ListView) findViewById(R.id.winedetail_listview);
		// The header and footer are added before any adapter is set, and the header is marked not
		// selectable so taps on it do not count as list item clicks.
		winedetail_listview.addHeaderView(headerview,null,false);
		/** 添加ListView底布局 */
		View footerview = View.inflate(this, R.layout.view_product_detail_bottom_layout, null);
		winedetail_listview.addFooterView(footerview);
		
		
		tv_product_detail = (TextView) findViewById(R.id.tv_product_detail);
		linearlayout_move_layout = (LinearLayout) findViewById(R.id.linearlayout_move_layout);

		view_ChangeAlphaTextView = (ChangeAlphaTextView) findViewById(R.id.view_ChangeAlphaTextView);
		view_MoveUpDownView = (MoveUpDownView) findViewById(R.id.view_MoveUpDownView);
		// The move views, pager, tab buttons and header labels belong to the inflated header, so
		// they are looked up on headerview rather than on the activity layout.
		view_MoveView = (MoveView) headerview.findViewById(R.id.view_MoveView);
		view_MoveView1 = (MoveView) headerview.findViewById(R.id.view_MoveView1);
		imageview_background = (RecycleImageView) findViewById(R.id.imageview_background);
		imageview_background.setImageBitmap(FileUtil.getBitmap(R.drawable.comm_bg,this));
		imageview_topback = (ImageView) findViewById(R.id.imageview_topback);
		image_voice = (ImageView) findViewById(R.id.image_voice);
		// Replaced on every voice tap and by syncPlayUi, so this first value matters only if
		// onStop runs before the user taps the voice icon.
		voiceAnimationDrawable = image_voice.getDrawable();

		view_CircleFlowIndicator = (CircleFlowIndicator) headerview.findViewById(R.id.view_CircleFlowIndicator);
		guidePages = (HomeLunboViewPager) headerview.findViewById(R.id.guidePages);
		button_base_info = (Button) headerview.findViewById(R.id.button_base_info);
		button_match_dishes = (Button) headerview.findViewById(R.id.button_match_dishes);
		button_security_source = (Button) headerview.findViewById(R.id.button_security_source);
		
		tv_best_temperature = (TextView) headerview.findViewById(R.id.tv_best_temperature);
		tv_country_origin = (TextView) headerview.findViewById(R.id.tv_country_origin);

		textview_wine_name = (TextView) headerview.findViewById(R.id.textview_wine_name);
		view_detail_content = (LinearLayout) headerview.findViewById(R.id.view_detail_content);
		view_base_info = (viewWineDetailBaseInfo) headerview.findViewById(R.id.view_base_info);

		add_gradevin_layout = (LinearLayout) footerview.findViewById(R.id.add_gradevin_layout);
		buy_layout = (LinearLayout) footerview.findViewById(R.id.buy_layout);
		favorit_wine_layout = (LinearLayout) footerview.findViewById(R.id.favorit_wine_layout);
		image_favorit_wine = (ImageView) footerview.findViewById(R.id.image_favorit_wine);

		// Both move views show a single bitmap and redraw every 50 ms; onResume starts them and
		// onPause stops them.
		view_MoveView.setShowTwoBitmap(false);
		view_MoveView.setTimeDelayed(50L);
		// Density decides the wave image: at 3.0 the larger icon_bo_1080 set is used, while at 2.0
		// or below the check fails and icon_bo is used.
		if (AppContext.density > 2f) {
			view_MoveView.setBitmap(R.drawable.icon_bo_1080, R.drawable.icon_bo_1080, R.drawable.icon_serve_temperature);
		}else {
			view_MoveView.setBitmap(R.drawable.icon_bo, R.drawable.icon_bo, R.drawable.icon_serve_temperature);

		}
		view_MoveView1.setShowTwoBitmap(false);
		view_MoveView1.setTimeDelayed(50L);
		view_MoveView1.setBitmap(R.drawable.icon_country_origin,R.drawable.icon_country_origin, R.drawable.icon_country_origin_map_bg);
		// Sets the idle icon that the completion listener and the playMusic failure path also
		// restore.
		image_voice.setImageResource(R.drawable.voice3);

		// Without a network connection neither request starts, so winedetailresult stays null and
		// the footer actions do nothing past their login and device checks.
		if (NetWorkUtils.isNetworkAvailable(this)) {
			initBaseInfo();
			// PostWineTask reads this userId field in doInBackground, so it is assigned before the
			// task starts; the post is skipped when the id is null or empty.
			userId = AppContext.userId;
			if (userId != null && !"".equals(userId)) {
				PostWineTask wine = new PostWineTask(this, wine_id);
				wine.execute(new String[0]);
			}
		} else {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		
		

	}

	@Override
	protected void setListener() {
		imageview_topback.setOnClickListener(this);
		button_base_info.setOnClickListener(this);
		button_match_dishes.setOnClickListener(this);
		button_security_source.setOnClickListener(this);

		add_gradevin_layout.setOnClickListener(this);
		// 立即购买
		buy_layout.setOnClickListener(this);
		favorit_wine_layout.setOnClickListener(this);
		image_voice.setOnClickListener(this);
		// detailHander calls setData on this adapter when a detail arrives, so it has to exist
		// before that response is handled.
		pagerAdapter = new WineDetailPagerAdapter(this);

		guidePages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Set to true once the current gesture reaches SETTLING and reset at the next
			// DRAGGING, so an IDLE that follows a drag with no settling tells the listener the
			// page did not move.
			boolean isScrolled = false;

			public void onPageSelected(int postion) {
				view_CircleFlowIndicator.setPosition(postion);
				// Pages exist only after detailHander set the adapter from a non-empty big picture
				// list, and each page index maps to the same index in getBigPicList.
				textview_wine_name.setText(winedetailresult.getBigPicList().get(postion).getGname());
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// A drag that ends idle
					// without settling means the user pushed against an edge, so the pager wraps
					// around. With 4 pages, a stalled drag on index 3 jumps to 0, and one on index
					// 0 jumps to 3.
					if (((guidePages.getCurrentItem() == guidePages.getAdapter().getCount() - 1)) && !isScrolled) {
						guidePages.setCurrentItem(0);
					} else if (guidePages.getCurrentItem() == 0 && !isScrolled) {
						guidePages.setCurrentItem(guidePages.getAdapter().getCount() - 1);
					} else {
						// After a normal swipe the timer's counter follows the visible page.
						pos = guidePages.getCurrentItem();

					}
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					isScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					isScrolled = true;
					break;

				}
			}
		});

		// Tapping the hint overlay hides it and stops both hint animations, the same steps onStop
		// performs.
		linearlayout_move_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				linearlayout_move_layout.setVisibility(View.GONE);
				view_ChangeAlphaTextView.stopAlphaChangeAnimation();
				view_MoveUpDownView.stop();
			}
		});
	}

	/**
	 * Shows the hint overlay and starts both of its animations; initData calls it only while the
	 * isNotFristOpen preference is unset.
	 */
	private void startMoveAnimation() {
		linearlayout_move_layout.setVisibility(View.VISIBLE);
		view_MoveUpDownView.start();
		view_ChangeAlphaTextView.startAlphaChangeAnimation();
	}

	@Override
	protected void initData() {
		// The preference holds the literal "isNotFristOpen" once the hint has been shown; any
		// other value, including the "" default, counts as not yet shown.
		String isNotFristOpen = spUtil.getString("isNotFristOpen", "");
		fromControl = intent.getStringExtra("from");
		if (!"isNotFristOpen".equals(isNotFristOpen)) {
			// Only launches whose "from" extra is "control" show the hint and mark it shown, so
			// other launches leave the preference unset and a later control launch still shows it.
			if ("control".equals(fromControl)) {
				startMoveAnimation();
				spUtil.setString("isNotFristOpen", "isNotFristOpen");
			}
		}
	}

	/**
	 * 获取酒品详情及基本信息
	 */
	public void initBaseInfo() {
		// Starts the detail request; its success path reaches the UI through detailHander message
		// 0.
		getDetailBaseInfo baseinfo = new getDetailBaseInfo(this);
		baseinfo.execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_topback:
			finish();
			break;
		case R.id.image_voice:
			// An empty or "true" isOpen preference allows playback; any other value only runs
			// syncPlayUi, which shows and starts the animation without playing a sound.
			String isOpen = SharedPreferencesUtil.getinstance(this).getString("isOpen","");
			if(TextUtils.isEmpty(isOpen) || "true".equals(isOpen)){
				// The current drawable is read again because a BitmapDrawable means no playback is
				// showing; a tap while the animation runs does nothing.
				voiceAnimationDrawable = image_voice.getDrawable();
				if(voiceAnimationDrawable instanceof  BitmapDrawable){
					// The animation resource is set before playMusic, and the prepared listener
					// then runs syncPlayUi to start it once the sound is ready.
					image_voice.setImageResource(R.drawable.voiceanimation);		
				    playMusic();
				}
			}else{
				syncPlayUi();
			}
			break;
		case R.id.button_base_info:
			switchLayout(R.id.button_base_info);
			break;
		case R.id.button_match_dishes:

			switchLayout(R.id.button_match_dishes);
			break;
		case R.id.button_security_source:

			switchLayout(R.id.button_security_source);
			break;
		// 添加到收藏
		case R.id.favorit_wine_layout:
			// The footer actions check login through getUserId_2; an empty id or the literal
			// string "null" counts as logged out and shows the login prompt.
			userId = AppContext.getUserId_2();
			if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
				if (winedetailresult != null
						&& "0".equals(winedetailresult.getResult().trim())) {
					// Collect state "0" means already favorited, matching the pressed icon set by
					// detailHander; "1" sends FavoriteAddTask, and any other value does nothing.
					if ("0".equals(winedetailresult.getCollectState().trim())) {
						com.iss.view.common.ToastAlone.showToast(WineDetailListActivity.this,
										"已经收藏", Toast.LENGTH_SHORT);
					} else if("1".equals(winedetailresult.getCollectState().trim())){
						FavoriteAddTask addtask = new FavoriteAddTask(this);
						addtask.execute("");
					}
				}
			} else {
				LoginUtils.showLongInAlarm(this);
			}
			break;
		// 立即购买
		case R.id.buy_layout:
			userId = AppContext.getUserId_2();
			if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
				if (winedetailresult != null && "0".equals(winedetailresult.getResult().trim())) {

					// The seller list opens only when the detail has a non-empty getWwmc value;
					// the first big picture's gname goes along as wine_name when that list is not
					// empty.
					if (winedetailresult.getWwmc() != null && !TextUtils.isEmpty(winedetailresult.getWwmc())) {
						Intent in = new Intent(WineDetailListActivity.this,
								VintnerListActivity.class);
						in.putExtra("wine_id", wine_id);
						if (winedetailresult.getBigPicList().size() > 0) {
							in.putExtra("wine_name", winedetailresult
									.getBigPicList().get(0).getGname());
						}
						startActivity(in);
					}
				}
			} else {
				LoginUtils.showLongInAlarm(this);
			}
			break;
		// 加入酒柜
		case R.id.add_gradevin_layout:
			userId = AppContext.getUserId_2();
			if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
				// Adding to the cabinet needs a control manager and a current device whose status
				// is READY; otherwise a toast is shown and nothing else happens.
				if (AppContext.mControlManager == null) {
					ToastAlone.showToast(WineDetailListActivity.this, "设备不可用", Toast.LENGTH_SHORT);
					return;
				}
				mCurrentDevice = AppContext.mUSDKDevice;
				if ((mCurrentDevice != null)
						&& (uSDKDeviceStatusConst.STATUS_READY == mCurrentDevice.getStatus())) {

					if (winedetailresult != null
							&& winedetailresult.getResult() != null
							&& "0".equals(winedetailresult.getResult().trim())) {
						// The value from getTransStatus is split on "-": with name N, temperature
						// 16 and wine_id 7, "A-B" gives "N-A-B-16-7", while a value with no dash
						// gives "N- - -16-7", so the stored string always has five dash-separated
						// fields.
						String retread = FileUtil.getTransStatus(
								WineDetailListActivity.this,
								winedetailresult.getGoods_type());
						String newname = "";
						// newname stays "" when the big picture list is null or empty, or when its
						// first entry's text is blank.
						if (winedetailresult.getBigPicList() != null
								&& winedetailresult.getBigPicList().size() > 0) {
							if (!TextUtils.isEmpty(winedetailresult
									.getBigPicList().get(0).toString().trim())) {
								newname = winedetailresult.getBigPicList()
										.get(0).getGname().toString().trim();
							}
						}
						// 生成本地数据，用于在绑定控制器成功之后，使用并清除
						if (!TextUtils.isEmpty(retread) && retread != null && !"".equals(retread)) {
							String[] splits = retread.split("-");
							String preferTemp = "";
							if (splits != null && splits.length == 2) {
								preferTemp = newname + "-" + splits[0] + "-"+ splits[1] + "-" + winedetailresult.getTemperature()+ "-" + wine_id;
							} else {
								preferTemp = newname + "-" + " " + "-" + " " + "-"+ winedetailresult.getTemperature() + "-" + wine_id;
							}
							SharedPreferencesUtil.getinstance(getApplicationContext()).setString("preferTemp", preferTemp);
							AppContext.isFromBind = false;
							SharedPreferencesUtil.getinstance(getApplicationContext()).setString("preferTemp", preferTemp);
							AppContext.isFromBind = false;
						}
						// The return to MainActivity with CLEAR_TOP and isFrom "1" happens even
						// when no preference string was stored; detailHander message 2 does the
						// same.
						Intent intent = new Intent(this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("isFrom", "1");
						startActivity(intent);
						finish();
					}
				} else {
					ToastAlone.showToast(WineDetailListActivity.this, "设备不可用", Toast.LENGTH_SHORT);
					return;
				}
			} else {
				LoginUtils.showLongInAlarm(this);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both move animations run only while the screen is in the foreground; the null checks
		// cover the case where initView has not yet looked them up.
		if (view_MoveView != null) {
        	view_MoveView.start();
    	}
		if (view_MoveView1 != null) {
        	view_MoveView1.start();
    	}
    
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (view_MoveView != null) {
        	view_MoveView.stop();
    	}
		if (view_MoveView1 != null){
        	view_MoveView1.stop();
    	}
	}

	/**
	 * Puts one of three views in the header's content slot and gives the matching button the
	 * pressed background; only the base info tab also re-attaches the list adapter.
	 */
	private void switchLayout(int id) {
		if (R.id.button_base_info == id) {
			winedetail_listview.setAdapter(adapter);				
			view_detail_content.removeAllViews();
			// view_base_info comes from the inflated header, so it is added back after
			// removeAllViews rather than rebuilt.
			view_detail_content.addView(view_base_info);
			button_base_info.setBackgroundResource(R.drawable.icon_button_press);
			button_match_dishes.setBackgroundResource(R.drawable.icon_button_normal);
			button_security_source
					.setBackgroundResource(R.drawable.icon_button_normal);
		} else if (R.id.button_match_dishes == id) {
			// The dishes view and the anti-fake view are each built once with wine_id and then
			// reused on later switches; onDestroy clears the references.
			if (viewcollocation == null) {
				viewcollocation = new ViewCollocation(this, wine_id);
			} 
			view_detail_content.removeView(antifakeactivity);
			view_detail_content.removeView(view_base_info);
			view_detail_content.removeAllViews();
			view_detail_content.addView(viewcollocation);
			button_base_info.setBackgroundResource(R.drawable.icon_button_normal);
			button_match_dishes.setBackgroundResource(R.drawable.icon_button_press);
			button_security_source.setBackgroundResource(R.drawable.icon_button_normal);

		} else if (R.id.button_security_source == id) {
			if (antifakeactivity == null) {
				antifakeactivity = new viewAntifake(this, wine_id);
			} 
			view_detail_content.removeView(viewcollocation);
			view_detail_content.removeView(view_base_info);
			view_detail_content.removeAllViews();
			// The anti-fake view is the only tab added with MATCH_PARENT width and height; the
			// other two use addView's default layout params.
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			view_detail_content.addView(antifakeactivity, parms);
			button_base_info.setBackgroundResource(R.drawable.icon_button_normal);
			button_match_dishes.setBackgroundResource(R.drawable.icon_button_normal);
			button_security_source.setBackgroundResource(R.drawable.icon_button_press);
		}
	}

	/**
	 * 播放语音
	 */
	public void playMusic() {
		// Each call releases the previous player and builds a new one. Only the latest one is kept
		// for onStart, onStop and onDestroy.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		// When the sound ends, the idle icon returns and the animation held in
		// voiceAnimationDrawable stops.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				image_voice.setImageResource(R.drawable.voice3);
				if (voiceAnimationDrawable instanceof AnimationDrawable) {
					((AnimationDrawable) voiceAnimationDrawable).stop();
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				// Returning false from an error listener makes MediaPlayer call the completion
				// listener, so a playback error also restores the idle icon.
				return false;
			}
		});

		try {
			// A sound plays only for a loaded detail with result "0" and a non-empty sound URL;
			// otherwise the new player stays idle.
			if (winedetailresult != null
					&& "0".equals(winedetailresult.getResult())) {
				if (!TextUtils.isEmpty(winedetailresult.getSound())&& winedetailresult.getSound() != null) {
					uri = winedetailresult.getSound();
					if(!TextUtils.isEmpty(uri)){						
						mediaPlayer.setDataSource(uri);// 播放音乐网址
						// prepareAsync() loads the remote sound URL off the UI thread, and start()
						// only runs once it is ready. Any failure resets the icon and nothing plays.
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
								syncPlayUi();
							}
						});
						mediaPlayer.prepareAsync();
					}
				}
			}
		} catch (Exception e) {
			// setDataSource and prepareAsync can throw for a bad URL or player state; the catch
			// prints the error and restores the idle icon.
			e.printStackTrace();
			image_voice.setImageResource(R.drawable.voice3);
		}

	}
	
	/**
	 * The drawable is captured after the resource is set, so voiceAnimationDrawable always refers
	 * to the AnimationDrawable that onStop and the completion listener stop.
	 */
	private void syncPlayUi(){
		image_voice.setImageResource(R.drawable.voiceanimation);	
		voiceAnimationDrawable = image_voice.getDrawable();
		((AnimationDrawable) voiceAnimationDrawable).start();
	}

	/**
	 * Created on the main thread, so it runs on the UI thread; message 0 comes from a loaded
	 * detail, 1 from a successful favorite request and 2 from a successful cabinet request.
	 */
	Handler detailHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (winedetailresult != null
						&& "0".equals(winedetailresult.getResult())) {
					// When the big picture list is empty the handler returns here, leaving the
					// favorite icon, the wine name, the pager and the timer unset.
					if (winedetailresult.getBigPicList().size() > 0) {
						view_base_info.setData(winedetailresult);
						// The adapter reads the detail without null checks, so it is attached once the data is here.
						adapter.setdata(winedetailresult);
						winedetail_listview.setAdapter(adapter);
						if (!TextUtils.isEmpty(winedetailresult.getSound())
								&& winedetailresult.getSound() != null) {
							image_voice.setVisibility(View.VISIBLE);
						} else {
							image_voice.setVisibility(View.GONE);
						}
					} else {
						return;
					}
					if ("0".equals(winedetailresult.getCollectState())) {
						image_favorit_wine
								.setBackgroundResource(R.drawable.favorite_press);
					} else {
						image_favorit_wine
								.setBackgroundResource(R.drawable.favorite);
					}
					// A fresh timer is made for each load; its first tick comes 3000 ms after
					// scheduling and then every 3000 ms.
					task = new MyTimerTask();
					time = new Timer();
					textview_wine_name.setText(winedetailresult.getBigPicList().get(0).getGname());
					fillData();
					List<BigPicListBean> dataList = winedetailresult.getBigPicList();
					if ((dataList != null) && (dataList.size() > 0)) {
						pagerAdapter.setData(dataList);
						guidePages.setAdapter(pagerAdapter);
						guidePages.setFocusable(true);
						view_CircleFlowIndicator.setGallery(pagerAdapter.getCount());
						time.schedule(task, 3000, 3000);
					} else {
						return;
					}
				}
				break;
			// 用于添加到收藏，UI展示
			case 1:
				// Setting the local collect state to "0" lets the next tap show "already
				// favorited" without sending another request.
				image_favorit_wine.setBackgroundResource(R.drawable.favorite_press);
				winedetailresult.setCollectState("0");
				break;
			case 2:
				Intent intent = new Intent(WineDetailListActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isFrom", "1");
				startActivity(intent);
				finish();
				break;
			default:
				break;

			}
		}
	};

	/**
	 * run executes on the Timer's own thread, so it only posts the page change to the UI handler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// pos grows with each tick and the modulo keeps it in range: with 4 pages, pos
					// 3 becomes 4 and the pager shows item 0.
					pos = pos + 1;
					guidePages.setCurrentItem(pos
							% guidePages.getAdapter().getCount());
				}
			});
		}
	}

	/**
	 * Called only from detailHander after the result check; the temperature text is the raw value
	 * followed by the tv_du string.
	 */
	public void fillData() {
		tv_product_detail.setText(winedetailresult.getWwmc());
		tv_country_origin.setText(winedetailresult.getEcountry());
		String degree = this.getString(R.string.tv_du);
		tv_best_temperature.setText(winedetailresult.getTemperature() + degree);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen hides the hint overlay and stops its animations, as tapping the
		// overlay does.
		linearlayout_move_layout.setVisibility(View.GONE);
		view_ChangeAlphaTextView.stopAlphaChangeAnimation();
		view_MoveUpDownView.stop();
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				// A playing sound is paused only when the animation drawable is showing; the flag
				// tells onStart to resume it.
				if(voiceAnimationDrawable instanceof AnimationDrawable){
					mediaPlayer.pause();
					voicePausedOnStop = true;
					((AnimationDrawable) voiceAnimationDrawable).stop();	
				}
			}
		}
		// The Timer and task are cancelled but kept, and onStart's non-null check on time rebuilds
		// them.
		if (time != null) {
			time.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the last player made by playMusic; earlier players were already released by
		// playMusic itself.
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
		// Drops the lazily built tab views and the header's base info view.
		antifakeactivity = null;
		viewcollocation = null;
		view_base_info = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish runs first, and then the superclass still gets the key event.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches the wine detail for wine_id and the current user and passes a result with code "0"
	 * to detailHander.
	 */
	class getDetailBaseInfo extends
			IssAsyncTask<String, String, WineDetailResult> {

		public getDetailBaseInfo(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected WineDetailResult doInBackground(String... params) {
			GetWIneDetailRequest wineDetailRequest = new GetWIneDetailRequest(
					wine_id, AppContext.getUserId_2());
			String json = wineDetailRequest.getJson();
			try {
				// The result goes straight into the shared field; if a JSON or HTTP error is
				// caught, the field keeps its earlier value, which is null on the first load.
				winedetailresult = IssNetLib.getInstance(
						getApplicationContext()).getWineDetail(json, wine_id,
						AppContext.getUserId_2());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return winedetailresult;
		}

		@Override
		protected void onPostExecute(WineDetailResult result) {
			super.onPostExecute(result);
			try {
				// exception comes from IssAsyncTask; when it is set, a generic failure toast is
				// shown and the result is ignored.
				if (exception != null) {
					Toast.makeText(
							WineDetailListActivity.this,
							WineDetailListActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else if (result != null) {
					if ("0".equals(result.getResult())) {
						// Success is routed through detailHander message 0 instead of filling the
						// views here.
						detailHander.sendEmptyMessage(0);
					} else {
						// 将msg信息显示出来
						Toast.makeText(WineDetailListActivity.this,
								result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							WineDetailListActivity.this,
							WineDetailListActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Keeps its own wine_id, which hides the activity's field; the constructor with flags leaves
	 * it null.
	 */
	class PostWineTask extends IssAsyncTask<String, String, String> {
		String wine_id = null;

		public PostWineTask(Activity activity, String wine_id) {
			super(activity, true, true);
			this.wine_id = wine_id;

		}

		public PostWineTask(Activity activity, boolean ca, boolean cancelable) {
			super(activity, true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			GetVintageRequest vintageRequest = new GetVintageRequest();
			vintageRequest.getJson();
			String winelist = "";
			try {
				// Posts the userId field and this task's wine_id; caught errors leave the result
				// as "".
				winelist = IssNetLib.getInstance(getApplicationContext())
						.postWine(userId, wine_id);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return winelist;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (exception != null) {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				"0".equals(result);
			} else {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	class FavoriteAddTask extends IssAsyncTask<String, String, FavoriteResult> {

		public FavoriteAddTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected FavoriteResult doInBackground(String... params) {
			// The merchant id is taken from the loaded detail so that the request names the same
			// merchant.
			if (winedetailresult != null) {
				merchantsId = winedetailresult.getMerchantsId();
			}
			FavoriteBeanRequest favoritebeanrequest = new FavoriteBeanRequest(
					wine_id, AppContext.getUserId_2(), merchantsId);
			String json = favoritebeanrequest.getJson();
			try {
				favoriteresult = IssNetLib.getInstance(getApplicationContext())
						.addFavorite(json, wine_id, AppContext.getUserId_2(),
								merchantsId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return favoriteresult;
		}

		@Override
		protected void onPostExecute(FavoriteResult result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				// Success shows the server message and sends message 1 to update the icon; failure
				// shows the message with a retry suffix.
				boolean isSuccess = "0".equals(result.getResult());
				if (isSuccess) {
					Toast.makeText(WineDetailListActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
					detailHander.sendEmptyMessage(1);

				} else {
					Toast.makeText(WineDetailListActivity.this,
							result.getMessage() + ",请重试！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Posts wine_id and the current user with "0" as the last argument, and on success sends
	 * detailHander message 2 to return to MainActivity.
	 */
	class AddWineCabinetTask extends
			IssAsyncTask<String, String, AddWineCabinetResult> {

		public AddWineCabinetTask(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected AddWineCabinetResult doInBackground(String... params) {
			AppContext.getUserId_2();
			AddWineCabinetBeanRequest addwinecabinetbeanrequest = new AddWineCabinetBeanRequest(wine_id, AppContext.getUserId_2());
			String json = addwinecabinetbeanrequest.getJson();
			try {
				addwinecabinetresult = IssNetLib.getInstance(getApplicationContext()).addWineCabinet(json, wine_id,AppContext.getUserId_2(), "0");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return addwinecabinetresult;
		}

		@Override
		protected void onPostExecute(AddWineCabinetResult result) {
			super.onPostExecute(result);
			if (exception != null) {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				if ("0".equals(result.getResult())) {
					Toast.makeText(WineDetailListActivity.this,result.getMessage(), Toast.LENGTH_SHORT).show();
					detailHander.sendEmptyMessage(2);
				} else {
					Toast.makeText(WineDetailListActivity.this,result.getMessage() + ",请重试！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						WineDetailListActivity.this,
						WineDetailListActivity.this
								.getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Set from AppContext.mUSDKDevice on each cabinet tap and checked for READY status before the
	 * preference string is built.
	 */
	uSDKDevice mCurrentDevice = null;

}
