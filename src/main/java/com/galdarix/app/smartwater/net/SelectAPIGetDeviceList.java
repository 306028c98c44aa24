/*
 * Lists a user's devices from the common server with a GET and keeps only devices of one fixed
 * type identifier. parseResponse builds GetDeviceListAPIResponse, which walks every element of
 * "devices". For each matching element it copies the type, protocol and smartlink versions, online
 * status, id, mac and name into nested beans joined into a DeviceBean. A JSONException anywhere
 * turns the whole response into null.
 */
package com.galdarix.app.smartwater.net;

import android.content.Context;
import android.util.Log;

import com.galdarix.app.smartwater.net.bean.DeviceBean;
import com.galdarix.app.smartwater.net.bean.DeviceStatusBean;
import com.galdarix.app.smartwater.net.bean.DeviceTypeBean;
import com.galdarix.app.smartwater.net.bean.DeviceVersionBean;
import com.galdarix.app.smartwater.net.bean.SmartLinkVersionBean;
import com.galdarix.net.http.BasicResponse;
import com.galdarix.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备列表
 * 
 * */
public class SelectAPIGetDeviceList extends HaierServerAPI {

	public static String sUrl = "";
	Context mContext;

	public static String getUrl(String userId, String sequenceId, String typeIdentifier) {
		// For example, "u1", "s1", "t1" give
		// "/commonapp/users/u1/devices?sequenceId=s1&typeIdentifier=t1".
		sUrl = "/commonapp/users/" + userId + "/devices?sequenceId=" + sequenceId + "&typeIdentifier="
				+ typeIdentifier;
		return sUrl;
	}

	public void setValue(Context mContext) {
		this.mContext = mContext;

	}

	public SelectAPIGetDeviceList(String userId, String sequenceId, String typeIdentifier) {
		super(getUrl(userId, sequenceId, typeIdentifier), API_COMMON_SERVER);
	}

	@Override
	protected RequestParams getRequestParams() {
		return super.getRequestParams();
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	public int getHttpRequestType() {

		return HTTP_GET;
	}

	@Override
	protected BasicResponse parseResponse(JSONObject json) {

		GetDeviceListAPIResponse response = null;
		try {
			response = new GetDeviceListAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public class GetDeviceListAPIResponse extends BasicResponse {
		/**
		 * A new bean is assigned for every array element, including elements later filtered out.
		 * After parsing, this field refers to the last element's bean whether or not that element
		 * was kept.
		 */
		public DeviceBean mDeviceBean = null;
		/**
		 * Holds only the kept devices, in the order the server listed them.
		 */
		public List<DeviceBean> deviceList = new ArrayList<DeviceBean>();

		public GetDeviceListAPIResponse(JSONObject json) throws JSONException {
			super(json, null);
			Log.e("GetDeviceListAPIResponse=====================", "" + json);
			// The "devices" array is read regardless of the return code. If it is missing, the
			// constructor throws and parseResponse returns null.
			JSONArray array = json.getJSONArray("devices");
			for (int i = 0; i < array.length(); i++) {
				mDeviceBean = new DeviceBean();
				 // A non-object element raises ClassCastException. parseResponse does not catch
				 // it, so it propagates out of parseResponse.
				 JSONObject obj = (JSONObject) array.get(i);
				DeviceTypeBean typeBean = new DeviceTypeBean();
				DeviceVersionBean deviceVersionBean = new DeviceVersionBean();
				DeviceStatusBean deviceStatusBean = new DeviceStatusBean();

				// The four type fields are read from every element before filtering. An element
				// missing any of them fails the whole parse, even if it would have been skipped.
				JSONObject objtype = obj.getJSONObject("type");
				String gettype = objtype.getString("type");
				String getsubType = objtype.getString("subType");
				String getspecialCode = objtype.getString("specialCode");
				String gettypeIdentifier = objtype.getString("typeIdentifier");

				// 只保留本应用支持的设备类型
				if ("111c120024000810080300718000674200000000000000000000000000000000".equals(gettypeIdentifier)) {
					// Only elements whose typeIdentifier equals the fixed string in the condition
					// reach this point; all others are dropped without error.
					typeBean.setType(gettype);
					typeBean.setSubType(getsubType);
					typeBean.setSpecialCode(getspecialCode);
					typeBean.setTypeIdentifier(gettypeIdentifier);

					// For kept devices, the version, smartlink, status, id, mac and name fields
					// are all required. A missing one throws JSONException, and the whole list is
					// lost.
					JSONObject objversion = obj.getJSONObject("version");
					String geteProtocolVer = objversion.getString("eProtocolVer");

					JSONObject objsmartlink = objversion.getJSONObject("smartlink");
					String getsmartLinkSoftwareVersion = objsmartlink.getString("smartLinkSoftwareVersion");
					String getsmartLinkHardwareVersion = objsmartlink.getString("smartLinkHardwareVersion");
					String getsmartLinkDevfileVersion = objsmartlink.getString("smartLinkDevfileVersion");
					String getsmartLinkPlatform = objsmartlink.getString("smartLinkPlatform");

					SmartLinkVersionBean versionBean = new SmartLinkVersionBean();
					versionBean.setSmartLinkDevfileVersion(getsmartLinkDevfileVersion);
					versionBean.setSmartLinkHardwareVersion(getsmartLinkHardwareVersion);
					versionBean.setSmartLinkPlatform(getsmartLinkPlatform);
					versionBean.setSmartLinkSoftwareVersion(getsmartLinkSoftwareVersion);

					deviceVersionBean.setEProtocolVer(geteProtocolVer);
					deviceVersionBean.setSVersionBean(versionBean);

					JSONObject objstatus = obj.getJSONObject("status");
					boolean getonline = objstatus.getBoolean("online");

					deviceStatusBean.setOnline(getonline);
					mDeviceBean.setId(obj.getString("id"));
					mDeviceBean.setMac(obj.getString("mac"));
					mDeviceBean.setName(obj.getString("name"));
					// This response carries no attribute data, so the attribute bean is left null.
					mDeviceBean.setAttributeBean(null);
					mDeviceBean.setmDeviceVersionBean(deviceVersionBean);
					mDeviceBean.setTypeBean(typeBean);
					mDeviceBean.setmDeviceStatusBean(deviceStatusBean);

					deviceList.add(mDeviceBean);

				}

			}
			// The field is assigned to itself, so getDeviceList returns the same list built above.
			setDeviceList(deviceList);

		}

		public List<DeviceBean> getDeviceList() {
			return deviceList;
		}

		public void setDeviceList(List<DeviceBean> deviceList) {
			this.deviceList = deviceList;
		}

	}

}
