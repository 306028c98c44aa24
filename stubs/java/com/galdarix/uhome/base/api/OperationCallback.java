// Replacement for the uSDK base layer (com.galdarix.uhome.base): callback with the result of an operation.
package com.galdarix.uhome.base.api;

public interface OperationCallback {
    void onCallback(ErrorConst error);
}
