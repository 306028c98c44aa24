/*
 * Sends SoftAP requests to its own ConfigNative instance and wraps its init, uninit and
 * configuration calls. Init and configuration turn a ConfigException into that exception's error
 * id. Every SoftAP request type reaches the same native entry as JSON.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.config.exception.ConfigException;

public class SoftApNativeSender implements NativeSender {
    private ConfigNative nativeConfig;

    private static class SoftApNativeSenderHolder {
        private static SoftApNativeSender instance = new SoftApNativeSender();
    }

    public static SoftApNativeSender getInstance() {
        return SoftApNativeSenderHolder.instance;
    }

    private SoftApNativeSender() {
        nativeConfig = new ConfigNative();
        nativeConfig.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    public int initSoftAp() {
        // Starts from RET_USDK_OK's id, which is returned unless softAPInit throws.
        int ret = ErrorConst.RET_USDK_OK.getErrorId();
        try {
            nativeConfig.softAPInit();
        } catch (ConfigException ex) {
            ex.printLog();
            ret = ex.getErrorId();
        }

        return ret;
    }

    public int uninitSoftAp() {
        return nativeConfig.softAPUninit();
    }

    @Override
    public int send(BasicReq request) {
        int ret = ErrorConst.RET_USDK_OK.getErrorId();

        try {
            // The request is serialized with buildJson and passed as one string whatever its type,
            // and the native return code is passed back as is.
            ret = nativeConfig.softAPConfig(request.buildJson());
        } catch (ConfigException ex) {
            ex.printLog();
            ret = ex.getErrorId();
        }

        return ret;
    }
}
