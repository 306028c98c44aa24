// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): asks the SmartLink module to send a
// router's SSID and password to devices waiting to be configured.
package com.galdarix.uhome.config.json.req;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartLinkConfigReq extends BasicReq {
    private String apSsid;
    private String apPassword;
    private String devId;
    private String typeId;
    private int timeout;
    private int security;

    public SmartLinkConfigReq() {
        super(ConfigProtocol.SMARTLINK_CONFIG);
    }

    @Override
    public BasicResp newResponse() {
        return new SmartLinkConfigResp();
    }

    @Override
    protected void writeFields(JSONObject json) throws JSONException {
        json.put("apSsid", apSsid);
        json.put("apPassword", apPassword);
        json.put("devId", devId);
        json.put("typeId", typeId);
        json.put("timeout", timeout);
        json.put("security", security);
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /** Seconds the module keeps sending. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }
}
