/*
 * Replacement for the maker's common library (com.galdarix.library): the prefix of the device ids
 * this app gives its own (smart) devices.
 */
package com.galdarix.library.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.analytics.common.util.StringUtil;

import java.nio.charset.Charset;
import java.util.Locale;

public class DevIdUtils {

	/**
	 * The meta-data "DEV_ID_PREFIX" when set, else 8 upper-case hex digits derived from the
	 * package name (the same on every start).
	 */
	public static String getPrefix(Context context) {
		String prefix = AppConfigUtils.getString(context, "DEV_ID_PREFIX");
		if (!TextUtils.isEmpty(prefix)) {
			return prefix;
		}
		String hash = StringUtil.hash(context.getPackageName().getBytes(Charset.forName("UTF-8")));
		return hash.substring(0, 8).toUpperCase(Locale.US);
	}
}
