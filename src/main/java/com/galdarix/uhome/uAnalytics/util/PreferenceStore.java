/*
 * Wraps one private SharedPreferences file behind a shared instance. Its typed getters return the
 * given default when a key is absent.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics settings, kept in one SharedPreferences file.
 */
public class PreferenceStore {
	private static final String PREFS_NAME = "uAnalytics_prefs";
	private static PreferenceStore instance;

	private final Context appContext;
	private final SharedPreferences prefs;

	private PreferenceStore(Context appContext) {
		this.appContext = appContext;
		prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One store per application context (a new application context gets a new store).
	 */
	public static synchronized PreferenceStore getInstance(Context context) {
		// Falls back to the passed context when getApplicationContext returns null.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// The instance is replaced whenever a different application context object is passed;
		// contexts are compared by identity, not by equals.
		if (instance == null || instance.appContext != app) {
			instance = new PreferenceStore(app);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/**
	 * apply updates the in-memory values at once and writes to disk in the background. A following
	 * get therefore sees the new value, but a process killed right after may lose it.
	 */
	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
