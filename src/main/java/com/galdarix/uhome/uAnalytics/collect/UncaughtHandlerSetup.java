/*
 * Makes the singleton UncaughtExceptionReporter the default handler for uncaught exceptions in the
 * process, and hands it the context it reports with.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;

import com.galdarix.analytics.common.log.Logger;

/**
 * Installs UncaughtExceptionReporter as the default uncaught exception handler.
 */
class UncaughtHandlerSetup implements Runnable {
	private final Context context;

	UncaughtHandlerSetup(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		UncaughtExceptionReporter reporter = UncaughtExceptionReporter.getInstance();
		reporter.setContext(context);
		// The context is refreshed on every run; the handler is set only when it is not already
		// installed.
		if (Thread.getDefaultUncaughtExceptionHandler() != reporter) {
			Thread.setDefaultUncaughtExceptionHandler(reporter);
		}
		Logger.appendToBuffer("uncaught exception capture on");
	}
}
