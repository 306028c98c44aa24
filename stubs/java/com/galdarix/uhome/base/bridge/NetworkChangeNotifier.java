// Replacement for the uSDK base layer (com.galdarix.uhome.base): a native module told about a
// network change; returns 0 or an error id.
package com.galdarix.uhome.base.bridge;

import com.galdarix.uhome.base.json.BasicReq;

public interface NetworkChangeNotifier {
    int notifyNetworkChange(BasicReq request);
}
