// Replacement for the uAccount SDK (com.galdarix.uhome.account): the cloud's answer code and text
// ("00000" is success).
package com.galdarix.uhome.account.model;

public class RespCommonModel {
    private final String retCode;
    private final String retInfo;

    public RespCommonModel(String retCode, String retInfo) {
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    @Override
    public String toString() {
        return "RespCommonModel{retCode=" + retCode + ", retInfo=" + retInfo + "}";
    }
}
