/*
 * Drives device Wi-Fi setup from an Android component: it starts a smart-config task with the
 * entered network name and password, reports the outcome to a caller-supplied Handler, and scans
 * for access points whose names carry device prefixes. The constructor resolves the shared
 * WifiAdmin, runs the base class Wi-Fi setup and registers a receiver, so onStop must later be
 * called to unregister it. Results reach the UI as Handler messages: what 1 for config success and
 * for scan results, what 4 for config failure.
 */
package ellatia.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.telravan.haier.gradewine.AppContext;

import java.util.ArrayList;
import java.util.List;

import ellatia.dialog.ProgressDialogUtil;
import ellatia.service.BaseBinder;
import ellatia.task.DeviceCallBack;
import ellatia.task.DeviceControlTask;
import ellatia.task.SingleExecutor;
import ellatia.wifi.WifiAdmin;
import ellatia.wifitool.Util;

public class BinderWIFIManager extends BaseBinder {

	private Context context;
	private Handler mHandler;

	private String tag = getClass().getSimpleName();
	public String Tag = "BinderWIFIManager";

	private DeviceControlTask mDeviceControlTask;

	private WifiAdmin mWifiAdmin;
	private ScanResult mCurrentAp;
	private boolean isChangeWifiMode;
	private SingleExecutor mWorker;

	public BinderWIFIManager(Context ctx) {
		this(ctx, null);
	}

	/**
	 * The handler may be null here and set later through setWIFIManagerHandler; the callbacks
	 * below send to it directly, so it has to be set before a config task finishes or a scan runs.
	 */
	public BinderWIFIManager(Context ctx, Handler handler) {
		super(ctx);
		context = ctx;
		this.mHandler = handler;
		mWifiAdmin = WifiAdmin.getInstance(context.getApplicationContext());
		wifiBaseInit();
		registerReceiver();
	}

	public void setWIFIManagerHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void setWIFISidPassword(String sid, String password) {
		init(sid, password);
	}

	public String getWifiSsi() {

		WifiInfo wifiInfo = WifiAdmin.getInstance(
				context.getApplicationContext()).getCurrentWifiInfo();
		return wifiInfo.getSSID();

	}

	/**
	 * WifiInfo stores the address with the first octet in the lowest byte, so bytes are read low
	 * to high: 0x0101A8C0 gives 192.168.1.1.
	 */
	public String getWifiIP() {

		int get_raw_ipaddress = WifiAdmin.getInstance(
				context.getApplicationContext()).getIPAddress();
		return String
				.format("%d.%d.%d.%d", (get_raw_ipaddress & 0xff),
						(get_raw_ipaddress >> 8 & 0xff),
						(get_raw_ipaddress >> 16 & 0xff),
						(get_raw_ipaddress >> 24 & 0xff));

	}

	public void init(String sID, String sPass) {
		initSmartLayout(sID, sPass);
	}


	public void initSmartLayout(String sID, String sPass) {
		// Starts a task only when none exists or the last one has finished; a call made while one
		// is running is dropped along with its network name and password.
		if ((mDeviceControlTask == null || mDeviceControlTask.getStatus() == AsyncTask.Status.FINISHED)) {

			DeviceCallBack callback = new DeviceCallBack() {
				@Override
				public void onTaskFinish(uSDKErrorConst errorType,
						uSDKDeviceConfigInfo device) {
					Log.i(tag, "<d>onTaskFinish:" + errorType + " : "
							+ errorType.equals(uSDKErrorConst.RET_USDK_OK)
							+ " : " + ProgressDialogUtil.isShow);
					// On success the device list subscription is refreshed whether or not a dialog
					// is showing.
					if (errorType.equals(uSDKErrorConst.RET_USDK_OK)) {
						AppContext.mControlManager
								.reSubscribeDeviceListChanged();
					}

					// Success with a progress dialog visible sends no message; success without one
					// sends what 1, and any error sends what 4 and shows a short toast.
					if (errorType.equals(uSDKErrorConst.RET_USDK_OK)
							&& !ProgressDialogUtil.isShow) {
						Log.i(tag, "<d>onTaskFinish: RET_USDK_OK "
								+ ProgressDialogUtil.isShow);
						mHandler.obtainMessage(1).sendToTarget();
					} else if (!errorType.equals(uSDKErrorConst.RET_USDK_OK)) {
						mHandler.obtainMessage(4).sendToTarget();
						Toast.makeText(context, "Wifi设置失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}

				}

				@Override
				public void onTaskStart() {
				}
			};

			callback.userName = sID;
			callback.password = sPass;
			callback.isWait = false;
			mDeviceControlTask = new DeviceControlTask(context, callback,
					mHandler);
			// Runs the task in smart-config mode; its outcome comes back through onTaskFinish
			// above.
			mDeviceControlTask.execute(DeviceControlTask.SMART_CONFIG_TASK);
		}
	}

	@Override
	public List<ScanResult> getWifiList() {
		return mWifiAdmin.getWifiList();
	}

	// Stops the worker once the phone is back on the selected access point.
	@Override
	public void onNetWorkChange() {
		// Acts only in change-Wi-Fi mode and expects mCurrentAp and mWorker to be set whenever
		// that flag is true.
		if (isChangeWifiMode && Util.isNetworkAvailable(context.getApplicationContext())) {
			WifiInfo info = mWifiAdmin.getCurrentWifiInfo();
			if (info.getSSID().equals(mCurrentAp.SSID) && mWorker.isAlive()) {
				mWorker.dispose();
			}
		}
	}


	/**
	 * Returns null for a null or empty scan, but an empty list when results exist and none match.
	 */
	public ArrayList<ScanResult> splitConfigList(List<ScanResult> lScanResult) {
		if (lScanResult == null || lScanResult.size() == 0) {
			return null;
		}
		ArrayList<ScanResult> haierLists = new ArrayList<ScanResult>();
		for (ScanResult re : lScanResult) {
			if (checkHaierAP(re.SSID)) {
				haierLists.add(re);
			}
		}
		return haierLists;
	}

	public static boolean isWiFiActive(Context inContext) {

		Context context = inContext.getApplicationContext();

		WifiManager mWifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		int wifiState = mWifi.getWifiState();
		// Enabling, disabling and unknown states count as inactive.
		return WifiManager.WIFI_STATE_ENABLED == wifiState ? true : false;
	}

	/**
	 * The prefix test is case sensitive: U-123 matches, u-123 does not, and null or empty gives
	 * false.
	 */
	public boolean checkHaierAP(String mySsid) {
		boolean isHaierAP = false;
		if (!TextUtils.isEmpty(mySsid)) {
			if (mySsid.startsWith("Haier-U")
					|| mySsid.startsWith("Haier-u")
					|| mySsid.startsWith("haier")) {
				isHaierAP = true;
			} else if (mySsid.startsWith("U-")) {
				isHaierAP = true;
			}
		}
		return isHaierAP;
	}

	/**
	 * Pairs with the registerReceiver call in the constructor.
	 */
	public void onStop() {
		unregisterReceiver();
	}
	protected class ScanWifiRunner implements Runnable {

		@Override
		public void run() {
			Log.d(Tag, "ScanWifiRunner is running");
			// The list is filtered before the Wi-Fi state is checked, so when Wi-Fi is off the
			// filtered list is discarded and an empty list is sent instead.
			ArrayList<ScanResult> results = splitConfigList(getWifiList());
			if (isWiFiActive(context.getApplicationContext()) == false) {
				Log.d(Tag, "isWiFiActive--------false");
				mHandler.obtainMessage(1, new ArrayList<ScanResult>())
						.sendToTarget();
			} else {
				Log.d(Tag, "results------" + (results == null ? 0 : results.size()));
				// results may be null here when the scan came back empty, and what 1 is the same
				// code the config callback sends on success.
				mHandler.obtainMessage(1, results).sendToTarget();
			}
		}
	}
}
