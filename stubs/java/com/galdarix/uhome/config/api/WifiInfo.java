// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): one Wi-Fi network a device sees.
package com.galdarix.uhome.config.api;

public class WifiInfo {
    private final String ssid;
    private final int power;
    private final EncryptionType encryptionType;

    public WifiInfo(String ssid, int power, EncryptionType encryptionType) {
        this.ssid = ssid;
        this.power = power;
        this.encryptionType = encryptionType;
    }

    public String getSsid() {
        return ssid;
    }

    /** Signal strength 0..100. */
    public int getPower() {
        return power;
    }

    public EncryptionType getEncryptionType() {
        return encryptionType;
    }
}
