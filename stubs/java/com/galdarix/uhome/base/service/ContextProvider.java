// Replacement for the uSDK base layer (com.galdarix.uhome.base): the trace layer's name for the shared
// ServiceContext (one state for the whole SDK).
package com.galdarix.uhome.base.service;

public final class ContextProvider {
    private ContextProvider() {
    }

    public static ServiceContext getInstance() {
        return ServiceContext.getInstance();
    }
}
