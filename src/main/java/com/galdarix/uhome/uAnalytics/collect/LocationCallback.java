package com.galdarix.uhome.uAnalytics.collect;

import android.location.Location;

/**
 * Result of one LocationHelper request.
 */
public interface LocationCallback {
	void onLocationSuccess(Location location);

	void onLocationFail();
}
