// Replacement for the uSDK configuration layer (com.galdarix.uhome.config): what a device tells about itself
// through its SoftAP: type id, MAC, IP, room, protocol version and the networks it sees.
package com.galdarix.uhome.config.json.resp;

import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.util.DeviceTypeUtil;
import com.galdarix.uhome.config.json.ApInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SoftapAplistGetResp extends BasicResp {
    private final List<ApInfo> apList = new ArrayList<ApInfo>();
    private String ip;
    private String mac;
    private String roomName;
    private String typeId;
    private String eProtocolVer;

    @Override
    protected void readFields(JSONObject json) {
        ip = json.optString("ip");
        mac = json.optString("mac");
        roomName = json.optString("roomName");
        typeId = json.optString("typeId");
        eProtocolVer = json.optString("eProtocolVer");
        DeviceTypeUtil.remember(typeId, json.optInt("typeCode", -1));
        JSONArray aps = json.optJSONArray("apList");
        for (int i = 0; aps != null && i < aps.length(); i++) {
            JSONObject ap = aps.optJSONObject(i);
            if (ap != null) {
                apList.add(new ApInfo(ap.optString("ssid"), ap.optInt("power"), ap.optInt("encryption")));
            }
        }
    }

    public List<ApInfo> getApList() {
        return apList;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String geteProtocolVer() {
        return eProtocolVer;
    }
}
