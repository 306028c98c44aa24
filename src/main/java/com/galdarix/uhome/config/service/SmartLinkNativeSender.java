/*
 * Bridges SmartLink requests to one ConfigNative instance. send picks the native start or stop
 * call by request type, and both calls log their arguments and the native return code. A single
 * ConfigNative, wired to the UserPackageReceiver singleton, serves every request.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigStopReq;

/**
 * Native服务类
 */
public class SmartLinkNativeSender implements NativeSender {
    private ConfigNative nativeConfig;
    
    private static class SmartLinkNativeSenderHolder {
        private static SmartLinkNativeSender instance = new SmartLinkNativeSender();
    }
    
    public static SmartLinkNativeSender getInstance() {
        return SmartLinkNativeSenderHolder.instance;
    }
    
    /**
     * The ConfigNative is given the UserPackageReceiver singleton before any call can reach it.
     */
    private SmartLinkNativeSender() {
        nativeConfig = new ConfigNative();
        nativeConfig.setUserPackageReceive(UserPackageReceiver.getInstance());
    }
    
    
    /**
     * Returns the native result code unchanged; the arguments, with the password masked, are logged
     * before and after the native call.
     */
    public int startConfig2(int sn, String apSsid, String apPassword, 
                String devId, String typeId, String scm, int security, int timeout) {
        Logger.debug("SmartLinkNativeService startConfig(%d,%s,%s,%s,%s,%s,%d,%d).",
            sn, apSsid, "***", devId, typeId, scm, security, timeout);
        
        int ret = this.nativeConfig.startConfig(sn, apSsid, apPassword, devId, typeId, scm, security, timeout);
        
        Logger.debug("SmartLinkNativeService startConfig(%d,%s,%s,%s,%s,%s,%d,%d) ret %d", 
            sn, apSsid, "***",devId, typeId, scm, security, timeout, ret);
        
        return ret;
    }
    
    /**
     * Returns the native stop code unchanged; SmartLinkConfigService treats 0 as stopped.
     */
    public int stopConfig2() {
        Logger.debug("SmartLinkNativeService stopConfig().");
        int ret = this.nativeConfig.stopConfig();
        Logger.debug("SmartLinkNativeService stopConfig() ret %d", ret);
        return ret;
    }
    
    @Override
    public int send(BasicReq request) {
        int ret;
        try {
            // A null request or an unknown request type raises ConfigException with id 2, which
            // the catch turns into the return value 2.
            if (null == request) {
                throw new ConfigException(2, "null request type");
            } else if (request instanceof SmartLinkConfigReq) {
                SmartLinkConfigReq cr = (SmartLinkConfigReq) request;
                // The scm argument is always an empty string. sn, ssid, password, ids, security
                // and timeout come from the request as SmartLinkConfigService filled it.
                ret = this.startConfig2(cr.getSn(), cr.getApSsid(), cr.getApPassword(),
                    cr.getDevId(), cr.getTypeId(), "", cr.getSecurity(), cr.getTimeout());
            } else if (request instanceof SmartLinkConfigStopReq) {
                SmartLinkConfigStopReq scsr = (SmartLinkConfigStopReq)request;
                ret = this.stopConfig2();
            } else {
                throw new ConfigException(2, "wrong request type");
            }
        } catch (ConfigException ex) {
            ex.printLog();
            ret = ex.getErrorId();
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 0;
        }
        
        return ret;
    }
}
