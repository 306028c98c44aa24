/*
 * Obtains one device location for the automatic report and hands it to a LocationCallback.
 * requestLocation checks location permission, picks GPS, then network, then the best enabled
 * provider, and delivers the last known fix at once when one exists. Otherwise it registers
 * locationListener for updates, may switch to the network provider after 90 seconds through
 * LocationRetryTask, and posts a LocationTimeoutTask after 120 seconds.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.analytics.common.util.permissions.PermissionHelper;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;

public class LocationHelper {

	static String placeholder = "";
	LocationCallback callback;
	LocationListener locationListener = new LocationUpdateListener(this);
	LocationManager locationManager;

	private boolean hasLocationPermission(Context context) {
		if (PermissionHelper.getInstance().check(context, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION).granted) {
			return true;
		} else {
			return false;

		}
	}

	// 找到最适合使用的位置相关的提供商
	private String chooseProvider() {
		if (locationManager == null)
			return null;

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return LocationManager.NETWORK_PROVIDER;
		} else {
			// 当没有可用位置提供器时，返回 null
			Criteria criteria = new Criteria();
			// getBestProvider with empty criteria and enabledOnly true can still return null,
			// which requestLocation treats as a failure.
			return locationManager.getBestProvider(criteria, true);
		}
	}

	private void scheduleProviderRetry(String provider, long delayMs) {
		if (locationManager == null || !locationManager.isProviderEnabled(provider))
			return;
		// schedule a new request for the given provider.
		Handler handler = new Handler();
		handler.postDelayed(new LocationRetryTask(this, provider), delayMs);
	}

	private void scheduleTimeout(long delayMs) {
		Handler handler = new Handler();
		handler.postDelayed(new LocationTimeoutTask(this), delayMs);
	}

	public void requestLocation(Context context, LocationCallback callback) {
		if (!hasLocationPermission(context)) {
			Logger.appendToBuffer("no permissions to get location");
			return;
		}
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			Logger.error("get location manager fail!!");
			return;
		}
		String provider = chooseProvider();
		if (provider == null) {
			Logger.error("get provider for location fail!!");
			return;
		}
		this.callback = callback;
		// The early returns above invoke no callback, so the caller hears nothing when the
		// permission, manager or provider is missing.
		Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
		if (lastKnownLocation != null) {
			Logger.appendToBuffer("get last known location success");
			deliverLocation(lastKnownLocation);
			return;
		}
		Logger.appendToBuffer("get last known location fail");

		// Updates come at most every 1000 ms and only after a move of 100 m; locationListener
		// handles them.
		locationManager.requestLocationUpdates(
				provider,
				1000L,
				100.0F,
				locationListener);
		// The network retry is scheduled only when GPS was chosen and a network connection exists,
		// and scheduleProviderRetry also skips it when the network provider is disabled.
		if(provider.equals(LocationManager.GPS_PROVIDER) 
				&& DeviceUtils.isNetworkAvailable(context)){
			scheduleProviderRetry(
					LocationManager.NETWORK_PROVIDER,
					90000L);
		}

		// schedule timeout
		scheduleTimeout(120000L);
	}

	private void deliverLocation(Location location) {
		if (callback == null) {
			Logger.info("request location back call is null!!");
			return;
		}
		callback.onLocationSuccess(location);
		// Clearing the callback means deliverLocation reports at most once per request; later
		// calls only log.
		callback = null;
	}
}
