// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): answer to the SmartLink error query:
// the error the module met in the last SmartLink round.
package com.galdarix.uhome.config.json.resp;

import com.galdarix.uhome.base.json.BasicResp;

import org.json.JSONObject;

public class SmartLinkErrInfoGetResp extends BasicResp {
    private int smartlinkErrNo;

    @Override
    protected void readFields(JSONObject json) {
        smartlinkErrNo = json.optInt("smartlinkErrNo");
    }

    public int getSmartlinkErrNo() {
        return smartlinkErrNo;
    }
}
