// Replacement for the ISS common library: log helper over android.util.Log.
package com.iss.utils;

import android.util.Log;

public class LogUtil {
	/** Set false to silence the debug output. */
	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
