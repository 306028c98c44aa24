/*
 * Holds one device's descriptive fields, fixed at construction, plus a list of extra name/value
 * items.
 */
package com.galdarix.uhome.usdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A smart device this phone registers with SmartDeviceManager: id, type id, name, model, version
 * and extra items.
 */
public class DeviceRecord {
	private final String id;
	private final String type;
	private final String name;
	private final String model;
	private final String version;
	private final ArrayList<DeviceSummary> extra = new ArrayList<DeviceSummary>();

	public DeviceRecord(String id, String type, String name, String model, String version, List<DeviceSummary> extra) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.model = model;
		this.version = version;
		// The given items are copied into the record's own list; null leaves the list empty.
		if (extra != null) {
			this.extra.addAll(extra);
		}
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getModel() {
		return model;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the record's own list, so changes the caller makes show up in the record.
	 */
	public ArrayList<DeviceSummary> getExtra() {
		return extra;
	}
}
