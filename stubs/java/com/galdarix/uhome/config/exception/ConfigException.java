// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): a failed native configuration
// call, with its error id.
package com.galdarix.uhome.config.exception;

import com.galdarix.library.common.log.Logger;

public class ConfigException extends Exception {
    private final int errorId;

    public ConfigException(int errorId, String message) {
        super(message);
        this.errorId = errorId;
    }

    public int getErrorId() {
        return errorId;
    }

    public void printLog() {
        Logger.error("config error %d: %s", errorId, getMessage());
    }
}
