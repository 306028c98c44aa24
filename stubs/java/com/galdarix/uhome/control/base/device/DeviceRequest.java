// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to a bind info query: result code and bind info.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface DeviceRequest {
    void onResult(ErrorConst error, String bindInfo);
}
