// Replacement for the maker's common library (com.galdarix.library): outcome of a permission check,
// the analytics checker's Result under the SDK's name.
package com.galdarix.library.common.util.permissions;

public class PermissionResult extends com.galdarix.analytics.common.util.permissions.PermissionChecker.Result {
    public PermissionResult(boolean granted, String[] permissions, String[] results) {
        super(granted, permissions, results);
    }
}
