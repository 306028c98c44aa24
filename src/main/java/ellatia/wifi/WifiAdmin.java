package ellatia.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi state and scans of the phone.
 */
public class WifiAdmin {
	private static WifiAdmin sInstance;

	private final Context mAppContext;
	private final WifiManager mWifiManager;

	private WifiAdmin(Context appContext) {
		mAppContext = appContext;
		mWifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * One instance per application context.
	 */
	public static synchronized WifiAdmin getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (sInstance == null || sInstance.mAppContext != app) {
			sInstance = new WifiAdmin(app);
		}
		return sInstance;
	}

	/** Asks the system for a new scan; the results arrive later in getWifiList. */
	public void startScan() {
		if (mWifiManager != null) {
			mWifiManager.startScan();
		}
	}

	/**
	 * Results of the last scan; empty when there are none or they may not be read.
	 */
	public List<ScanResult> getWifiList() {
		if (mWifiManager == null) {
			return new ArrayList<ScanResult>();
		}
		try {
			List<ScanResult> results = mWifiManager.getScanResults();
			return results == null ? new ArrayList<ScanResult>() : results;
		} catch (SecurityException e) {
			return new ArrayList<ScanResult>();
		}
	}

	/** The current connection (may be null without Wi-Fi service). */
	public WifiInfo getCurrentWifiInfo() {
		return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
	}

	/** IPv4 address of the Wi-Fi connection as WifiInfo gives it (lowest byte first), 0 if none. */
	public int getIPAddress() {
		WifiInfo info = getCurrentWifiInfo();
		return info == null ? 0 : info.getIpAddress();
	}
}
