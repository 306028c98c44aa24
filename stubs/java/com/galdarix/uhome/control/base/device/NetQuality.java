// Replacement for the uSDK control layer (com.galdarix.uhome.control): quality of a device's Wi-Fi link, from
// its signal level 0..4.
package com.galdarix.uhome.control.base.device;

public enum NetQuality {
    NONE, POOR, FAIR, GOOD, EXCELLENT;

    public static NetQuality fromLevel(int level) {
        return values()[Math.max(0, Math.min(4, level))];
    }
}
