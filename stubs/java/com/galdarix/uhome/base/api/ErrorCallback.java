// Replacement for the uSDK base layer (com.galdarix.uhome.base): callback with a result code.
package com.galdarix.uhome.base.api;

public interface ErrorCallback {
    void onResult(ErrorConst error);
}
