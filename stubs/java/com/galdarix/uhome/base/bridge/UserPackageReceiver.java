// Replacement for the uSDK base layer (com.galdarix.uhome.base): the search module's name for the
// packet receiver; it shares the registry and thread of base.service.UserPackageReceiver.
package com.galdarix.uhome.base.bridge;

public class UserPackageReceiver extends com.galdarix.uhome.base.service.UserPackageReceiver {
    private static final UserPackageReceiver INSTANCE = new UserPackageReceiver();

    public static UserPackageReceiver getInstance() {
        return INSTANCE;
    }
}
