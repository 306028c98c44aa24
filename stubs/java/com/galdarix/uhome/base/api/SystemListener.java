// Replacement for the uSDK base layer (com.galdarix.uhome.base): told when Wi-Fi or the network comes or goes.
package com.galdarix.uhome.base.api;

public interface SystemListener {
    void onWifiChanged(boolean connected);

    void onNetworkChanged(boolean connected);
}
