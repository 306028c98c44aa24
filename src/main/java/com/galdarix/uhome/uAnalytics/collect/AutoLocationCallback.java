/*
 * Receives the LocationHelper result for automatic location reporting, sends it through DataSender
 * as an auto report and clears AnalyticsManager.locationInProgress so another request can start.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;
import android.location.Location;

import com.galdarix.analytics.common.log.Logger;

final class AutoLocationCallback implements LocationCallback {
	
	final Context appContext;
	
	AutoLocationCallback(Context context){
		this.appContext = context;
	}
	@Override
	public void onLocationSuccess(Location loc) {
		String loc_str = loc.getLatitude() + ":" + loc.getLongitude();
		DataSender.reportLocation(appContext, "auto", loc_str);
		AnalyticsManager.locationInProgress = false;
		Logger.appendToBuffer("get location success");
	}

	@Override
	public void onLocationFail() {
		// Failure is reported as 0:0, a value reportManualLocation itself would never send.
		DataSender.reportLocation(appContext, "auto", "0:0");
		AnalyticsManager.locationInProgress = false;
		Logger.warn("get location fail");
	}

}
