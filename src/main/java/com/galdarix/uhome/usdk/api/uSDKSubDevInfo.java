package com.galdarix.uhome.usdk.api;

import java.util.ArrayList;

/**
 * Sub devices of a complex device an operation is for, by their ids.
 */
public class uSDKSubDevInfo {
	private final ArrayList<Integer> ids = new ArrayList<Integer>();

	public uSDKSubDevInfo(int... subDeviceIds) {
		for (int id : subDeviceIds) {
			ids.add(id);
		}
	}

	public ArrayList<Integer> getIds() {
		return ids;
	}
}
