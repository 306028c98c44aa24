// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to a device token request: result code and token.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface TokenCallback {
    void onResult(ErrorConst error, String token);
}
