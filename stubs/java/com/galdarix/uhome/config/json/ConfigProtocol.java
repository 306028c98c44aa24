// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): the packet types of the native
// configuration modules. Registering them routes their answers to RequestManager.
package com.galdarix.uhome.config.json;

import com.galdarix.uhome.base.service.RequestManager;
import com.galdarix.uhome.base.service.UserPackageReceiver;

public class ConfigProtocol {
    public static final String SMARTLINK_CONFIG = "smartlinkConfig";
    public static final String SMARTLINK_STOP = "smartlinkStop";
    public static final String SMARTLINK_ERRINFO_GET = "smartlinkErrInfoGet";
    public static final String SOFTAP_APLIST_GET = "softapAplistGet";
    public static final String SOFTAP_CONFIG = "softapConfig";

    public static void registerSmartlink() {
        UserPackageReceiver.register(SMARTLINK_CONFIG, RequestManager.getInstance());
        UserPackageReceiver.register(SMARTLINK_STOP, RequestManager.getInstance());
    }

    public static void registerSoftAP() {
        UserPackageReceiver.register(SMARTLINK_ERRINFO_GET, RequestManager.getInstance());
        UserPackageReceiver.register(SOFTAP_APLIST_GET, RequestManager.getInstance());
        UserPackageReceiver.register(SOFTAP_CONFIG, RequestManager.getInstance());
    }
}
