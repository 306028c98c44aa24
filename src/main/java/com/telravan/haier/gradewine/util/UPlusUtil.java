/*
 * Checks whether a device list holds a MAC, ignoring case, so "AA:BB" matches "aa:bb". A null list
 * or a device with a null MAC throws.
 */
package com.telravan.haier.gradewine.util;

import com.telravan.haier.gradewine.bean.DevicesListBean;

import java.util.ArrayList;

/**
 * 有加设备工具
 */
public class UPlusUtil
{
    public static boolean haveDevice(ArrayList<DevicesListBean.DevicesBean> deviceList, String mac)
    {
        for(DevicesListBean.DevicesBean device: deviceList)
        {
            if(device.getMac().equalsIgnoreCase(mac))
            {
                return true;
            }
        }

        return false;
    }
}
