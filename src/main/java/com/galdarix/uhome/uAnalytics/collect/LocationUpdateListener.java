/*
 * Answers a LocationHelper request with its first fix. It shares the owner's callback and manager
 * fields with LocationTimeoutTask, so whichever of the two runs first answers the request.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands the first location update to the helper's callback and stops the updates.
 */
class LocationUpdateListener implements LocationListener {
	private final LocationHelper owner;

	LocationUpdateListener(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (owner.locationManager != null) {
			// Updates stop at the first fix, so later fixes are not delivered.
			owner.locationManager.removeUpdates(this);
		}
		LocationCallback callback = owner.callback;
		// Clearing the callback makes a later timeout return early; a null location also clears
		// it, and then no answer is given.
		owner.callback = null;
		if (callback != null && location != null) {
			callback.onLocationSuccess(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
