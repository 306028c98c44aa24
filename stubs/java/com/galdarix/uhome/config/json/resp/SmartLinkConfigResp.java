// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): answer to a SmartLink configuration:
// the id of the device that joined and the module's scm tag.
package com.galdarix.uhome.config.json.resp;

import com.galdarix.uhome.base.json.BasicResp;

import org.json.JSONObject;

public class SmartLinkConfigResp extends BasicResp {
    private String devId;
    private String scm;

    @Override
    protected void readFields(JSONObject json) {
        devId = json.optString("devId", null);
        scm = json.optString("scm", null);
    }

    public String getDevId() {
        return devId;
    }

    public String getScm() {
        return scm;
    }
}
