package com.telravan.haier.gradewine.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches: the internal and external cache folders plus any folders the caller
 * names. Folders themselves are kept, only their contents are deleted.
 */
public class DataCleanManager {

	/**
	 * Deletes the contents of the cache folders and of each given folder path.
	 *
	 * @return true when at least one file was deleted, false when there was nothing to clean
	 */
	public static boolean cleanApplicationData(Context context, String... filepaths) {
		boolean cleaned = false;
		cleaned |= cleanInternalCache(context);
		cleaned |= cleanExternalCache(context);
		if (filepaths != null) {
			for (String path : filepaths) {
				if (path != null) {
					cleaned |= deleteContents(new File(path));
				}
			}
		}
		return cleaned;
	}

	private static boolean cleanInternalCache(Context context) {
		return deleteContents(context.getCacheDir());
	}

	private static boolean cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return deleteContents(context.getExternalCacheDir());
		}
		return false;
	}

	/** Deletes everything below dir (not dir itself); true if anything was removed. */
	private static boolean deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return false;
		}
		boolean deleted = false;
		File[] children = dir.listFiles();
		if (children == null) {
			return false;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleted |= deleteContents(child);
			}
			deleted |= child.delete();
		}
		return deleted;
	}
}
