// Replacement for the uSDK base layer (com.galdarix.uhome.base): told when a native request starts and with its raw result code and data.
package com.galdarix.uhome.base.api;

public interface ExecuteListener {
    void onStart();

    void onComplete(int code, Object data);
}
