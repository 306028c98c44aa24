// Replacement for the uSDK control layer (com.galdarix.uhome.control): answer to a link quality query: result code, quality and signal level.
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface DataCallback {
    void onData(ErrorConst error, NetQuality quality, int level);
}
