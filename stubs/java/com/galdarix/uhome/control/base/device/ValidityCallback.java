// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to a token check: result code and whether the token is valid.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface ValidityCallback {
    void onResult(ErrorConst error, boolean valid);
}
