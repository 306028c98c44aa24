// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to a token list query. Callers
// override onResult or onTokenInfo; onResult is the one called.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;

public abstract class TokenInfoCallback {
    public void onResult(ErrorConst error, DeviceTokenInfo[] tokens) {
        onTokenInfo(error, tokens);
    }

    public void onTokenInfo(ErrorConst error, DeviceTokenInfo[] tokens) {
    }
}
