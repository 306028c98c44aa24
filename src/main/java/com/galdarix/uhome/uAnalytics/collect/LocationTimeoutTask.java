package com.galdarix.uhome.uAnalytics.collect;

import com.galdarix.analytics.common.log.Logger;

/**
 * Ends a location request that got no fix in time: stops the updates and reports a failure.
 */
class LocationTimeoutTask implements Runnable {
	private final LocationHelper owner;

	LocationTimeoutTask(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LocationCallback callback = owner.callback;
		if (callback == null) {
			// already answered
			return;
		}
		owner.callback = null;
		if (owner.locationManager != null && owner.locationListener != null) {
			owner.locationManager.removeUpdates(owner.locationListener);
		}
		Logger.warn("get location timeout");
		callback.onLocationFail();
	}
}
