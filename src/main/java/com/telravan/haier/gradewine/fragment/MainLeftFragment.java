package com.telravan.haier.gradewine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.app.smartwater.net.SelectAPIGetDeviceList;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.ISSHttpResponseHandler;
import com.galdarix.net.http.ISSRestClient;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.ExperienceActivity;
import com.telravan.haier.gradewine.activity.IndividualCenterActivity;
import com.telravan.haier.gradewine.activity.InstllActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.activity.MessageCenterActivity;
import com.telravan.haier.gradewine.activity.NewsActivity;
import com.telravan.haier.gradewine.activity.ProfessionalActivity;
import com.telravan.haier.gradewine.bean.LoginInfo;
import com.telravan.haier.gradewine.bean.QueryUserInfo;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.bean.UserProfileBean;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.DBUserInfoUtil;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.HeaderBodyUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ellatia.service.StartSdkService;

public class MainLeftFragment extends Fragment implements View.OnClickListener {

	private MainActivity mainActivity;

	private MainContentFragment mainContentFragment;

	private SlidingMenu slidingMenu;

	private View slidingMenuView;

	private ImageView imageview_icon, imageview_set, imageview_notice,
			imageview_home, imageview_winebox, imageview_mywine,
			imageview_browse;

	private TextView textview_name, textview_home, textview_winebox,
			textview_mywine, textview_browse;

	private RelativeLayout relativelayout_left_new,
			relativelayout_left_professional, relativelayout_left_experience;

	private SharedPreferencesUtil spUtil;

	private LinearLayout linearlayout_home, linearlayout_winebox,
			linearlayout_mywine, linearlayout_browse;

	public static final String MESSAGE_BROADCASTRECEIVER = "message_broadcastreceiver";

	private MessageBroadcastReceiver messageBroadcastReceiver;

	private MessageHandler messageHandler = new MessageHandler();

	private TextView tv_messsage_count;

	private FrameLayout fl_message_count_tip;

	private ChangeMessageCountListener changeMessageCountListener = null;

	private LinearLayout main_left_individualcenter;

	private SelectAPIGetDeviceList mList;

	private String youkeFlag, pass, user;

	private SharedPreferencesUtil util;

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;

		spUtil = SharedPreferencesUtil.getinstance(mainActivity);
		youkeFlag = SharedPreferencesUtil.getinstance(mainActivity).getString(
				"youke");
		// 通过sharedpreference获得是否是游客模式，如果等于字符串youke则说明是游客模式登录
		if (youkeFlag.equals("youke")) {
			SharedPreferencesUtil.getinstance(mainActivity).setString("youke",
					"");
		} else {
			if (NetWorkUtils.isNetworkAvailable(mainActivity)) {
				// autoLoginFlag为true时获取保存的账号与密码，进行后台登录
				if (AppContext.autoLoginFlag) {
					user = spUtil.getString("username", "");
					pass = spUtil.getString("pass", "");
					if (!pass.equals("") || !user.equals("")) {
						spUtil.clearItem("isBinded");
						new GetDataTask(mainActivity).execute();
					}
				}
			}

		}

	}

	public void setMainContentFragment(MainContentFragment mainContentFragment) {
		this.mainContentFragment = mainContentFragment;
	}

	DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		slidingMenuView = inflater.inflate(R.layout.fragment_main_left,
				container, false);
		util = SharedPreferencesUtil.getInstance();
		return slidingMenuView;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_name)
				.showImageOnFail(R.drawable.icon_name)
				.showImageOnLoading(R.drawable.icon_name)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		if (NetWorkUtils.isNetworkAvailable(getActivity())) {
			initView();
			initData();
			setListener();
		}
	}

	public void onResume() {
		super.onResume();
		initView();
		initData();
		setListener();
		Message msg = new Message();
		msg.what = 1;
		messageHandler.sendMessage(msg);
	}

	private void initView() {
		imageview_icon = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_icon);
		textview_name = (TextView) slidingMenuView
				.findViewById(R.id.textview_name);
		relativelayout_left_new = (RelativeLayout) slidingMenuView
				.findViewById(R.id.main_left_new);
		relativelayout_left_professional = (RelativeLayout) slidingMenuView
				.findViewById(R.id.main_left_professional);
		relativelayout_left_experience = (RelativeLayout) slidingMenuView
				.findViewById(R.id.main_left_experience);
		main_left_individualcenter = (LinearLayout) slidingMenuView
				.findViewById(R.id.main_left_linear);

		imageview_set = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_set);
		imageview_notice = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_notice);
		linearlayout_home = (LinearLayout) slidingMenuView
				.findViewById(R.id.linearlayout_home);
		linearlayout_winebox = (LinearLayout) slidingMenuView
				.findViewById(R.id.linearlayout_winebox);
		linearlayout_mywine = (LinearLayout) slidingMenuView
				.findViewById(R.id.linearlayout_mywine);
		linearlayout_browse = (LinearLayout) slidingMenuView
				.findViewById(R.id.linearlayout_browse);
		imageview_home = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_home);
		imageview_winebox = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_winebox);
		imageview_mywine = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_mywine);
		imageview_browse = (ImageView) slidingMenuView
				.findViewById(R.id.imageview_browse);
		textview_home = (TextView) slidingMenuView
				.findViewById(R.id.textview_home);
		textview_winebox = (TextView) slidingMenuView
				.findViewById(R.id.textview_winebox);
		textview_mywine = (TextView) slidingMenuView
				.findViewById(R.id.textview_mywine);
		textview_browse = (TextView) slidingMenuView
				.findViewById(R.id.textview_browse);
		tv_messsage_count = (TextView) slidingMenuView
				.findViewById(R.id.tv_messsage_count);
		fl_message_count_tip = (FrameLayout) slidingMenuView
				.findViewById(R.id.fl_message_count_tip);

		if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
			UserProfileBean temProfileBean = DBUserInfoUtil
					.getUserProfileBean(mainActivity);
			if (temProfileBean != null) {
				if (!TextUtils.isEmpty(temProfileBean.avatarUrl))
					ImageLoader.getInstance().displayImage(
							temProfileBean.avatarUrl, imageview_icon, options);
				if (!TextUtils.isEmpty(temProfileBean.nickName))
					textview_name.setText(temProfileBean.nickName);
			}
		} else {
			GetQueryUserInfoTask queryTask = new GetQueryUserInfoTask(
					getActivity());
			queryTask.execute();
		}
	}

	private void initData() {
		changeMessageCountListener = new ChangeMessageCountListener();
		AppContext.setOnRefreshMessageCountListener(changeMessageCountListener);
	}

	private void setListener() {
		relativelayout_left_new.setOnClickListener(this);
		relativelayout_left_professional.setOnClickListener(this);
		relativelayout_left_experience.setOnClickListener(this);
		linearlayout_home.setOnClickListener(this);
		linearlayout_mywine.setOnClickListener(this);
		linearlayout_winebox.setOnClickListener(this);
		linearlayout_browse.setOnClickListener(this);
		main_left_individualcenter.setOnClickListener(this);

		imageview_set.setOnClickListener(this);
		imageview_notice.setOnClickListener(this);
	}

	private void switchLayout(int id) {
		if (R.id.main_left_new == id) {
			relativelayout_left_new
					.setBackgroundResource(R.drawable.icon_column_selected_bg);
			relativelayout_left_professional
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);
			relativelayout_left_experience
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);

			Intent intent = new Intent(getActivity(), NewsActivity.class);
			startActivity(intent);
		} else if (R.id.main_left_professional == id) {
			relativelayout_left_new
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);
			relativelayout_left_professional
					.setBackgroundResource(R.drawable.icon_column_selected_bg);
			relativelayout_left_experience
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);
			Intent intent = new Intent(getActivity(), ProfessionalActivity.class);
			startActivity(intent);
		} else if (R.id.main_left_experience == id) {
			relativelayout_left_new
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);
			relativelayout_left_professional
					.setBackgroundResource(R.drawable.icon_column_no_selected_bg);
			relativelayout_left_experience
					.setBackgroundResource(R.drawable.icon_column_selected_bg);
			Intent intent = new Intent(getActivity(),
					ExperienceActivity.class);
			startActivity(intent);
		}

	}

	public void onClick(View v) {

		String userId = AppContext.getUserId_2();
		int id = v.getId();
		switch (id) {
		case R.id.main_left_linear:
			if (!FileUtil.isFastDoubleClick()) {
				if (userId != null && !"".equals(userId)) {
					Intent individualcenter = new Intent(getActivity(),
							IndividualCenterActivity.class);
					startActivity(individualcenter);
				} else {
					showLongInAlarm();
				}
			}
			break;
		case R.id.linearlayout_home:
			imageview_home
					.setBackgroundResource(R.drawable.main_left_home_xuanzhong);
			imageview_winebox
					.setBackgroundResource(R.drawable.icon_gradevin_no_selected);
			imageview_mywine
					.setBackgroundResource(R.drawable.icon_love_wine_no_selected);
			imageview_browse
					.setBackgroundResource(R.drawable.icon_browse_no_selected);

			textview_home.setTextColor(getResources().getColor(
					R.color.main_left_whitecolor));
			textview_winebox.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_mywine.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_browse.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			mainActivity.showMainContentFragment(0);
			break;
		case R.id.linearlayout_winebox:
			if (userId != null && !"".equals(userId)) {
				imageview_winebox
						.setBackgroundResource(R.drawable.icon_gradevin_selected);
				imageview_home
						.setBackgroundResource(R.drawable.main_left_home_weixuanzhong);
				imageview_mywine
						.setBackgroundResource(R.drawable.icon_love_wine_no_selected);
				imageview_browse
						.setBackgroundResource(R.drawable.icon_browse_no_selected);

				textview_home.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_winebox.setTextColor(getResources().getColor(
						R.color.main_left_whitecolor));
				textview_mywine.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_browse.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));

				mainActivity.showMainContentFragment(1);
			} else {
				showLongInAlarm();
			}
			break;
		case R.id.linearlayout_mywine:
			if (userId != null && !"".equals(userId)) {
				imageview_mywine
						.setBackgroundResource(R.drawable.icon_love_wine_selected);
				imageview_winebox
						.setBackgroundResource(R.drawable.icon_gradevin_no_selected);
				imageview_home
						.setBackgroundResource(R.drawable.main_left_home_weixuanzhong);
				imageview_browse
						.setBackgroundResource(R.drawable.icon_browse_no_selected);

				textview_home.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_winebox.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_mywine.setTextColor(getResources().getColor(
						R.color.main_left_whitecolor));
				textview_browse.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));

				mainActivity.showMyWineContentFragment();
			} else {
				showLongInAlarm();
			}
			break;
		case R.id.linearlayout_browse:
			if (userId != null && !"".equals(userId)) {
				imageview_browse
						.setBackgroundResource(R.drawable.icon_browse_selected);
				imageview_mywine
						.setBackgroundResource(R.drawable.icon_love_wine_no_selected);
				imageview_winebox
						.setBackgroundResource(R.drawable.icon_gradevin_no_selected);
				imageview_home
						.setBackgroundResource(R.drawable.main_left_home_weixuanzhong);

				textview_home.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_winebox.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_mywine.setTextColor(getResources().getColor(
						R.color.main_left_nowhitecolor));
				textview_browse.setTextColor(getResources().getColor(
						R.color.main_left_whitecolor));
				((MainActivity) getActivity()).showMyBrowsedWineFregment();
			} else {
				showLongInAlarm();
			}
			break;
		case R.id.main_left_experience:
			switchLayout(R.id.main_left_experience);
			break;
		case R.id.imageview_set:
			Intent set = new Intent(getActivity(), InstllActivity.class);
			startActivity(set);
			break;
		case R.id.imageview_notice:
			if (userId != null && !"".equals(userId)) {
				Intent notice = new Intent(getActivity(),
						MessageCenterActivity.class);
				startActivity(notice);
			} else {
				showLongInAlarm();
			}
			break;
		case R.id.main_left_professional:
			switchLayout(R.id.main_left_professional);
			break;
		case R.id.main_left_new:
			switchLayout(R.id.main_left_new);
			break;
		}

	}

	public void showLongInAlarm() {
		final SimpleDialog simpleDialog = new SimpleDialog(getActivity(),
				"您尚未登录", "", "知道了", "登录");
		simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

			@Override
			public void onClick() {
				AppContext.isToLogin = true;
				Intent intent = new Intent(getActivity(), MainActivity.class);
				// 清除其上方的Activity，回到MainActivity
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 启动Activity
				getActivity().startActivity(intent);
				// 关闭当前Activity
				getActivity().finish();

			}
		});

		simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

			@Override
			public void onClick() {
				simpleDialog.dismiss();
			}
		});

		simpleDialog.show();

	}

	public class ChangeMessageCountListener implements
			AppContext.OnRefreshMessageCountListener {

		@Override
		public void refresh(final String num) {
			messageHandler.post(new Runnable() {

				@Override
				public void run() {
					tv_messsage_count.setText(num);
					if (Integer.valueOf(num) > 99) {
						tv_messsage_count.setText("99");
					}
				}
			});
		}
	}

	public void changeSelectedTipImage(int index) {
		if (index == 0) {
			imageview_home
					.setBackgroundResource(R.drawable.main_left_home_xuanzhong);
			imageview_winebox
					.setBackgroundResource(R.drawable.icon_gradevin_no_selected);
			imageview_mywine
					.setBackgroundResource(R.drawable.icon_love_wine_no_selected);
			imageview_browse
					.setBackgroundResource(R.drawable.icon_browse_no_selected);

			textview_home.setTextColor(getResources().getColor(
					R.color.main_left_whitecolor));
			textview_winebox.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_mywine.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));

			textview_browse.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));

		} else if (index == 1) {
			imageview_winebox
					.setBackgroundResource(R.drawable.icon_gradevin_selected);
			imageview_home
					.setBackgroundResource(R.drawable.main_left_home_weixuanzhong);
			imageview_mywine
					.setBackgroundResource(R.drawable.icon_love_wine_no_selected);
			imageview_browse
					.setBackgroundResource(R.drawable.icon_browse_no_selected);

			textview_home.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_winebox.setTextColor(getResources().getColor(
					R.color.main_left_whitecolor));
			textview_mywine.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_browse.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
		}

	}

	public class MessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			@SuppressWarnings("unused")
			String action = intent.getAction();
			Message message = new Message();
			message.what = 1;
			messageHandler.sendMessage(message);

		}
	}

	private void registerDateTransReceiver() {
		messageBroadcastReceiver = new MessageBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MESSAGE_BROADCASTRECEIVER);
		filter.setPriority(600);
		getActivity().registerReceiver(messageBroadcastReceiver, filter);
	}

	public void onStart() {
		super.onStart();
		registerDateTransReceiver();
	}

	public void onStop() {
		super.onStop();
		if (messageBroadcastReceiver != null) {
			getActivity().unregisterReceiver(messageBroadcastReceiver);
		}
	}

	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ArrayList<MsgBean> msgList = DBMessageUtil
						.getUnReadMessages(getActivity()
								.getApplicationContext());
				if (null != fl_message_count_tip) {
					if (msgList.size() > 0) {
						fl_message_count_tip.setVisibility(View.VISIBLE);
						tv_messsage_count.setText(String.valueOf(msgList.size()));
						if (msgList.size() > 99) {
							tv_messsage_count.setText("99");
						}
					} else {
						fl_message_count_tip.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}

		}
	}

	/**
	 * 自动登录的任务
	 */
	@SuppressLint("ShowToast")
	class GetDataTask extends IssAsyncTask<String, String, LoginInfo> {
		public GetDataTask(Activity context) {
			super(context, false, true);
		}

		@Override
		protected LoginInfo doInBackground(String... params) {
			LoginInfo info = null;
			try {
				String sequenceId = AppContext.getSequenceId();
				AppContext.setSequenceId(sequenceId);
				String username = null;
				String password = null;

				username = user;
				password = pass.trim();

				UserLoginBean bean = new UserLoginBean(username, password, "0",
						loginNameType(user), sequenceId);
				info = IssNetLib.getInstance(mainActivity).loginFirInfo(bean);
				if ("00000".equals(info.retCode)) {
					info = IssNetLib.getInstance(mainActivity).loginInfo(bean);
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		protected void onPostExecute(LoginInfo info) {
			super.onPostExecute(info);
			if (info != null) {
				if ("00000".equals(info.retCode)) {
					AppContext.isLogin = true;
					AppContext.autoLoginFlag = false;
					spUtil.setString("userId", info.userId);
					AppContext.setUserId(info.userId);
					System.out.println(info.userId + "---");
					AppContext.getInst().setmPhonenum(user);
					String use = spUtil.getUserName("user", "");
					if (use == null || "".equals(use)) {
						spUtil.setUserName("user", user);
					}
					// 获取设备列表
					getDevicelist(AppContext.getInst().getUserId_2());
				} else if (youkeFlag.equals("youke")) {
					// 游客模式时清空youke的键值
					SharedPreferencesUtil.getinstance(mainActivity)
							.setString("youke", "");
				} else {
					mainActivity.finish();
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					intent.putExtra("retInfo", info.retInfo);
					startActivity(intent);

				}
			} else {
				mainActivity.finish();
				Intent intent = new Intent(mainActivity, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 判断首次登陆用户名类型
	 */
	public String loginNameType(String testUser) {
		String str = null;
		String regEx = "@";
		Pattern p;
		p = Pattern.compile(regEx);
		Matcher m = p.matcher(testUser);

		if (testUser.trim().length() == 11) {// 手机号登陆
			str = "1";
		} else if (m.find()) {// 邮箱登陆
			str = "2";
		} else {// 用户名登陆
			str = "0";
		}
		return str;

	}

	/**
	 * 获取设备列表，获取到绑定的设备后将SharedPreference里的isBinded设为true并保存第一个设备的mac，
	 * 之后启动StartSdkService
	 * 
	 * @param userId 用户id
	 */
	public void getDevicelist(String userId) {
		String sequenceId = HeaderBodyUtils.getCurrentSequenceId();
		String type = AppContext.typeIdentifier;
		mList = new SelectAPIGetDeviceList(userId, sequenceId, type);
		mList.setValue(mainActivity);
		new ISSHttpResponseHandler(mList, new BasicResponse.APIFinishCallback() {
			@Override
			public void OnRemoteApiFinish(BasicResponse response) {
				if (response.mRetCode.equals("00000")) {
					JSONObject jsonObject = response
							.getJsonObject();
					if (jsonObject != null) {
						SelectAPIGetDeviceList.GetDeviceListAPIResponse res = (SelectAPIGetDeviceList.GetDeviceListAPIResponse) mList
								.parseResponseBase(jsonObject);
						// 获取到DeviceBean列表
						List<DeviceBean> array = res.getDeviceList();
						if (array != null && array.size() > 0) {
							AppContext.deviceList = array;
							spUtil.setBinded("isBinded", true);
							spUtil.setDeviceMac("deviceMac", array.get(0)
									.getMac());

							StartSdkService
									.actionRemotLoginUsdkDevice(mainActivity);
						}

					}
				}

				Intent mIntent = new Intent(mainActivity,
						StartSdkService.class);
				mainActivity.startService(mIntent);

				if (AppContext.isToLoginNotFinish) {
					mainActivity.finish();
				}
			}

		});

		ISSRestClient.getAsyncClient().addHeader("accessToken",
				AppContext.getAccessToken());
		ISSRestClient.execute(mList, null, false);

	}

	/**
	 * 获取用户信息
	 * 
	 */
	class GetQueryUserInfoTask extends
			IssAsyncTask<String, String, QueryUserInfo> {
		public GetQueryUserInfoTask(Activity context) {
			super(context, true, false);
		}

		@Override
		protected QueryUserInfo doInBackground(String... params) {

			QueryUserInfo info = null;

			try {
				info = IssNetLib.getInstance(getActivity()).getQueryUserInfo(
						"0", "0", AppContext.getUserId_2());

			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		protected void onPostExecute(QueryUserInfo info) {
			super.onPostExecute(info);
			if (info != null) {
				try {
					if ("00000".equals(info.retCode)) {
						AppContext.setQueryUserInfo(info);
						String ismobile = info.user.userBaseBean.mobile;
						String address = info.user.userProfile.address
								.toString();
						String age = info.user.userProfile.age.toString();
						String sex = info.user.userProfile.gender.toString();
						String useravatarUrl = info.user.userProfile.avatarUrl
								.toString();
						String usernikeName = info.user.userProfile.nickName
								.toString();

						ImageLoader.getInstance().displayImage(useravatarUrl,
								imageview_icon, options);
						if (!TextUtils.isEmpty(usernikeName)
								&& !"null".equals(usernikeName))
							textview_name.setText(usernikeName);

						info.user.userProfile.mobilePhone = info.user.userBaseBean.mobile;
						UserProfileBean tempUserBean = info.user.userProfile;
						DBUserInfoUtil.addUserProfileBean(mainActivity,
								tempUserBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
