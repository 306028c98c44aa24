/*
 * Maps the public protocol choices to AppProtocol values, and both lookups fall back to
 * APP_PROT_SIXID.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.AppProtocol;

public enum ProtocolType {
	APP_PROT_STD(AppProtocol.APP_PROT_STD), // 标准协议
	APP_PROT_SIXID(AppProtocol.APP_PROT_SIXID);

	private AppProtocol protocol;

	private ProtocolType(AppProtocol protocol) {
		this.protocol = protocol;
	}

	public static ProtocolType fromName(String name) {
		try {
			return ProtocolType.valueOf(name);
		} catch (Exception e) {
			return ProtocolType.APP_PROT_SIXID;
		}
	}

	/**
	 * Index 0 gives APP_PROT_STD and index 1 gives APP_PROT_SIXID. An out-of-range index such as 2
	 * throws and also gives APP_PROT_SIXID.
	 */
	public static ProtocolType fromIndex(int index) {
		try {
			return ProtocolType.values()[index];
		} catch (Exception e) {
			return ProtocolType.APP_PROT_SIXID;
		}
	}
}
