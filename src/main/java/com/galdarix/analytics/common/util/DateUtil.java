package com.galdarix.analytics.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Current local time as "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	public static String now() {
		// A new formatter per call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
	}
}
