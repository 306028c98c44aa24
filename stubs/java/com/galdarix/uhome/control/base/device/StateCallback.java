// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to an attribute read: result code and value.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface StateCallback {
    void onResult(ErrorConst error, String value);
}
