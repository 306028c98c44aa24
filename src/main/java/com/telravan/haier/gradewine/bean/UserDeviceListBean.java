/*
 * Data holder extending BaseApiBean with a list of DeviceListsBean entries. Each entry describes
 * one cabinet by type, name, MAC string and wine count, all kept as text.
 */
package com.telravan.haier.gradewine.bean;

import java.util.ArrayList;

public class UserDeviceListBean extends BaseApiBean{

	private ArrayList<DeviceListsBean> cabinet;

	/**
	 * A non-static inner class, so an instance can only be created through an existing
	 * UserDeviceListBean instance.
	 */
	public class DeviceListsBean {
		private String cabinet_type;
		private String cabinet_name;
		private String cabinet_mac;
		/**
		 * The count is held as a String, not a number, so callers must parse it before doing
		 * arithmetic.
		 */
		private String wineCount;

		public String getCabinet_type() {
			return cabinet_type;
		}

		public void setCabinet_type(String cabinet_type) {
			this.cabinet_type = cabinet_type;
		}

		public String getCabinet_name() {
			return cabinet_name;
		}

		public void setCabinet_name(String cabinet_name) {
			this.cabinet_name = cabinet_name;
		}

		public String getCabinet_mac() {
			return cabinet_mac;
		}

		public void setCabinet_mac(String cabinet_mac) {
			this.cabinet_mac = cabinet_mac;
		}

		public String getWineCount() {
			return wineCount;
		}

		public void setWineCount(String wineCount) {
			this.wineCount = wineCount;
		}

	}

	public ArrayList<DeviceListsBean> getCabinet() {
		return cabinet;
	}

	public void setCabinet(ArrayList<DeviceListsBean> cabinet) {
		this.cabinet = cabinet;
	}

}
