package com.galdarix.analytics.common.util;

public class StringHelper {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}
}
