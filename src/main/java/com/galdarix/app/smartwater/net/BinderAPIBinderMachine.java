/*
 * Builds the request that binds one device to a user: the constructor fixes the path
 * /commonapp/users/{userId}/devices, and the request is sent as HTTP POST. Device details must be
 * supplied through setValue before getRequestParams runs, because that method reads the fields to
 * build a DeviceBean with nested type, status, attribute and version beans. The serialised device
 * is wrapped as {"devices":[...]} and sent in the "data" parameter. The reply is wrapped in
 * BinderMachineAPIResponse, or null if parsing it throws.
 */
package com.galdarix.app.smartwater.net;

import android.util.Log;

import com.galdarix.app.smartwater.net.bean.DeviceAttributeBean;
import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.app.smartwater.net.bean.DeviceStatusBean;
import com.galdarix.app.smartwater.net.bean.DeviceTypeBean;
import com.galdarix.app.smartwater.net.bean.DeviceVersionBean;
import com.galdarix.app.smartwater.net.bean.SmartLinkVersionBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinderAPIBinderMachine extends HaierServerAPI {
	/**
	 * Overwritten by every getUrl call and shared by all instances, so it holds the path of the
	 * most recently built request of this class.
	 */
	public static String sUrl = "";

	private String mac;
	private String deviceName;
	private String location;
	private String type;
	private String typeIdentifier;
	private String eProtocolVer;
	private String smartLinkSoftwareVersion;
	private String smartLinkHardwareVersion;
	private String smartLinkDevfileVersion;
	private String smartLinkPlatform;

	/**
	 * getUrl can run inside the super(...) call because it is static. For example, userId "42"
	 * gives "/commonapp/users/42/devices".
	 */
	public BinderAPIBinderMachine(String userId) {
		super(getUrl(userId), "IsCommonApi");
	}

	public static String getUrl(String userId) {
		sUrl = "/commonapp/users/" + userId + "/devices";
		return sUrl;
	}

	/**
	 * getRequestParams reads every field set here, so this must be called first. Otherwise the
	 * fields are still null when the body is built.
	 */
	public void setValue(String mac, String deviceName,String location, String type, String typeIdentifier, String eProtocolVer, String smartLinkSoftwareVersion,
						 String smartLinkHardwareVersion, String smartLinkDevfileVersion, String smartLinkPlatform) {
		this.mac = mac;
		this.deviceName = deviceName;
		this.location = location;
		// 设备类型固定为"19",传入的type不使用
		this.type = "19";
		Log.e("=======================", "" + this.type);
		this.typeIdentifier = typeIdentifier;
		this.eProtocolVer = eProtocolVer;
		this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
		this.smartLinkHardwareVersion = smartLinkHardwareVersion;
		this.smartLinkDevfileVersion = smartLinkDevfileVersion;
		this.smartLinkPlatform = smartLinkPlatform;
	}

	@Override
	protected RequestParams getRequestParams() {
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		DeviceBean bean = new DeviceBean();

		// The MAC doubles as the device id, so both fields carry the same value.
		bean.setId(mac);
		bean.setMac(mac);
		bean.setName(deviceName);
		bean.setmLocation(location);
		DeviceTypeBean mTypeBean = new DeviceTypeBean();
		mTypeBean.setType(type);
		// Sub-type, special code, brand and model are sent as empty strings, and the online status
		// as null, because setValue takes no inputs for them.
		mTypeBean.setSubType("");
		mTypeBean.setSpecialCode("");
		mTypeBean.setTypeIdentifier(typeIdentifier);
		bean.setTypeBean(mTypeBean);
		DeviceStatusBean mDeviceStatusBean = new DeviceStatusBean();
		mDeviceStatusBean.setOnline(null);
		bean.setmDeviceStatusBean(mDeviceStatusBean);
		DeviceAttributeBean mAttributeBean = new DeviceAttributeBean();
		mAttributeBean.setBrand("");
		mAttributeBean.setModel("");
		bean.setAttributeBean(mAttributeBean);
		SmartLinkVersionBean mSmartLinkVersionBean = new SmartLinkVersionBean();
		mSmartLinkVersionBean.setSmartLinkDevfileVersion(smartLinkDevfileVersion);
		mSmartLinkVersionBean.setSmartLinkHardwareVersion(smartLinkHardwareVersion);
		mSmartLinkVersionBean.setSmartLinkSoftwareVersion(smartLinkSoftwareVersion);
		mSmartLinkVersionBean.setSmartLinkPlatform(smartLinkPlatform);
		DeviceVersionBean mDeviceVersionBean = new DeviceVersionBean();
		mDeviceVersionBean.setEProtocolVer(eProtocolVer);
		// The four module versions are nested one level deeper than the protocol version, inside
		// their own bean.
		mDeviceVersionBean.setSVersionBean(mSmartLinkVersionBean);
		bean.setmDeviceVersionBean(mDeviceVersionBean);
		array.put(bean.toJSON());

		try {
			// If this put threw, obj would stay empty and "data" would carry "{}".
			obj.put("devices", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Starts from the superclass parameters and adds the whole JSON text as one parameter
		// named "data".
		RequestParams ret = super.getRequestParams();
		ret.put("data", obj.toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {
		return HTTP_POST;
	}

	@Override
	protected BasicResponse parseResponse(JSONObject json) {
		BinderMachineAPIResponse response = null;
		// A JSONException from BasicResponse's constructor is printed and the method returns null,
		// so callers must check for a null response.
		try {
			response = new BinderMachineAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Adds no fields beyond BasicResponse; it only logs the raw reply.
	 */
	public class BinderMachineAPIResponse extends BasicResponse {
		public BinderMachineAPIResponse(JSONObject json) throws JSONException {
			super(json, null);
			Log.e("BinderMachineAPIResponse", "BinderMachineAPIResponse" + json);
		}
	}
}
