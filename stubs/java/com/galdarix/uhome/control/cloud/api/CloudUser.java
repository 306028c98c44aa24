// Replacement for the uSDK control layer (com.galdarix.uhome.control): the public face of a cloud
// session (control.cloud.device.CloudUser), handing out public CloudDevice channels.
package com.galdarix.uhome.control.cloud.api;

import android.content.Context;

public class CloudUser extends com.galdarix.uhome.control.cloud.device.CloudUser {

    private CloudUser(Context context, String token, String domain, int port) {
        super(context, token, domain, port);
    }

    /** Opens a session for the user of token through the gateway at domain:port. */
    public static CloudUser create(Context context, String token, String domain, int port) {
        CloudUser user = new CloudUser(context, token, domain, port);
        user.connect();
        return user;
    }

    @Override
    public CloudDevice getDevice(String deviceId) {
        return (CloudDevice) super.getDevice(deviceId);
    }

    @Override
    public CloudDevice createDevice(String deviceId, String uplusId) {
        return (CloudDevice) super.createDevice(deviceId, uplusId);
    }

    @Override
    protected CloudDevice newDevice(String deviceId, String uplusId) {
        return new CloudDevice(this, deviceId, uplusId);
    }
}
