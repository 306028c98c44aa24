// Replacement for the uSDK base layer (com.galdarix.uhome.base): told when a request goes out to the device or cloud and when its answer comes back.
package com.galdarix.uhome.base.api;

public interface DataTraceCallback {
    void onDataStart();

    void onDataEnd(int code, Object data);
}
