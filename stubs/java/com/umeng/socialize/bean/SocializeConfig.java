// Stand-in for the Umeng social SDK: per-service settings (platform list, share listeners) and the
// SSO handlers, which are shared by every service as in the SDK (addToSocialSDK names no service).
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private static final SparseArray<UMSsoHandler> sHandlers = new SparseArray<UMSsoHandler>();

	private final List<SHARE_MEDIA> mRemoved = new ArrayList<SHARE_MEDIA>();
	private final List<SHARE_MEDIA> mOrder = new ArrayList<SHARE_MEDIA>();
	private final List<SocializeListeners.SnsPostListener> mListeners =
			new ArrayList<SocializeListeners.SnsPostListener>();

	/** Registers a handler under its request code; a later one with the same code replaces it. */
	public static synchronized void addHandler(UMSsoHandler handler) {
		if (handler != null) {
			sHandlers.put(handler.getRequestCode(), handler);
		}
	}

	public void setSsoHandler(UMSsoHandler handler) {
		addHandler(handler);
	}

	/** The handler registered for an activity request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		synchronized (SocializeConfig.class) {
			return sHandlers.get(requestCode);
		}
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA p : platforms) {
			if (!mRemoved.contains(p)) {
				mRemoved.add(p);
			}
		}
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		mOrder.clear();
		mOrder.addAll(Arrays.asList(platforms));
	}

	/** Adds a listener told about every share of this service; the same object is kept once. */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/** Platforms offered on the share board: the ordered ones first, removed ones left out. */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> list = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA p : mOrder) {
			if (!mRemoved.contains(p) && !list.contains(p)) {
				list.add(p);
			}
		}
		for (SHARE_MEDIA p : SHARE_MEDIA.values()) {
			if (!mRemoved.contains(p) && !list.contains(p)) {
				list.add(p);
			}
		}
		return list;
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return new ArrayList<SocializeListeners.SnsPostListener>(mListeners);
	}
}
