// Replacement for the uSDK search layer (com.galdarix.uhome.search): a device waiting to be
// configured, seen by its SoftAP (search.model.SearchDevice holds the parsed SSID).
package com.galdarix.uhome.search.api;

public abstract class SearchDevice {
    public abstract String getSsid();

    public abstract String getDevId();

    public abstract String getConfigType();

    public abstract boolean isSupportNoPwdConfig();

    public String getDescription() {
        return getSsid() + "(" + getDevId() + ", " + getConfigType() + (isSupportNoPwdConfig() ? ", no password" : "") + ")";
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
