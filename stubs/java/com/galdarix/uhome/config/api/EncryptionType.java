// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): how a Wi-Fi network is secured, from the
// code the device module reports (0 open, 1 WEP, 2 WPA, 3 WPA2, 4 WPA/WPA2).
package com.galdarix.uhome.config.api;

public enum EncryptionType {
    OPEN, WEP, WPA, WPA2, WPA_WPA2;

    public static EncryptionType from(int code) {
        return code >= 0 && code < values().length ? values()[code] : WPA2;
    }
}
