// Replacement for the uSDK search layer (com.galdarix.uhome.search): reads the native search's
// packets. "searchDeviceUpdate" announces a device (its MAC goes to DeviceMacCache by uid),
// "searchDeviceDelete" says it is gone. Announcements are passed on on the main looper, the thread
// the device channels report on, so a device is changed from one thread.
package com.galdarix.uhome.search.json;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.DeviceMacCache;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.base.util.DeviceTypeUtil;
import com.galdarix.uhome.search.callback.DeviceCallbackRegistry;
import com.galdarix.uhome.search.model.DeviceInfo;
import com.galdarix.uhome.usdk.api.ProtocolType;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchProtocol {
    public static final String DEVICE_UPDATE = "searchDeviceUpdate";
    public static final String DEVICE_DELETE = "searchDeviceDelete";

    public static void register() {
        UserPackageReceiver.register(DEVICE_UPDATE, new UserPackageReceiver.PackageHandler() {
            @Override
            public void onPackage(JSONObject packet) {
                DeviceMacCache.getInstance().putDeviceMac(packet.optString("uid"), packet.optString("mac"));
                final DeviceInfo info = readDevice(packet);
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceCallbackRegistry.getInstance().notifyDeviceUpdate(info);
                    }
                });
            }
        });
        UserPackageReceiver.register(DEVICE_DELETE, new UserPackageReceiver.PackageHandler() {
            @Override
            public void onPackage(final JSONObject packet) {
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceCallbackRegistry.getInstance().notifyDeviceDelete(packet.optString("devId"), packet.optInt("reason"));
                    }
                });
            }
        });
    }

    static DeviceInfo readDevice(JSONObject p) {
        DeviceInfo info = new DeviceInfo(p.optString("devId"));
        info.setUid(p.optString("uid"));
        info.setMac(p.optString("mac"));
        info.setUplusId(p.optString("uplusId"));
        info.setIp(p.optString("ip"));
        info.setPort(p.optInt("port"));
        info.setStatus(p.optInt("status"));
        info.setConnectMode(p.optInt("connectMode"));
        info.setSecurity(p.optInt("security"));
        info.setBusy(p.optBoolean("busy"));
        info.setReadyToBind(p.optBoolean("readyToBind"));
        info.setProtocol(p.optString("protocol"));
        info.setProtocolType(ProtocolType.fromName(p.optString("protocolType")));
        info.setPlatform(p.optString("platform"));
        info.setSoftwareVersion(p.optString("softwareVersion"));
        info.setHardwareVersion(p.optString("hardwareVersion"));
        info.setSmartLinkVersion(p.optString("smartLinkVersion"));
        info.setDevFileVersion(p.optString("devFileVersion"));
        info.setSpecialCode(p.optString("specialCode"));
        info.setConfigFlag(p.optInt("configFlag"));
        info.setDeviceType(DeviceType.fromCode(p.optInt("typeCode", -1)));
        DeviceTypeUtil.remember(info.getUplusId(), p.optInt("typeCode", -1));
        return info;
    }

    /** The packet for one announced device (written by the native search). */
    public static String deviceUpdate(String devId, String uid, String mac, String uplusId, String ip, int port,
            int typeCode, String protocol, String platform, String softwareVersion, String hardwareVersion,
            String devFileVersion) {
        try {
            JSONObject p = new JSONObject();
            p.put("type", DEVICE_UPDATE);
            p.put("devId", devId);
            p.put("uid", uid);
            p.put("mac", mac);
            p.put("uplusId", uplusId);
            p.put("ip", ip);
            p.put("port", port);
            p.put("status", 1);
            p.put("typeCode", typeCode);
            p.put("readyToBind", true);
            p.put("protocol", protocol);
            p.put("protocolType", uplusId != null && uplusId.length() == 64
                    ? ProtocolType.APP_PROT_SIXID.name() : ProtocolType.APP_PROT_STD.name());
            p.put("platform", platform);
            p.put("softwareVersion", softwareVersion);
            p.put("hardwareVersion", hardwareVersion);
            p.put("smartLinkVersion", softwareVersion);
            p.put("devFileVersion", devFileVersion);
            return p.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String deviceDelete(String devId, int reason) {
        try {
            JSONObject p = new JSONObject();
            p.put("type", DEVICE_DELETE);
            p.put("devId", devId);
            p.put("reason", reason);
            return p.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
