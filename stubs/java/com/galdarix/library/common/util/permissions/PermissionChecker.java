// Replacement for the maker's common library (com.galdarix.library): the analytics permission
// checker, answering with PermissionResult.
package com.galdarix.library.common.util.permissions;

import android.content.Context;

public class PermissionChecker extends com.galdarix.analytics.common.util.permissions.PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public PermissionResult check(Context context, String... permissions) {
        Result result = super.check(context, permissions);
        return new PermissionResult(result.granted, result.permissions, result.results);
    }
}
