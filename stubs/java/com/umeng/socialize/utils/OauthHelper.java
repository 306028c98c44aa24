// Stand-in for the Umeng social SDK: remembers, per platform, the token the local sign-in handed
// out (kept in SharedPreferences like the SDK's own token cache).
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	private static final String PREFS = "umeng_socialize_standin";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** True when a token was handed out for the platform and has not expired yet. */
	public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
		SharedPreferences sp = prefs(context);
		String token = sp.getString(platform.name() + ".access_token", null);
		long expiresAt = sp.getLong(platform.name() + ".expires_at", 0L);
		return token != null && System.currentTimeMillis() < expiresAt;
	}

	/** Forgets the platform's token. */
	public static void remove(Context context, SHARE_MEDIA platform) {
		prefs(context).edit()
				.remove(platform.name() + ".uid")
				.remove(platform.name() + ".access_token")
				.remove(platform.name() + ".refresh_token")
				.remove(platform.name() + ".expires_at")
				.commit();
	}

	/** Keeps a newly handed-out token. */
	public static void save(Context context, SHARE_MEDIA platform, String uid, String accessToken,
			String refreshToken, long expiresInSeconds) {
		prefs(context).edit()
				.putString(platform.name() + ".uid", uid)
				.putString(platform.name() + ".access_token", accessToken)
				.putString(platform.name() + ".refresh_token", refreshToken)
				.putLong(platform.name() + ".expires_at",
						System.currentTimeMillis() + expiresInSeconds * 1000L)
				.commit();
	}

	/** The platform's valid access token, or null. */
	public static String getAccessToken(Context context, SHARE_MEDIA platform) {
		if (!isAuthenticatedAndTokenNotExpired(context, platform)) {
			return null;
		}
		return prefs(context).getString(platform.name() + ".access_token", null);
	}

	/** The uid the platform's valid token belongs to, or null. */
	public static String getUid(Context context, SHARE_MEDIA platform) {
		if (!isAuthenticatedAndTokenNotExpired(context, platform)) {
			return null;
		}
		return prefs(context).getString(platform.name() + ".uid", null);
	}
}
