package com.telravan.haier.gradewine.util;

import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.telravan.haier.gradewine.bean.DevicesListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List conversions between the app's beans and the device SDK's types.
 */
public class ArrayUtils {

    /**
     * The account's bound devices (from the device list API) as SDK device infos, for
     * connectToGateway: device id = MAC, uplus id = type identifier, online from the status.
     * A null list gives an empty one; devices without a MAC are left out.
     */
    public static List<uSDKDeviceInfo> userDevicesListToSdkDeviceInfoList(
            List<DevicesListBean.DevicesBean> devices) {
        List<uSDKDeviceInfo> infos = new ArrayList<uSDKDeviceInfo>();
        if (devices == null) {
            return infos;
        }
        for (DevicesListBean.DevicesBean device : devices) {
            if (device == null || device.getMac() == null) {
                continue;
            }
            String uplusId = device.getType() != null ? device.getType().getTypeIdentifier() : null;
            boolean online = device.getStatus() != null && device.getStatus().isOnline();
            infos.add(new uSDKDeviceInfo(device.getMac(), uplusId, online));
        }
        return infos;
    }
}
