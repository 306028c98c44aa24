// Stand-in for the Baidu location SDK. The fix reported is this machine's location, taken from
// System properties with plain defaults (Qingdao):
//   baidu.location.latitude, baidu.location.longitude, baidu.location.city,
//   baidu.location.address, baidu.location.source ("network" or "gps").
// start() reports a fix to every registered listener on the main thread, then one every scan span
// (when it is 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mFix = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = locate(mOption);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
				l.onReceiveLocation(location);
			}
			if (mStarted && mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			mOption = option;
		}
	}

	/** Starts locating; a client already started keeps its schedule. */
	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(mFix);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mFix);
	}

	private static BDLocation locate(LocationClientOption option) {
		boolean gps = option.openGps && "gps".equalsIgnoreCase(System.getProperty("baidu.location.source", "network"));
		double latitude = number("baidu.location.latitude", 36.0671);
		double longitude = number("baidu.location.longitude", 120.3826);
		String city = null;
		String address = null;
		if (option.needAddress) {
			city = System.getProperty("baidu.location.city", "青岛市");
			address = System.getProperty("baidu.location.address", "山东省青岛市崂山区");
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		return new BDLocation(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, time,
				latitude, longitude, gps ? 10f : 40f, address, city, gps ? 8 : 0);
	}

	private static double number(String key, double fallback) {
		try {
			return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
