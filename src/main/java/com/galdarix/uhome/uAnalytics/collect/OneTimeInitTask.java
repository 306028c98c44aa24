package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;

/**
 * The one-time start of the collector, posted by OneTimeInitRunner.
 */
class OneTimeInitTask implements Runnable {
	private final OneTimeInitRunner parent;
	private final Context context;

	OneTimeInitTask(OneTimeInitRunner parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void run() {
		AnalyticsManager.initialize(context);
		parent.run();
	}
}
