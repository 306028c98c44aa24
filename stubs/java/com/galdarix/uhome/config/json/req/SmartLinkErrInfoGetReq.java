// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): asks the device (through its SoftAP)
// what went wrong in its last SmartLink round.
package com.galdarix.uhome.config.json.req;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.resp.SmartLinkErrInfoGetResp;

public class SmartLinkErrInfoGetReq extends BasicReq {
    public SmartLinkErrInfoGetReq() {
        super(ConfigProtocol.SMARTLINK_ERRINFO_GET);
    }

    @Override
    public BasicResp newResponse() {
        return new SmartLinkErrInfoGetResp();
    }
}
