// Replacement for the uSDK base layer (com.galdarix.uhome.base): callback with a result code (device layer).
package com.galdarix.uhome.base.api;

public interface ResultCallback {
    void onResult(ErrorConst error);
}
