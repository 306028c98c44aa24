package com.galdarix.uhome.uAnalytics.model;

/**
 * Shared locks and settings of the collector.
 */
public class AnalyticsConfig {
	/** Guards the automatic location request. */
	public static final Object locationLock = new Object();
	/** Guards writes of the stored policy settings. */
	public static final Object preferenceLock = new Object();
	/** A pause longer than this (ms) starts a new session. */
	public static long sessionTimeout = 30 * 1000L;

	/** Setting that names the log server: System property, default the local server stand-in. */
	public static final String SERVER_PROPERTY = "gradewine.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

	/**
	 * Base address (scheme, host, port) the collected data is uploaded to.
	 */
	public static String getServerUrl() {
		String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		if (url == null || url.trim().length() == 0) {
			url = DEFAULT_SERVER;
		}
		url = url.trim();
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
