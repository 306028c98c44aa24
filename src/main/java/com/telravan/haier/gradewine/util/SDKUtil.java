package com.telravan.haier.gradewine.util;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.ArrayList;

public class SDKUtil
{
    /**
     * Returns the first device whose id equals mac exactly (case-sensitive), or null when none
     * matches.
     */
    public static uSDKDevice getDeviceByMac(ArrayList<uSDKDevice> deviceList, String mac)
    {
        for(uSDKDevice device: deviceList)
        {
            if(device.getDeviceId().equals(mac))
            {
                return device;
            }
        }

        return null;
    }
}
