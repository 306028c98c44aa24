package com.galdarix.analytics.common.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks whether this app holds runtime permissions.
 */
public class PermissionChecker {
	public static final String GRANTED = "granted";
	public static final String DENIED = "denied";

	private static final PermissionChecker INSTANCE = new PermissionChecker();

	public static PermissionChecker getInstance() {
		return INSTANCE;
	}

	/**
	 * Checks every permission; granted is true only when all of them are held. results holds
	 * GRANTED or DENIED for each entry of permissions, in the same order.
	 */
	public Result check(Context context, String... permissions) {
		String[] perms = permissions == null ? new String[0] : permissions;
		String[] results = new String[perms.length];
		boolean all = true;
		for (int i = 0; i < perms.length; i++) {
			boolean held = context != null && perms[i] != null
					&& context.checkPermission(perms[i], Process.myPid(), Process.myUid())
							== PackageManager.PERMISSION_GRANTED;
			results[i] = held ? GRANTED : DENIED;
			all &= held;
		}
		return new Result(all, perms, results);
	}

	/**
	 * Outcome of one check.
	 */
	public static class Result {
		public final boolean granted;
		public final String[] permissions;
		public final String[] results;

		public Result(boolean granted, String[] permissions, String[] results) {
			this.granted = granted;
			this.permissions = permissions;
			this.results = results;
		}
	}
}
