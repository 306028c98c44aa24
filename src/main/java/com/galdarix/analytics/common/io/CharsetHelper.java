package com.galdarix.analytics.common.io;

import java.nio.charset.Charset;

/**
 * Charset helpers for IOUtils.
 */
public class CharsetHelper {

	/**
	 * Gives the charset itself, or the platform default for null.
	 */
	public static Charset toCharset(Charset charset) {
		return charset == null ? Charset.defaultCharset() : charset;
	}
}
