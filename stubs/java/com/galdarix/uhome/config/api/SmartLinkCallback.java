// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): result of a SmartLink configuration: the device id the device answered with and the result code.
package com.galdarix.uhome.config.api;

import com.galdarix.uhome.base.api.ErrorConst;

public interface SmartLinkCallback {
    void onComplete(String deviceId, ErrorConst error);
}
