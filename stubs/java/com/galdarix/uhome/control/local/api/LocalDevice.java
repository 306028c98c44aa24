// Replacement for the uSDK control layer (com.galdarix.uhome.control): the public name of a LAN
// channel (control.local.device.LocalDevice).
package com.galdarix.uhome.control.local.api;

import android.content.Context;

import com.galdarix.uhome.usdk.api.ProtocolType;

public class LocalDevice extends com.galdarix.uhome.control.local.device.LocalDevice {
    public LocalDevice(Context context, String deviceId, String uplusId, String ip, int port, String token, ProtocolType protocolType) {
        super(context, deviceId, uplusId, ip, port, token, protocolType);
    }
}
