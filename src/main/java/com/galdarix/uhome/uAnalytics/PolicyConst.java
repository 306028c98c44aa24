package com.galdarix.uhome.uAnalytics;

/**
 * Report policies; AnalyticsManager stores and compares their ordinals.
 */
public enum PolicyConst {
	/** Stored data is sent when the app starts a new session. */
	UANALYTICS_BATCH,
	/** Stored data is also sent periodically while the app runs. */
	UANALYTICS_REALTIME
}
