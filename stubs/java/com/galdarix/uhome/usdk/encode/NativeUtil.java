/*
 * Stand-in for the uSDK native payload encoder (a JNI library): it does NO encryption and holds
 * no key material; encrypt hands the payload back unchanged, so the analytics upload sends plain
 * bytes.
 */
package com.galdarix.uhome.usdk.encode;

public class NativeUtil {
	private static final NativeUtil INSTANCE = new NativeUtil();

	public static NativeUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Gives the content as it is; key and cmd are ignored.
	 */
	public byte[] encrypt(byte[] content, String key, int cmd) {
		return content;
	}
}
