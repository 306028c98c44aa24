/*
 * Turns an exception into its printed stack trace, and bytes into a lower-case hex MD5 digest.
 * Null input gives "" for the trace and the digest of zero bytes for the hash.
 */
package com.galdarix.analytics.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * The printed stack trace of the exception.
	 */
	public static String getStackTrace(Exception e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		// The PrintWriter may hold text in its buffer, so it is flushed before the StringWriter is
		// read.
		pw.flush();
		return sw.toString();
	}

	/**
	 * MD5 of the bytes as 32 lower-case hex digits.
	 */
	public static String hash(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The right shift keeps a byte's sign, so the mask keeps only the high four bits:
				// byte 0xAB (-85) shifts to -6, masks to 10, 'a'; the next line gives 11, 'b'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
