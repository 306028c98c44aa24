// Replacement for the uSDK base layer (com.galdarix.uhome.base): told when a device request goes out and when its answer comes back.
package com.galdarix.uhome.base.api;

public interface TraceCallback {
    void onRequest();

    void onResponse(int code, Object data);
}
