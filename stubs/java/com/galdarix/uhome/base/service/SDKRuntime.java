// Replacement for the uSDK base layer (com.galdarix.uhome.base): the device layer's name for the shared
// ServiceContext (one state for the whole SDK).
package com.galdarix.uhome.base.service;

public final class SDKRuntime {
    private SDKRuntime() {
    }

    public static ServiceContext getInstance() {
        return ServiceContext.getInstance();
    }
}
