// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): asks the device whose SoftAP the phone is
// on about itself and the networks it sees.
package com.galdarix.uhome.config.json.req;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.resp.SoftapAplistGetResp;

public class SoftapAplistGetReq extends BasicReq {
    public SoftapAplistGetReq() {
        super(ConfigProtocol.SOFTAP_APLIST_GET);
    }

    @Override
    public BasicResp newResponse() {
        return new SoftapAplistGetResp();
    }
}
