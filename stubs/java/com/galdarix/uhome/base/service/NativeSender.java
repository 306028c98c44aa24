// Replacement for the uSDK base layer (com.galdarix.uhome.base): hands a request to a native module;
// returns 0 when it was accepted (its answer comes later as a packet) or an error id.
package com.galdarix.uhome.base.service;

import com.galdarix.uhome.base.json.BasicReq;

public interface NativeSender {
    int send(BasicReq request);
}
