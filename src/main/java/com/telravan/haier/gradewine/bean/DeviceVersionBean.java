/*
 * Device version details that parseJSON fills from JSON, mutating and returning this same
 * instance.
 */
package com.telravan.haier.gradewine.bean;

import com.google.gson.Gson;
import org.json.JSONObject;

public class DeviceVersionBean {
	private static final long serialVersionUID = 1L;

	public String eProtocolVer;
	
	public DeviceVersionSmartlinkBean smartlink;
	

	public String geteProtocolVer() {
		return eProtocolVer;
	}
	
	public void seteProtocolVer(String eProtocolVer) {
		this.eProtocolVer = eProtocolVer;
	}
	
	public DeviceVersionSmartlinkBean getSmartlink() {
		return smartlink;
	}

	public void setSmartlink(DeviceVersionSmartlinkBean smartlink) {
		this.smartlink = smartlink;
	}

	public DeviceVersionBean parseJSON(JSONObject jsonObj) {
		// optString gives an empty string when the key is missing, so the field is not null after
		// parseJSON.
		eProtocolVer = jsonObj.optString("eProtocolVer");
		JSONObject link = jsonObj.optJSONObject("smartlink");
		// Without a smartlink object, any earlier smartlink value is kept rather than cleared.
		// Gson maps the object's keys onto DeviceVersionSmartlinkBean by field name.
		if (link != null) {
			smartlink = new Gson().fromJson(link.toString(), DeviceVersionSmartlinkBean.class);
		}
		return this;
	}
}
