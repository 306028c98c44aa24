/*
 * Wraps one static LocationClient so callers can ask for a single location fix. init must run
 * first, because it builds the client and applies its options. Each requestLocation call then
 * registers a new wrapper listener and starts the client. When a fix arrives, the wrapper stores
 * it in LAST_LOCATION, stops the client, unregisters itself and passes the fix on to the caller's
 * listener, if there is one.
 */
package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
	private static LocationClient mLocationClient;
	private static Context mContext;
	/**
	 * Holds the latest fix received by any wrapper; it stays null until the first callback.
	 */
	public static BDLocation LAST_LOCATION;//最后一次定位数据
	
	public static void init(Context context) {
		mContext = context;
		initLocation();
	}
	
	private static void initLocation() {
		mLocationClient = new LocationClient(mContext);
		initLocationOption();
	}
	
	/**
	 * Throws NullPointerException if init has not run, because mLocationClient is still null. A
	 * null listener is allowed, and the fix is then only stored in LAST_LOCATION.
	 */
	public static void requestLocation(@Nullable BDLocationListener listener) {
		DevBDLocationListener dev = new DevBDLocationListener(listener);
		mLocationClient.registerLocationListener(dev);
		mLocationClient.start();
	}
	/**
	 * 
	 * @Description: 设置定位选项
	 */
	private static void initLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		int span=1000;
		try {
		    span = Integer.valueOf("1000");
		} catch (Exception e) {
		}
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		option.setTimeOut(120);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}
	public static class DevBDLocationListener implements BDLocationListener {
		private BDLocationListener mBDLocationListener;
		
		public DevBDLocationListener(BDLocationListener listener) {
			mBDLocationListener = listener;
		}
		
		/**
		 * With this constructor the inner listener stays null, so a fix only updates
		 * LAST_LOCATION.
		 */
		public DevBDLocationListener() {}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			LAST_LOCATION = location;
			// Stopping the client and unregistering this wrapper means each wrapper handles at
			// most one fix.
			if(mLocationClient != null) {
				mLocationClient.stop();
				mLocationClient.unRegisterLocationListener(this);
			}
			
			if(mBDLocationListener != null) {
				mBDLocationListener.onReceiveLocation(location);
			}
		}

		@Override
		public void onConnectHotSpotMessage(String message, int state) {
		}
	}
}
