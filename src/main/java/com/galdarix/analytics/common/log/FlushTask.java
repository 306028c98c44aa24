/*
 * Runs Logger.flushToFile(false), which writes only once the buffer has reached its limit.
 */
package com.galdarix.analytics.common.log;

final class FlushTask implements Runnable {
	@Override
	public void run() {
		Logger.flushToFile(false);
	}
}
