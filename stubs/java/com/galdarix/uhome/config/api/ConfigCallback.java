// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): result of a configuration: the configured device's id and the result code.
package com.galdarix.uhome.config.api;

import com.galdarix.uhome.base.api.ErrorConst;

public interface ConfigCallback {
    void onConfigResult(String deviceId, ErrorConst error);
}
