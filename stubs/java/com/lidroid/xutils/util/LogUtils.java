// Replacement for xUtils 2: log helper over android.util.Log; the tag is the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static boolean allowD = true;
	public static boolean allowE = true;
	public static boolean allowI = true;

	private LogUtils() {
	}

	/**
	 * The tag is only the caller's simple class name; xUtils 2 also adds the method and line
	 * number.
	 */
	private static String tag() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		String cls = st.length > 2 ? st[2].getClassName() : "xUtils";
		return cls.substring(cls.lastIndexOf('.') + 1);
	}

	public static void d(String content) {
		if (allowD) {
			Log.d(tag(), String.valueOf(content));
		}
	}

	public static void i(String content) {
		if (allowI) {
			Log.i(tag(), String.valueOf(content));
		}
	}

	public static void e(String content) {
		if (allowE) {
			Log.e(tag(), String.valueOf(content));
		}
	}

	public static void e(String content, Throwable tr) {
		if (allowE) {
			Log.e(tag(), String.valueOf(content), tr);
		}
	}
}
