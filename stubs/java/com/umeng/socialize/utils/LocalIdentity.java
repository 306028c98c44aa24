// Stand-in for the Umeng social SDK (QQ / WeChat / Weibo sign-in): the one local test identity that
// every platform signs in as. Values come from System properties, with plain defaults:
//   umeng.standin.uid, umeng.standin.nickname, umeng.standin.gender ("0" man, "1" woman),
//   umeng.standin.avatar (picture URL), umeng.standin.token_seconds (token lifetime).
package com.umeng.socialize.utils;

public final class LocalIdentity {

	private LocalIdentity() {
	}

	public static String uid() {
		return System.getProperty("umeng.standin.uid", "local-test-uid");
	}

	public static String nickname() {
		return System.getProperty("umeng.standin.nickname", "Local Tester");
	}

	public static String gender() {
		return System.getProperty("umeng.standin.gender", "0");
	}

	public static String avatarUrl() {
		return System.getProperty("umeng.standin.avatar", "");
	}

	/** Lifetime of a handed-out token in seconds; a bad value falls back to 90 days. */
	public static long tokenSeconds() {
		try {
			return Long.parseLong(System.getProperty("umeng.standin.token_seconds", "7776000"));
		} catch (NumberFormatException e) {
			return 7776000L;
		}
	}
}
