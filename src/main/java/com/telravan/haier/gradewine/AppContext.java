package com.telravan.haier.gradewine;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.telravan.haier.gradewine.base.DevCons;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.DownLoadUserDevice;
import com.telravan.haier.gradewine.bean.QueryUserInfo;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.PackageUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import ellatia.manager.BinderWIFIManager;
import ellatia.manager.ControlManager;

/**
 * The Application of the app, as the older (A) screens know it: the app-wide state of those screens
 * (device, bind and page flags, the device-control manager) in static fields, on top of
 * GradewineApplication, whose access token and user id it shares.
 */
public class AppContext extends GradewineApplication {

	private static AppContext inst;

	/** Headers of the ISS server calls. */
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	/** The app's version name, read from the package in onCreate. */
	public static String APP_VERSION = "1.0";
	/** Gateway of the device cloud; the PMS call replaces it with the address it gets. */
	public static String PMS_URL = System.getProperty("gradewine.server", "http://127.0.0.1:18080");

	private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/haier/";
	/** Downloaded apks and cached files (what "clear cache" empties). */
	public static final String APKPATHIMAGE = ROOT + "gradewine/";
	/** Photos taken for the avatar. */
	public static final String PATHIMAGE = ROOT + "image/";
	/** Downloaded splash images. */
	public static final String WELCOMEPATHIMAGE = ROOT + "welcome/";

	/** Key of the splash image's end time. */
	private static final String KEY_WELCOME_END_TIME = "welcomeEndTime";

	/** The one device-control manager of the A screens. */
	public static ControlManager mControlManager;
	/**
	 * Type of the wine cabinet that the A screens bind and control: the single-zone micro cabinet, the one
	 * type that SelectAPIGetDeviceList keeps and whose codes (2081xx/6081xx) the cabinet page reads.
	 */
	public static String typeIdentifier = DevCons.DEVICE_TYPE_WEIJIUKU_ONE;
	/** The user's devices as the server lists them. */
	public static List<DeviceBean> deviceList;
	/** Devices the uSDK sees, and those seen before a bind. */
	public static ArrayList<uSDKDevice> device;
	public static ArrayList<uSDKDevice> oldDevice;
	/** The cabinet being controlled. */
	public static uSDKDevice mUSDKDevice;
	public static DownLoadUserDevice downLoadDevice = new DownLoadUserDevice();
	public static QueryUserInfo queryUserInfo;

	/** Login of the A screens; the user id is also handed to GradewineApplication. */
	public static String userId;
	public static boolean isLogin;
	public static boolean autoLoginFlag = true;
	public static boolean isToLogin;
	public static boolean isToLoginNotFinish;
	private static String sequenceId;

	/** Bind wizard. */
	public static String city;
	public static boolean isBindSuccess;
	public static boolean isSetWifiSuccess;
	public static boolean isFromBind;
	public static int rememberBindingNumber;
	public static String reName;
	public static int unbind;

	/** Pages and touch handling. */
	public static float density;
	public static boolean isCanMove = true;
	public static boolean isHomeCanMove = true;
	public static boolean isScrollViewMove;
	public static boolean isMywine;
	public static boolean mywinebind;
	public static String setTemprature;
	public static boolean update;

	public static OnRefreshMessageCountListener mRefreshMessageCountListener;
	public static OnRefreshPageListener mOnRefreshPageListener;

	private String mPhonenum;
	private BinderWIFIManager mBinderWIFIManager;

	/** Told the new count of unread messages. */
	public interface OnRefreshMessageCountListener {
		void refresh(String count);
	}

	/** Told that the cabinet's state changed, so its page redraws. */
	public interface OnRefreshPageListener {
		void refresh();
	}

	@Override
	public void onCreate() {
		inst = this;
		density = getResources().getDisplayMetrics().density;
		String version = PackageUtils.getVersion(this);
		if (!TextUtils.isEmpty(version)) {
			APP_VERSION = version;
		}
		super.onCreate();
	}

	/** The running Application. */
	public static AppContext getInst() {
		return inst;
	}

	public static String getUserId_2() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
		if (getInstance() != null) {
			getInstance().setUserid(id);
		}
	}

	/** A new sequence id for a request. */
	public static String getSequenceId() {
		return NetWorkUtils.getSequenceId();
	}

	public static void setSequenceId(String id) {
		sequenceId = id;
	}

	public static void setQueryUserInfo(QueryUserInfo info) {
		queryUserInfo = info;
	}

	public static void setOnRefreshMessageCountListener(OnRefreshMessageCountListener listener) {
		mRefreshMessageCountListener = listener;
	}

	public static void setOnRefreshPageListener(OnRefreshPageListener listener) {
		mOnRefreshPageListener = listener;
	}

	/** End time of the splash image, kept over restarts; "" when none is stored. */
	public static String getString() {
		if (inst == null) {
			return "";
		}
		return SharedPreferencesUtil.getinstance(inst).getString(KEY_WELCOME_END_TIME, "");
	}

	public static void setString(String endTime) {
		if (inst != null) {
			SharedPreferencesUtil.getinstance(inst).setString(KEY_WELCOME_END_TIME, endTime);
		}
	}

	public static String encryptBASE64(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
		}
	}

	/** First IPv4 address of this phone that is not the loopback, or null. */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** The one Wi-Fi binder, made on first use with the application context. */
	public synchronized BinderWIFIManager getBinderWIFIManager(Context context) {
		if (mBinderWIFIManager == null) {
			mBinderWIFIManager = new BinderWIFIManager(context.getApplicationContext());
		}
		return mBinderWIFIManager;
	}

	public String getmPhonenum() {
		return mPhonenum;
	}

	public void setmPhonenum(String phonenum) {
		mPhonenum = phonenum;
	}
}
