package com.galdarix.uhome.uAnalytics.collect;

import com.galdarix.analytics.common.log.Logger;

//Runnable that re-requests location updates from the given provider
//after the specified time has passed.

class LocationRetryTask implements Runnable {
	private final LocationHelper owner;
	private final String provider;
	
	LocationRetryTask(LocationHelper owner, String provider){
		this.owner = owner;
		this.provider = provider;
	}
	
	@Override
	public void run() {
		if(owner.locationManager == null || owner.locationListener == null)
			return;
		Logger.debug("post get %s location",provider);
		owner.locationManager.removeUpdates(owner.locationListener);
		owner.locationManager.requestLocationUpdates(
				provider, 
				1000L, 
				100.0F, 
				owner.locationListener);
	}

}
