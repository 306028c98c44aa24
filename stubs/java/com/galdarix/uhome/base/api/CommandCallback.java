// Replacement for the uSDK base layer (com.galdarix.uhome.base): callback with the result of a command and the device's reply.
package com.galdarix.uhome.base.api;

public interface CommandCallback {
    void onResult(ErrorConst error, String reply);
}
