package com.galdarix.analytics.common.util.permissions;

import android.content.Context;

/**
 * Permission checks for the location code; hands on to PermissionChecker.
 */
public class PermissionHelper {
	private static final PermissionHelper INSTANCE = new PermissionHelper();

	public static PermissionHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * granted is true only when every permission is held.
	 */
	public PermissionChecker.Result check(Context context, String... permissions) {
		return PermissionChecker.getInstance().check(context, permissions);
	}
}
