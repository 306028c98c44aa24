/*
 * Wraps one private SharedPreferences file with typed save and get helpers for boolean, String and
 * int values. Each save goes through a single Editor and commits at once, and each get reads with
 * a fixed default for missing keys.
 */
package com.galdarix.app.smartwater.consts;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesWater {

	private SharedPreferences mPreferences;
	/**
	 * Created once in the constructor and reused by every save. The commit() after each put writes
	 * synchronously, so the value is persisted by the time the save method returns.
	 */
	private SharedPreferences.Editor mEditor;


	//电热水器
	public static final String HEATER_BG_KEY = "heater_bg_key";
	public static final String HEATER_OPEN_KEY = "heater_key";
	public static final String HEATER_CURRENT_TEMP = "heater_current_temp";
	public static final String HEATER_GAS_KEY = "heater_gas_key";
	public static final String HEATER_ELECTRICITY_KEY = "heater_electricity_key";
	public static final String HEATER_SOLAR_KEY = "heater_solar_key";

	//热水器
	public static final String HOT_BG_KEY = "hot_bg_key";
	public static final String HOT_OPEN_KEY = "hot_key";
	public static final String HOT_CURRENT_TEMP = "hot_current_temp";
	public static final String HOT_GAS_KEY = "hot_gas_key";
	public static final String HOT_ELECTRICITY_KEY = "hot_electricity_key";
	public static final String HOT_SOLAR_KEY = "hot_solar_key";

	public SharedPreferencesWater(Context mContext) {
		mPreferences = mContext.getSharedPreferences(Constants.HAIER_WATER_APP, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	public void sharedSaveBoolean(String key, Boolean bool) {
		mEditor.putBoolean(key, bool);
		mEditor.commit();
	}

	public boolean sharedGetBoolean(String key) {
		// A missing key reads as false, so an absent flag looks the same as a stored false.
		return mPreferences.getBoolean(key, false);
	}


	public void sharedSaveString(String key, String text) {
		mEditor.putString(key, text);
		mEditor.commit();
	}

	public String sharedGetString(String key) {
		// A missing key reads as null, which callers of the string getters must handle.
		return mPreferences.getString(key, null);
	}

	public void sharedSaveInt(String key, int i) {
		mEditor.putInt(key, i);
		mEditor.commit();
	}

	public int sharedGetInt(String key) {
		// A missing key reads as 0, so a stored 0 and an absent key look the same.
		return mPreferences.getInt(key, 0);
	}

}
