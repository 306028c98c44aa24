// Stand-in for the Umeng social SDK (QQ / WeChat / Weibo share and sign-in). Sign-in answers as the
// platform would for the one local test identity (utils.LocalIdentity) and hands out a fresh token
// that utils.OauthHelper remembers; a share is reported as sent (status 200) when there is
// something to share for the platform. Callbacks arrive on the main thread, after the call.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.utils.LocalIdentity;
import com.umeng.socialize.utils.OauthHelper;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
	/** Success status of share, profile and sign-out callbacks. */
	public static final int STATUS_OK = 200;
	/** The platform has no valid token (sign in first). */
	public static final int STATUS_NOT_AUTHORIZED = -101;
	/** Nothing was set to share to the platform. */
	public static final int STATUS_NO_CONTENT = 40000;

	private final SocializeEntity mEntity;
	private final SocializeConfig mConfig = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> mContents =
			new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	/** Sets what is shared to the content's platform, replacing what was set before. */
	public void setShareMedia(BaseShareContent content) {
		if (content != null) {
			mContents.put(content.getTargetPlatform(), content);
		}
	}

	/** Shares the platform's content; the listener and the registered listeners hear the result. */
	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		final List<SocializeListeners.SnsPostListener> all = mConfig.getListeners();
		if (listener != null) {
			all.add(0, listener);
		}
		for (SocializeListeners.SnsPostListener l : all) {
			l.onStart();
		}
		final int status = hasContent(mContents.get(platform)) ? STATUS_OK : STATUS_NO_CONTENT;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SocializeListeners.SnsPostListener l : all) {
					l.onComplete(platform, status, mEntity);
				}
			}
		});
	}

	/** Shows the share board with the configured platforms; picking one shares to it. */
	public void openShare(final Activity activity, boolean forceShowContent) {
		final List<SHARE_MEDIA> platforms = mConfig.getPlatforms();
		String[] labels = new String[platforms.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = label(platforms.get(i));
		}
		new AlertDialog.Builder(activity)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						postShare(activity, platforms.get(which), null);
					}
				})
				.show();
	}

	/** Signs the local identity in on the platform and hands out a new token. */
	public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				String uid = LocalIdentity.uid();
				String accessToken = UUID.randomUUID().toString().replace("-", "");
				String refreshToken = UUID.randomUUID().toString().replace("-", "");
				long expiresIn = LocalIdentity.tokenSeconds();
				OauthHelper.save(context, platform, uid, accessToken, refreshToken, expiresIn);
				Bundle value = new Bundle();
				value.putString("uid", uid);
				value.putString("openid", uid);
				value.putString("access_token", accessToken);
				value.putString("refresh_token", refreshToken);
				value.putString("expires_in", String.valueOf(expiresIn));
				listener.onComplete(value, platform);
			}
		});
	}

	/** Reads the signed-in identity's profile, with the field names the platform uses. */
	public void getPlatformInfo(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				String uid = OauthHelper.getUid(context, platform);
				String accessToken = OauthHelper.getAccessToken(context, platform);
				if (uid == null || accessToken == null) {
					listener.onComplete(STATUS_NOT_AUTHORIZED, null);
					return;
				}
				Map<String, Object> info = new HashMap<String, Object>();
				if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					info.put("openid", uid);
					info.put("nickname", LocalIdentity.nickname());
					info.put("sex", LocalIdentity.gender());
					info.put("headimgurl", LocalIdentity.avatarUrl());
				} else {
					info.put("screen_name", LocalIdentity.nickname());
					info.put("gender", LocalIdentity.gender());
					info.put("profile_image_url", LocalIdentity.avatarUrl());
					if (platform == SHARE_MEDIA.SINA) {
						info.put("uid", uid);
						info.put("access_token", accessToken);
					}
				}
				listener.onComplete(STATUS_OK, info);
			}
		});
	}

	/** Signs out of the platform: its token is forgotten. */
	public void deleteOauth(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		OauthHelper.remove(context, platform);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(STATUS_OK, mEntity);
			}
		});
	}

	private static boolean hasContent(BaseShareContent c) {
		return c != null && (notEmpty(c.getTitle()) || notEmpty(c.getShareContent())
				|| notEmpty(c.getTargetUrl()) || c.getShareImage() != null);
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	private static String label(SHARE_MEDIA platform) {
		switch (platform) {
			case SINA:
				return "新浪微博";
			case QQ:
				return "QQ";
			case QZONE:
				return "QQ空间";
			case WEIXIN:
				return "微信";
			case WEIXIN_CIRCLE:
				return "微信朋友圈";
			case TENCENT:
				return "腾讯微博";
			case RENREN:
				return "人人网";
			default:
				return "豆瓣";
		}
	}
}
