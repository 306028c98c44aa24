package com.telravan.haier.gradewine.tool;

import java.io.File;
import java.math.BigDecimal;

/**
 * Folder size and cleanup helpers for the settings screen's cache entry.
 */
public class FolderSizeUntils {

	/**
	 * Total size in bytes of the file, or of all files below the folder. A missing path gives 0.
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Formats a byte count with the largest fitting unit and two decimals, e.g. 1536 gives
	 * "1.50KB". Below one kilobyte the plain byte count is shown, e.g. "512B".
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return (long) size + "B";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return round(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return round(megaByte) + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return round(gigaByte) + "GB";
		}
		return round(teraBytes) + "TB";
	}

	private static String round(double value) {
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString();
	}

	/**
	 * Deletes all files below filePath. With deleteThisPath the folder itself is removed as well.
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		if (filePath == null || filePath.length() == 0) {
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
