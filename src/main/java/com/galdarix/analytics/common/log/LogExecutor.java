package com.galdarix.analytics.common.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs log flushes one after another on a single background thread.
 */
class LogExecutor {
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "uAnalytics-log");
			t.setDaemon(true);
			return t;
		}
	});

	void execute(Runnable task) {
		executor.execute(task);
	}
}
