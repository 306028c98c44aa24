// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): one network in a device's access
// point list, as the native SoftAP module reports it.
package com.galdarix.uhome.config.json;

public class ApInfo {
    private final String ssid;
    private final int power;
    private final int encryptionType;

    public ApInfo(String ssid, int power, int encryptionType) {
        this.ssid = ssid;
        this.power = power;
        this.encryptionType = encryptionType;
    }

    public String getSsid() {
        return ssid;
    }

    public int getPower() {
        return power;
    }

    public int getEncryptionType() {
        return encryptionType;
    }
}
