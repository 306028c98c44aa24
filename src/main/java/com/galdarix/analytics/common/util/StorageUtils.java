/*
 * Reports free megabytes on external storage, and returns 0 on any error.
 */
package com.galdarix.analytics.common.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
	public static float getFreeSpace() {
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(path);
			return StorageUtils.getFreeMb(statFs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0f;
	}

	private static float getFreeMb(StatFs statFs) {
		if (statFs != null) {
			// Converts the block size in bytes to MB. For example, 4096-byte blocks are 0.00390625
			// MB each, so 1,000,000 available blocks come to 3906.25 MB.
			float k =  statFs.getBlockSize()/1024f/1024f;
			return statFs.getAvailableBlocks() * k;
		}
		return 0;
	}
}
