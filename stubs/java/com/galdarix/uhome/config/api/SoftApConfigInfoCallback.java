// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): answer to a SoftAP configuration query.
// Callers override onConfigInfo; the service calls onComplete.
package com.galdarix.uhome.config.api;

import com.galdarix.uhome.base.api.ErrorConst;

public abstract class SoftApConfigInfoCallback {
    public abstract void onConfigInfo(SoftApConfigInfo info, ErrorConst error);

    public void onComplete(DeviceConfigInfo info, ErrorConst error) {
        onConfigInfo(info, error);
    }
}
