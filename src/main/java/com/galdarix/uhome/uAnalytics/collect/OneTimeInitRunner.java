package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;
import android.os.Handler;

public class OneTimeInitRunner implements Runnable {
	private static Boolean initialized = false;

	public OneTimeInitRunner(final Context context, Handler handler) {
		if (initialized) {
			return;
		}
		synchronized (initialized) {
			if (initialized){
				return;
			}
			
			initialized = true;
			
			// run the initialisation on the given handler
			handler.post(new OneTimeInitTask(this,context));

		}
	}

	/**
	 * Invoked by {@link java.lang.Thread#run}.
	 *
	 * @see Runnable#run
	 */
	public void run() {

	}
}
