/*
 * Binds a newly set-up appliance to the signed-in user and then records the appliance's location
 * on the server. Pressing the set button takes one of three paths, chosen by the stored type. The
 * SoftAP path reads the device hotspot's AP list, asks for a router SSID and password, pushes them
 * to the device and rejoins the phone to that router. The large-screen path binds directly. Every
 * other type searches the SDK device list and retries every 10 s. Each path then requests bind
 * info from the device SDK, sends the HTTP bind, and posts the location; the location response
 * opens the success or failure screen. Shared fields (mac, mUDevice, mUSDKDeviceConfigInfo,
 * mGradeBean) and mSoftApHandler messages carry state between these asynchronous steps.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.GradeBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ArrayUtils;
import com.telravan.haier.gradewine.util.BitmapUtil;
import com.telravan.haier.gradewine.util.JSONUtils;
import com.telravan.haier.gradewine.util.Location2AddressUtils;
import com.telravan.haier.gradewine.util.LocationUtils;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.SDKUtil;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.util.WifiAdmin;
import com.telravan.haier.gradewine.util.WifiUtils;
import com.telravan.haier.gradewine.util.Xutil3HttpCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证wifi的连接
 */
public class EditwineAddressActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.edit_adress)
	private Button edit_adress;// 设置按钮
	@ViewInject(R.id.wifi_edit_ok)
	private TextView wifi_edit_ok;
	@ViewInject(R.id.wifi_edit_cancel)
	private TextView wifi_edit_cancel;
	@ViewInject(R.id.edit_wifi_lay)
	private RelativeLayout edit_wifi_lay;// 输入wifi信息大布局的隐藏和显示
	@ViewInject(R.id.edit_wifi_bg)
	private TextView edit_wifi_bg;// 输入wifi信息的背景界面
	@ViewInject(R.id.add_ctiy)
	private TextView add_ctiy;
	@ViewInject(R.id.edit_address)
	private EditText edit_address;
	@ViewInject(R.id.edit_name)
	private EditText edit_name;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.listView_edit_wifi)
	private ListView mApList;
	@ViewInject(R.id.rl_select_address_layout)
	private RelativeLayout rl_select_address_layout;
	@ViewInject(R.id.delete_address_name)
	private TextView delete_address_name;

	private uSDKDevice mUDevice;
	/**
	 * Static, so every instance of this activity shares it; it is reassigned from
	 * getSingleInstance in myOnCreate and again before several SDK calls.
	 */
	public static uSDKDeviceManager mDeviceManager;
	private WifiAdmin wifiAdmin;
	/**
	 * Router SSID, picked from the AP list or typed by hand; it is pushed to the device and later
	 * compared with the phone's current Wi-Fi title in the handler's what==0 case.
	 */
	private String curSSID;
	/**
	 * Set in bindDevices; controWifi reuses it when it has to add a new network configuration for
	 * curSSID.
	 */
	private String password;
	/**
	 * Read from preferences; it picks both the default device name and the bind path.
	 */
	private String type;
	/**
	 * Starts as the MAC stored in preferences; searchDevices overwrites it with the MAC from the
	 * SoftAP config info. onAppMsg and BanderDevice use it to find the SDK device.
	 */
	private String mac;
	private List<uSDKDeviceInfo> mRemo;
	/**
	 * AP list delivered through WIFI_OK; list item positions index straight into it, because the
	 * adapter is built from this same list.
	 */
	ArrayList<uSDKDeviceConfigInfoAP> wifiResult;
	/**
	 * Message codes for mSoftApHandler, which also handles 0, RE_TRY and CLICK_BIND_BTN.
	 */
	final int WIFI_OK = 514;
	final int WIFI_FAIL = 515;
	final int CONNECT = 516;
	public static final int CLICK_BIND_BTN = 11101;
	// 默认位置
	private String areaId = "101120201";
	/**
	 * Used by setDeviceAddress unless the location listener or the address picker replaces them
	 * first.
	 */
	private String latitude = "36.10521";
	private String longitude = "120.38443";
	private EditwineAddressActivityReceiver editwineAddressActivityReceiver;

	private DevBDLocationListener mBdLocationListener;
	private LocationClient mLocationClient;
	/**
	 * Last parsed bind response; the DEVICE_LOCATION response reads it to decide success or
	 * failure, and onFailure clears it.
	 */
	private GradeBean mGradeBean;
	private String mDeviceId;
	/**
	 * SoftAP config info stored by searchDevices; for the SoftAP type, BanderDevice reads its MAC,
	 * type and protocol from here, and onAppMsg binds only once it is set.
	 */
	private uSDKDeviceConfigInfo mUSDKDeviceConfigInfo = null;
	public static final int RE_TRY = 111;
	/** 绑定的次数 */
	private int bindTimes;
	/** 开始扫描设备的时间 */
	private long startScanDevice;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		// The layout must be set and the views injected before any listener is attached below.
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_editmessage);
		ViewUtils.inject(this);
		type = PreferencesUtils.getString(this, "type");
		edit_adress.setOnClickListener(this);
		edit_address.setOnClickListener(this);
		edit_wifi_lay.setOnClickListener(this);
		edit_wifi_bg.setOnClickListener(this);
		wifi_edit_cancel.setOnClickListener(this);
		wifi_edit_ok.setOnClickListener(this);
		header_title.setText(R.string.devicesetting);
		add_ctiy.setOnClickListener(this);
		rl_select_address_layout.setOnClickListener(this);
		delete_address_name.setOnClickListener(this);
		mac = PreferencesUtils.getString(this, "mac");
		wifiAdmin = new WifiAdmin(this);
		mDeviceManager = uSDKDeviceManager.getSingleInstance();
		// 根据type来显示名称
		if (PreferencesUtils.getString(this, "type") != null) {
			// Each known type value maps to a default device name; any unmatched type gets the
			// same fallback name used by one of the listed branches.
			if (type.equals("111c120024000810080100718000850000000000010074090928000000000100")) {
				edit_name.setText(R.string.bofenbianpi);
			} else if (type.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
				edit_name.setText(R.string.gutai);
			} else if (type.equals("201c120024000810081200718001500000000000000071800152000000000040")) {
				edit_name.setText("固态制冷三温区");
			} else if (type.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")) {
				edit_name.setText("冰吧172");
			} else if (type.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")) {
				edit_name.setText("冰吧LC-132");
			} else if (type.equals("111c120024000810080200718000614100000000000071800009000000000000")) {
				edit_name.setText(R.string.bingba);
			} else if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
				// For this type a name passed by the caller wins; an empty or missing extra falls
				// back to the default string.
				String name = getIntent().getStringExtra("name");
				if (TextUtils.isEmpty(name)) {
					edit_name.setText(R.string.bofendouble);
				} else {
					edit_name.setText(name);
				}
			} else if (type.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
				edit_name.setText(R.string.dianshang);
			} else if (type.equals("111c120024000810080300718000674200000000010000000000000000000000")) {
				edit_name.setText(R.string.weijiuku);
			} else if (type.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
				edit_name.setText(R.string.weijiuku);
			} else if (type.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")) { // JC-310AU1
				edit_name.setText("JC-310AU1");
			} else if (type.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")) { // JC-66U1
				String rear4Address = "";
				if (!TextUtils.isEmpty(mac)) {
					// Appends the last four MAC characters, e.g. mac "AABBCCDDEEFF" gives
					// "JC-66U1_EEFF"; a MAC of four characters or fewer is used whole, e.g. "AB"
					// gives "JC-66U1_AB".
					rear4Address = "_" + (mac.length() > 4 ? mac.substring(mac.length() - 4) : mac);
				}
				edit_name.setText("JC-66U1" + rear4Address);
			} else {
				edit_name.setText(R.string.dianshang);
			}
		}
		// Placeholder text that setLocation or the address picker replaces later.
		edit_address.setText(R.string.addresss);
		mApList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking an AP hides the list panel and opens the password dialog for that SSID.
				curSSID = wifiResult.get(position).getSsid();

				edit_wifi_lay.setVisibility(View.GONE);
				setContent(curSSID);
			}
		});
		editwineAddressActivityReceiver = new EditwineAddressActivityReceiver();
		IntentFilter filter = new IntentFilter();
		// The success and failure screens broadcast their own class names as actions; the receiver
		// finishes this activity on either one.
		filter.addAction(BindSucessActivity.class.getName());
		filter.addAction(BindingWifiFailActivity.class.getName());
		registerReceiver(editwineAddressActivityReceiver, filter);
		// Location setup is wrapped so that a failure in the location client does not stop the
		// rest of creation.
		try {
			initLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshDevicesList();
		// Registration is needed for onAppMsg to receive device-added events; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		try {
			// Seeds the address from the last known fix; any exception is caught so that creation
			// still finishes.
			setLocation(LocationUtils.LAST_LOCATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAppMsg(AppMsgEvent event) {
		switch (event) {
		case ON_DEVICES_ADD:
			List<uSDKDevice> devices = event.getUSDKDevices();
			for (uSDKDevice device : devices) {
				// MACs are compared ignoring case. A matching device becomes mUDevice even when
				// binding is held back.
				if (mac != null && device != null && mac.equalsIgnoreCase(device.getDeviceMac())) {
					mUDevice = device;
					// The single-zone type binds only once its SoftAP config info has arrived.
					if (mUSDKDeviceConfigInfo != null || !"101c120024000810080200718000610000000000000000000000000000000000".equals(type)) {
						BanderDevice();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Creates the client, applies the options, registers the listener and starts it. The listener
	 * then calls setLocation on each fix until a city name is found, and at that point the client
	 * is stopped.
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		InitLocation();
		mBdLocationListener = new DevBDLocationListener();
		mLocationClient.registerLocationListener(mBdLocationListener); // 注册监听函数
		mLocationClient.start();
	}

	/**
	 * Requests high-accuracy fixes in gcj02 coordinates every 1000 ms, with address details, GPS
	 * enabled and a timeout of 120.
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("gcj02");// 设置坐标类型
		int span = 1000;
		try {
			// Parsing the constant text gives 1000, the same value as the fallback.
			span = Integer.valueOf("1000");
		} catch (Exception e) {
		}
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);
		option.setTimeOut(120);
		option.setOpenGps(true);// 设置是否使用gps
		mLocationClient.setLocOption(option);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_ctiy:
		// All three address views open the picker with request code 1100, the code
		// onActivityResult checks for.
		case R.id.rl_select_address_layout:
		case R.id.edit_address:
			// 点击跳转到地址选择页面
			Intent intent = new Intent();
			intent.setClass(EditwineAddressActivity.this, AddressSelectedNewActivity.class);
			startActivityForResult(intent, 1100);
			break;
		case R.id.delete_address_name:
			edit_name.setText("");
			break;
		case R.id.edit_adress:
			// Counts presses, including the automatic re-clicks from CLICK_BIND_BTN;
			// initBindResult retries only while this is below 3.
			bindTimes++;
			// BanderDevice measures its 40 s no-device threshold from this moment.
			startScanDevice = System.currentTimeMillis();
			// 根据判断type来进行相应的操作
			if ("101c120024000810080200718000610000000000000000000000000000000000".equals(type)) {
				// 波分的单个制冷温区的设备
				getAPList();
				// Shows the Wi-Fi panel at once while the AP list loads on a background thread.
				edit_wifi_lay.setVisibility(View.VISIBLE);
			} else if ("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40".equals(type)) {
				// 大屏
				bindDaping();
			} else {
				// 去绑定用户设备
				BanderDevice();
			}
			break;
		case R.id.edit_wifi_bg:
			edit_wifi_lay.setVisibility(View.GONE);
			break;
		case R.id.wifi_edit_cancel:
			// 添加手动wifi
			addNetwork();
			edit_wifi_lay.setVisibility(View.GONE);
			break;
		case R.id.wifi_edit_ok:
			edit_wifi_lay.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the large-screen type without searching the SDK device list. It uses the MAC from
	 * preferences, or the field when that is empty, then runs exeBindApi and orBinding.
	 */
	private void bindDaping() {
		String userid = GradewineApplication.getInstance().getUserid();
		String deviceMac = PreferencesUtils.getString(mActivityInstance, "mac");
		if (TextUtils.isEmpty(deviceMac)) {
			deviceMac = mac;
		}
		String name = edit_name.getText().toString();
		// Of these arguments, exeBindApi uses only the name, the MAC and, for its log, the type
		// identifier.
		exeBindApi(userid, name, deviceMac, "", "", "", type, "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40", "");
		GradeApi.orBinding(this, userid, deviceMac, name, "200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40", "on");
	}

	// 绑定用户设备号的到apk
	private void BanderDevice() {
		// Each branch below ends in one of four ways: it schedules RE_TRY, shows the wait dialog,
		// goes to the failure screen, or calls exeBindApi.
		showProgressDialog();
		if (mDeviceManager == null)
			mDeviceManager = uSDKDeviceManager.getSingleInstance();
		uSDKDevice device;
		String userid = GradewineApplication.getInstance().getUserid();
		String name = edit_name.getText().toString();
		// 绑定到SDK接口
		String deviceId;
		String softwareVersion = "", hardwareVersion = "", devfileVersion = "";
		String typeStr;
		String typeIdentifier, protocolVer = "";
		// The SoftAP type takes its ID, type, identifier and protocol from the config info. The
		// three version strings stay empty unless the SDK already knows the device.
		if ("101c120024000810080200718000610000000000000000000000000000000000".equals(type)) {
			deviceId = mUSDKDeviceConfigInfo.getDeviceMac();
			typeStr = mUSDKDeviceConfigInfo.getType().getValue();
			typeIdentifier = mUSDKDeviceConfigInfo.getTypeIdentifier();
			protocolVer = mUSDKDeviceConfigInfo.getEProtocolVer();
			mDeviceManager = uSDKDeviceManager.getSingleInstance();
			device = mDeviceManager.getDevice(deviceId);
			if (device != null) {
				softwareVersion = device.getSmartLinkSoftwareVersion();
				hardwareVersion = device.getSmartLinkHardwareVersion();
				devfileVersion = device.getSmartLinkDevfileVersion();
			}
			// An empty or null MAC goes straight to the failure screen.
			if ("".equals(mac) || mac == null) {
				System.out.println("--------WIFI_FAIL-----4----");
				gotoBindFail();
			} else {
				AppLogger.e("getDevice:" + mac);
				exeBindApi(userid, name, deviceId, softwareVersion, hardwareVersion, devfileVersion, typeStr, typeIdentifier, protocolVer);
				GradeApi.orBinding(this, userid, deviceId, name, typeIdentifier, "on");
			}
		} else {
			List<uSDKDevice> physicalDevices = mDeviceManager.getDeviceList();
			// 获取SDK所有设备MAC地址列表
			ArrayList<String> deviceMacAddrs = new ArrayList<String>();
			for (uSDKDevice d : physicalDevices) {
				deviceMacAddrs.add(d.getDeviceMac());
			}
			// An empty SDK device list schedules another attempt in 10 s.
			if (deviceMacAddrs == null || deviceMacAddrs.size() == 0) {
				reTry();
				return;
			}
			if (deviceMacAddrs != null && deviceMacAddrs.size() != 0) {
				// 通过设备的物理地址获取设备对象
				mUDevice = mDeviceManager.getDevice(mac);
				// For types that support SmartLink and SoftAP, a failed direct lookup falls back
				// to scanning the SDK list by MAC.
				if (mUDevice == null && ("101c120024000810080200718000610000000000000000000000000000000000".equals(type) || BindingWifiActivity.checkDeviceIsSupportSmartLinkAndSoftAp(type))) {
					mUDevice = SDKUtil.getDeviceByMac(mDeviceManager.getDeviceList(), mac);
				}
				if (mUDevice == null) {
					// Example: press at t=0, and checks run every 10 s; the first check after 40 s
					// that still finds nothing shows the dialog. Its wait button schedules one
					// more 10 s retry, and the dialog returns if the device is still missing,
					// because startScanDevice is not reset.
					if (System.currentTimeMillis() - startScanDevice > 40 * 1000) {
						new CustomDialog.Builder(mActivityInstance).setMessage("未搜索到已连接的家电，请确保家电距离路由器不能太远")
								.setNegativeButton("继续等待30S", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										reTry();
									}
								}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										mSoftApHandler.removeMessages(RE_TRY);
										dismissProgressDialog();
										finish();
									}
								}).create().show();
					} else {
						reTry();
					}
					return;
				}
				typeIdentifier = mUDevice.getTypeIdentifier();
				// Binds with the values the live device reports rather than with stored
				// preferences.
				exeBindApi(GradewineApplication.getInstance().getUserid(), name, mUDevice.getDeviceMac(), mUDevice.getSmartLinkSoftwareVersion(), mUDevice.getSmartLinkHardwareVersion(), mUDevice.getSmartLinkDevfileVersion(), mUDevice.getType().toString(), typeIdentifier, mUDevice.getEProtocolVer());
				GradeApi.orBinding(this, GradewineApplication.getInstance().getUserid(), mUDevice.getDeviceMac(), name, mUDevice.getTypeIdentifier(), "on");
			}
		}
	}

	/**
	 * Resetting the counter gives the next bind attempt a fresh two bind-info requests;
	 * dismissProgressDialog also cancels any pending RE_TRY.
	 */
	private void gotoBindFail() {
		dismissProgressDialog();
		timesOfGetDeviceBindInfo = 0;
		startActivity(new Intent(this, BindingWifiFailActivity.class));
	}

	// 进行设备的列表获取接口
	public void refreshDevicesList() {
		// The response arrives in onSuccess under DEVICE_LIST.
		GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());
	}

	private void exeBindApi(String uId, String deviceName, String deviceMac, String softwareVersion, String hardwareVersion, String devfileVersion, String typeStr, String typeIdentifier, String protocolVer) {
		AppLogger.e("绑定设备到云平台:\n" + mac + "\n" + typeIdentifier);
		// Re-resolves mUDevice from the given MAC and overwrites any device set earlier;
		// getDeviceBindInfo then calls through this field.
		mUDevice = mDeviceManager.getDevice(deviceMac);
		getDeviceBindInfo(deviceName);
	}

	/**
	 * Counts bind-info requests in the current attempt; it is reset on SDK success and in
	 * gotoBindFail.
	 */
	private int timesOfGetDeviceBindInfo;

	private void getDeviceBindInfo(final String deviceName) {
		timesOfGetDeviceBindInfo++;
		// Example: the first call makes it 1 and the 5 s retry makes it 2, so both proceed; a
		// third call makes it 3 and fails. That allows at most two SDK requests per attempt.
		if (timesOfGetDeviceBindInfo > 2) {
			gotoBindFail();
			return;
		}
		String uhome_access_token = GradewineApplication.getInstance().getUhome_access_token();
		AppLogger.e("Uhome_access_token is empty:" + TextUtils.isEmpty(uhome_access_token));
		try {
			mUDevice.getDeviceBindInfo(uhome_access_token, new IuSDKGetDeviceBindInfoCallback() {
				@Override
				public void onDeviceBindInfoGet(uSDKErrorConst uSDKErrorConst, String deviceInfo) {
					String deviceId = mUDevice.getDeviceId();
					String uplusId = mUDevice.getUplusId();
					AppLogger.e("getDeviceBindInfo-onDeviceBindInfoGet:" + "\nuSDKErrorConst:" + uSDKErrorConst + "\nuSDKErrorConst.getErrorId():" + uSDKErrorConst.getErrorId() + "\nuSDKErrorConst.getValue():" + uSDKErrorConst.getValue() + "\nuSDKErrorConst.name():" + uSDKErrorConst.name() + "\ndeviceId:" + deviceId + "\nuplusId:" + uplusId);
					if (uSDKErrorConst.RET_USDK_OK == uSDKErrorConst) {
						timesOfGetDeviceBindInfo = 0;
						// Sends the SDK device ID, the name and the returned bind info string to
						// the server.
						GradeApi.xutils3BindDevice(mUDevice.getDeviceId(), deviceName, deviceInfo, new Xutil3HttpCallback<String>() {

							@Override
							public void onSuccess(String result) {
								// A parsed success posts the device address next; a failure or
								// unparsable body opens the failure screen and finishes.
								mGradeBean = JSONUtils.toBean(result, GradeBean.class);
								// 对接口参数为null的时候的处理
								if (mGradeBean != null) {
									if (mGradeBean.isSuccess()) {
										setDeviceAdress();
									} else {
										gotoBindFail();
										finish();
									}
								} else {
									gotoBindFail();
									finish();
								}

							}

							@Override
							public void onError(Throwable error, boolean isOnCallback) {
								dismissProgressDialog();
								// 如果是http的请求failed的话  那么就提示去失败页面
								gotoBindFail();
								finish();
							}
						});
						return;
					}
					// Any non-OK result retries after 5 s on a one-shot Timer thread; cancelling
					// inside run ends that timer's thread.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							getDeviceBindInfo(deviceName);
						}
					}, 5000);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while starting the request, for example from a null mUDevice, posts
			// WIFI_FAIL, which leads to the failure screen.
			mSoftApHandler.obtainMessage(WIFI_FAIL).sendToTarget();
		}
	}

	private void reTry() {
		// At most one RE_TRY is pending at a time, so repeated calls within the 10 s window do not
		// stack extra attempts.
		if (!mSoftApHandler.hasMessages(RE_TRY)) {
			mSoftApHandler.sendEmptyMessageDelayed(RE_TRY, 10000);
		}
	}

	@Override
	public void dismissProgressDialog() {
		super.dismissProgressDialog();
		mSoftApHandler.removeMessages(RE_TRY);
	}

	private void setAddress(uSDKDeviceConfigInfo device) {
		String macDevice;
		// With no config info, the MAC stored in preferences is used instead.
		if (device == null) {
			macDevice = PreferencesUtils.getString(mActivityInstance, "mac");
		} else
			macDevice = device.getDeviceMac();
		GradeApi.setDeviceAddress(this, areaId, latitude, longitude, macDevice);

	}

	private void setAddress(uSDKDevice device) {
		GradeApi.setDeviceAddress(this, areaId, latitude, longitude, device.getDeviceMac());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int action, Object tag) {
		super.onSuccess(responseInfo, action, tag);
		switch (action) {
		case ApiInt.DEVICE_LIST:
			// Only a successful list replaces mRemo; a failure or unparsable body leaves it as it
			// was.
			DevicesListBean listBean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
			if (listBean != null && listBean.isSuccess()) {
				mRemo = ArrayUtils.userDevicesListToSdkDeviceInfoList(listBean.getDevices());
			}
			break;
		// This bind response is stored and leads to the address post, just like the success branch
		// in getDeviceBindInfo.
		case 10204:
			dismissProgressDialog();
			mGradeBean = AppUtil.fromJson(responseInfo.result, GradeBean.class);
			if (mGradeBean != null) {
				setDeviceAdress();
			}
			break;
		// The address response body itself is not read; the outcome comes from the bind response
		// saved in mGradeBean.
		case ApiInt.DEVICE_LOCATION:
			// 直接取出返回参数来去判断
			if (mGradeBean != null)
				initBindResult(mGradeBean);
			break;
		default:
			break;
		}
	}

	/**
	 * Prefers the live SDK device; without one it falls back to the SoftAP config info or the
	 * stored MAC.
	 */
	private void setDeviceAdress() {
		if (mUDevice == null)
			setAddress(mUSDKDeviceConfigInfo);
		else
			setAddress(mUDevice);
	}

	private void initBindResult(GradeBean bean) {
		// 根据返回参数
		if (bean.getRetCode().equals("00000")) {
			PreferencesUtils.putBoolean(this, "usdksuccess", true);
			startActivity(new Intent(this, BindSucessActivity.class));
			dismissProgressDialog();
		} else {
			// Any failure for the SoftAP type goes straight to the failure screen, with no retry.
			if (type.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
				System.out.println("--------WIFI_FAIL----5-----");
				gotoBindFail();
			} else {
				String retInfo = bean.getRetInfo();
				PreferencesUtils.putString(this, "mac", null);
				// Example: this text on the first press (bindTimes 1) re-clicks after 5 s, and so
				// does the second; the third press shows the message dialog instead.
				if ("设备不在绑定窗口内".equals(retInfo) && bindTimes < 3) {
					// 5s后重试
					mSoftApHandler.sendEmptyMessageDelayed(CLICK_BIND_BTN, 5000);
				} else {
					isDandingok(retInfo);
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int action, Object tag) {
		// Clearing mGradeBean keeps a later DEVICE_LOCATION success from acting on an old bind
		// response.
		super.onFailure(error, msg, action, tag);
		dismissProgressDialog();
		mGradeBean = null;
		switch (action) {
		case ApiInt.CABINET_BINDING:
			ToastUtils.show(this, R.string.net_err);
			break;
		case 10204:
			onBindDeviceRequestFail();
			AppLogger.e(error.toString() + "\n" + msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Suggests switching to mobile data; the negative button opens the system Wi-Fi settings.
	 */
	private void onBindDeviceRequestFail() {
		ToastUtils.show(this, R.string.net_err);
		new CustomDialog.Builder(mActivityInstance).setMessage("网络信号差，请断开手机WiFi连接并打开手机“数据网络”，完成绑定").setPositiveButton("已关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("去关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker results with RESULT_CITY apply; area ID, latitude and longitude replace
		// whatever setLocation had stored.
		if (requestCode == 1100 && resultCode == AddressSelectedNewActivity.RESULT_CITY) {
			String address = data.getStringExtra("result");
			areaId = data.getStringExtra("areaId");
			latitude = data.getStringExtra("latitude");
			longitude = data.getStringExtra("longitude");
			edit_address.setText(address);
			AppLogger.e("选择地址：" + address + ", areaId:" + areaId + ", latitude:" + latitude + ", longitude:" + longitude + "");
		}
	}

	private void isDandingok(String message) {
		// 弹框提示绑定结果
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// A message containing this token-missing text also offers a login button; any other
		// message gets only OK and cancel.
		if (!TextUtils.isEmpty(message) && message.contains("oken不存在")) {
			builder.setMessage(message + "\n请重新登录。");
			builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 回到登录页面
					startActivity(new Intent(mActivityInstance, LoginActivity.class));
					dialog.dismiss();
				}
			});
		} else {
			builder.setMessage(message);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		CustomDialog instance = builder.create("left");
		// Any exception from show is swallowed so that reporting the result cannot crash the flow.
		try {
			instance.show();
		} catch (Exception e) {
		}
	}

	/*************************************** 网络相关 ***********************************************/

	/**
	 * WiFi列表适配器
	 */
	class APAdapter extends BaseAdapter {
		/**
		 * Keeps the caller's list by reference; rows are read from it at draw time.
		 */
		ArrayList<uSDKDeviceConfigInfoAP> mResult;

		public APAdapter(ArrayList<uSDKDeviceConfigInfoAP> mResult) {
			this.mResult = mResult;
		}

		@Override
		public int getCount() {
			return mResult.size();
		}

		@Override
		public Object getItem(int position) {
			return mResult.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScanHolder holder;
			// Rows are inflated once and reused through the ScanHolder stored in the view tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(EditwineAddressActivity.this).inflate(R.layout.item_wifi, null);
				holder = new ScanHolder();
				holder.mText = (TextView) convertView.findViewById(R.id.item_wifi_content);
				holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_wifi);
				convertView.setTag(holder);
			} else {
				holder = (ScanHolder) convertView.getTag();
			}
			holder.mText.setText(mResult.get(position).getSsid());
			// Every row shows the same full-signal icon, whatever the AP.
			holder.mImageView.setBackgroundDrawable(BitmapUtil.getBitmapDrawableByResId(mActivityInstance, R.drawable.stat_sys_wifi_signal_4));
			return convertView;
		}
	}

	class ScanHolder {
		TextView mText;
		ImageView mImageView;
	}

	/**
	 * 根据定位结果设置地址
	 */
	private void setLocation(BDLocation location) {
		// Looks up the city's area ID and coordinates; once a city name is found the client is
		// stopped. An empty city keeps the 1000 ms updates coming.
		String cityName = location.getCity();
		if (!TextUtils.isEmpty(cityName)) {
			HashMap<String, String> result = new Location2AddressUtils(mActivityInstance).getCityInfoByName(cityName);
			setLocation(cityName, result.get("areaId"), result.get("latitude"), result.get("longitude"));
			if (mLocationClient != null)
				mLocationClient.stop();
		}
	}

	/**
	 * Password dialog for the chosen SSID; the 20-character filter and the 8-character minimum in
	 * bindDevices leave lengths 8 to 20.
	 */
	private void setContent(final String curSSID) {
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setFocusableInTouchMode(true);
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
		CustomDialog.Builder builder = new CustomDialog.Builder(EditwineAddressActivity.this);
		builder.setContentView(inputServer);
		builder.setTitle(curSSID);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				showProgressDialogIsCancel();
				// Reads the config info from the device hotspot again; an error or null info posts
				// WIFI_FAIL with a hint to join that hotspot.
				mDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
					@Override
					public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst errorConst, uSDKDeviceConfigInfo info) {
						if (errorConst != uSDKErrorConst.RET_USDK_OK || info == null) {
							mSoftApHandler.obtainMessage(WIFI_FAIL, "请检查手机WiFi是否切换到设备热点").sendToTarget();
							return;
						}
						bindDevices(dialog, info, curSSID, inputServer);
					}
				});
			}
		});
		builder.create().show();
	}

	/**
	 * Does nothing when curSSID is null; a password shorter than 8 returns before the dialog is
	 * cancelled.
	 */
	private void bindDevices(DialogInterface dialog, final uSDKDeviceConfigInfo info, String curSSID, EditText inputServer) {
		if (curSSID != null) {
			info.setApSid(curSSID);
			password = inputServer.getText().toString();
			if (TextUtils.isEmpty(password) || password.length() < 8) {
				ToastUtils.show(this, "密码少于8位");
				return;
			}
			info.setApPassword(inputServer.getText().toString());
			// The SDK config call runs off the main thread, and its result comes back as CONNECT.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 通过SoftAP方式把路由器信息配置给设备
					uSDKErrorConst re = mDeviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP, false, info);
					mSoftApHandler.obtainMessage(CONNECT, re).sendToTarget();
				}
			}).start();
			edit_wifi_lay.setVisibility(View.GONE);
			dialog.cancel();
		}
	}

	// 手动输入网络名称
	private void addNetwork() {
		// SSID entry dialog; confirming chains straight into the password dialog for the typed
		// name.
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setFocusableInTouchMode(true);
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
		CustomDialog.Builder builder = new CustomDialog.Builder(EditwineAddressActivity.this);
		builder.setContentView(inputServer);
		builder.setTitle("网络名称");
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showProgressDialogIsCancel();
				curSSID = inputServer.getText().toString();
				setContent(curSSID);
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * Created with the no-argument constructor during construction, so it is bound to the main
	 * looper and handles messages on the main thread.
	 */
	Handler mSoftApHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WIFI_OK:
				wifiResult = (ArrayList<uSDKDeviceConfigInfoAP>) msg.obj;
				mApList.setAdapter(new APAdapter(wifiResult));
				break;
			case WIFI_FAIL:
				System.out.println("--------WIFI_FAIL-----1-----");
				gotoBindFail();
				break;
			case CONNECT:
				// controWifi waits for the Wi-Fi state, so it runs on a new thread instead of the
				// main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						controWifi();
					}
				}).start();
				break;
			// Posted 30 s after a successful connect; it binds only if the phone is now on the
			// chosen SSID.
			case 0:
				if (WifiUtils.getWifiTitle(EditwineAddressActivity.this).equals(curSSID)) {
					BanderDevice();
				} else {
					System.out.println("--------WIFI_FAIL-----2-----");
					gotoBindFail();
					dismissProgressDialog();
				}
				break;
			case RE_TRY:
				BanderDevice();
				break;
			case CLICK_BIND_BTN:
				// Replays the set-button press, which increments bindTimes and resets
				// startScanDevice.
				if (edit_adress != null) {
					edit_adress.performClick();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The SDK request runs on a new thread, and its callback hands the result to searchDevices.
	 */
	private void getAPList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mDeviceManager == null)
					mDeviceManager = uSDKDeviceManager.getSingleInstance();
				mDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
					@Override
					public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst errorConst, uSDKDeviceConfigInfo info) {
						searchDevices(info);
					}
				});
			}
		}).start();
	}

	/**
	 * Null info posts WIFI_FAIL. Otherwise the config info and MAC are saved, also to preferences,
	 * and a non-empty AP list goes out as WIFI_OK. An empty list calls getAPList again, repeating
	 * until a list or null arrives.
	 */
	private void searchDevices(final uSDKDeviceConfigInfo info) {
		if (info == null) {
			mSoftApHandler.obtainMessage(WIFI_FAIL, "请检查手机WiFi是否切换到设备热点").sendToTarget();
			System.out.println("-----------aplist.size()-----1111111------");
			return;
		} else {
			mUSDKDeviceConfigInfo = info;
			mac = info.getDeviceMac();
			uSDKDevice device = SDKUtil.getDeviceByMac(mDeviceManager.getDeviceList(), mac);
			if (device != null) {
				mDeviceId = device.getDeviceId();
			}
			PreferencesUtils.putString(this, "mac", mac);
			// 取出aplist出来
			ArrayList<uSDKDeviceConfigInfoAP> aplist = info.getAplist();
			System.out.println("-----------aplist.size()-----------" + aplist.size());
			if (aplist.size() > 0) {
				mSoftApHandler.obtainMessage(WIFI_OK, aplist).sendToTarget();
			} else {
				// 重试
				getAPList();
			}
		}
	}

	/**
	 * Both actions finish this activity, so it closes when a result screen reports.
	 */
	class EditwineAddressActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BindSucessActivity.class.getName())) {
				finish();
			} else if (intent.getAction().equals(BindingWifiFailActivity.class.getName())) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all messages stops any delayed RE_TRY, what==0 check or CLICK_BIND_BTN from
		// running after destroy.
		if (mSoftApHandler != null) {
			mSoftApHandler.removeMessages(RE_TRY);
			mSoftApHandler.removeCallbacksAndMessages(null);
		}
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mBdLocationListener);
			mLocationClient.stop();
		}
		if (editwineAddressActivityReceiver != null) {
			unregisterReceiver(editwineAddressActivityReceiver);
		}
		EventBus.getDefault().unregister(this);
	}

	// 连接所选的wifi
	private void controWifi() {
		// Waits in a loop until Wi-Fi reports enabled, then pauses 3 s before connecting.
		wifiAdmin.startScan();
		while (true) {
			int wifiState = wifiAdmin.checkState();
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				break;
			}
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (curSSID == null || curSSID.equals("")) {
			return;
		}
		wifiAdmin.openWifi();
		// 连接到所选的wifi
		int wcgID = wifiAdmin.IsConfiguration("\"" + curSSID + "\"");
		if (wcgID != -1) {
			if (wifiAdmin.ConnectWifi(wcgID)) {
				mSoftApHandler.sendEmptyMessageDelayed(0, 30000);
			} else {
				System.out.println("--------WIFI_FAIL-----3-----");
				mSoftApHandler.obtainMessage(WIFI_FAIL).sendToTarget();
			}
		} else {
			List<ScanResult> list = wifiAdmin.getScanResults();
			// With no saved entry, a new configuration is built from the scan results and the
			// password; -1 means it was not added.
			int AddWifiConfigNetId = wifiAdmin.AddWifiConfig(list, curSSID, password);
			if (AddWifiConfigNetId != -1) {
				wifiAdmin.getConfiguration();
				wcgID = AddWifiConfigNetId;
				wifiAdmin.ConnectWifi(wcgID);
			}
		}
	}

	/*********************************** 定位 *****************************************/

	public class DevBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());

			if (location.getLocType() == BDLocation.TypeGpsLocation)// GPS定位结果
			{
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());// 速度 单位：km/h
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());// 卫星数目
				sb.append("\ndirection : ");
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append(location.getDirection());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation)// 网络定位结果
			{
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
			}
			AppLogger.e("定位结果:EditwineAddressActivity：\n" + sb.toString());
			EditwineAddressActivity.this.setLocation(location);
		}

		@Override
		public void onConnectHotSpotMessage(String message, int code) {
		}
	}

	private void setLocation(final String cityName, String areaId, String latitude, String longitude) {
		// The address text goes through runOnUiThread so this works from the listener's thread;
		// the three fields are assigned directly.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				edit_address.setText(cityName);
			}
		});
		this.areaId = areaId;
		this.latitude = latitude;
		this.longitude = longitude;
		AppLogger.e("选择地址：" + cityName + ", areaId:" + areaId + ", latitude:" + latitude + ", longitude:" + longitude + "");
	}
}
