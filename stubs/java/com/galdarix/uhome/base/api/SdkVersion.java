// Replacement for the uSDK base layer (com.galdarix.uhome.base): version of this SDK.
package com.galdarix.uhome.base.api;

public class SdkVersion {
    private static final SdkVersion INSTANCE = new SdkVersion();

    public static SdkVersion getInstance() {
        return INSTANCE;
    }

    /** The version the SDK writes into its trace records. */
    public String getVersion() {
        return "4.4.01";
    }

    public String getReleaseDate() {
        return "2019-01-01";
    }
}
