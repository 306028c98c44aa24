// Replacement for the uSDK base layer (com.galdarix.uhome.base): the search layer's name for the shared
// ServiceContext (one state for the whole SDK).
package com.galdarix.uhome.base.service;

public final class SDKManager {
    private SDKManager() {
    }

    public static ServiceContext getInstance() {
        return ServiceContext.getInstance();
    }
}
