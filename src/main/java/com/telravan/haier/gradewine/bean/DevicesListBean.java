package com.telravan.haier.gradewine.bean;

import java.util.ArrayList;

/**
 * The user's bound devices from the uHome device API: status of GradeBean plus devices.
 */
public class DevicesListBean extends GradeBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<DevicesBean> devices;

	public ArrayList<DevicesBean> getDevices() {
		return devices;
	}

	/** One bound device. */
	public static class DevicesBean {

		private String id;
		private String mac;
		private String name;
		private Location location;
		private DeviceTypeBean type;
		private DeviceStatusBean status;
		private DeviceVersionBean version;

		public String getId() {
			return id;
		}

		public String getMac() {
			return mac;
		}

		public String getName() {
			return name;
		}

		public Location getLocation() {
			return location;
		}

		public DeviceTypeBean getType() {
			return type;
		}

		public DeviceStatusBean getStatus() {
			return status;
		}

		public DeviceVersionBean getVersion() {
			return version;
		}

		@Override
		public String toString() {
			return "{id=" + id + ", mac=" + mac + ", name=" + name + "}";
		}
	}

	/** Where a device stands: the area code of its city. */
	public static class Location {

		private String cityCode;

		public String getCityCode() {
			return cityCode;
		}
	}
}
