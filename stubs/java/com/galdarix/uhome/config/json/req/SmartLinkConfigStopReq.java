// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): asks the SmartLink module to stop sending.
package com.galdarix.uhome.config.json.req;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.config.json.ConfigProtocol;

public class SmartLinkConfigStopReq extends BasicReq {
    public SmartLinkConfigStopReq() {
        super(ConfigProtocol.SMARTLINK_STOP);
    }
}
