/*
 * Returns a persistent client id, choosing one of two lookup chains by SDK level. From M on, the
 * chain checks a file in the app's files directory, then a Settings.System key, then the same path
 * on external storage, and copies any id it finds into the files directory. Below M, the chain
 * checks the settings key, then the external file, and writes the id back to settings. When
 * nothing is stored, both chains build a new hashed id.
 */
package com.galdarix.analytics.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.analytics.common.io.FileUtils;
import com.galdarix.analytics.common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class ClientIdUtil {
	public static String getClientId(Context context) {
		if (null == context) {
			throw new IllegalArgumentException("context should not be null");
		} else {
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
					resolveLegacyClientId(context) : resolveClientId(context);
		}
	}

	/**
	 * 读取顺序
	 * 1、系统目录是否存在文件，是则读取
	 * 2、SettingProvider是否存在字段，是则读取
	 * 3、sdcard目录下是否存在，是则读取
	 * 4、使用设备信息生成新id。
	 */
	private static String resolveClientId(Context context) {
		String clientId = readFilesClientId(context);
		if (!TextUtils.isEmpty(clientId)) {
			Logger.debug("found cached clientId；%s", clientId);
			return clientId;
		}
		clientId = readSettingsClientId(context);
		if (!TextUtils.isEmpty(clientId)) {
			Logger.debug("found old clientId in settings；%s", clientId);
			saveToFilesDir(context, clientId);
			return clientId;
		}
		clientId = readExternalClientId(context);
		if (!TextUtils.isEmpty(clientId)) {
			Logger.debug("found old clientId in sdcard；%s", clientId);
			saveToFilesDir(context, clientId);
			return clientId;
		}
		// Built from Build fields plus a random part. If the files copy is lost, the device gets
		// a new id.
		clientId = generateDeviceHash();
		Logger.debug("generate new clientId；%s", clientId);
		saveToFilesDir(context, clientId);
		return clientId;
	}

	private static String readFilesClientId(Context context) {
		try {
			// Only an IOException from the read is caught; a missing file gives null, the same as
			// an unreadable one.
			File file = new File(context.getFilesDir(), "/.dciduPlus/.dcidConfig");
			if (file.exists()) {
				return FileUtils.readFile(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void writeIdFile(File file, String clientId) {
		try {
			File dir = file.getParentFile();
			// b is true only when the directory is missing and cannot be created; an existing
			// directory, or a successful mkdirs, goes on to the write.
			boolean b = !dir.exists() && !dir.mkdirs();
			if (b) {
				Logger.error("getDCID Error,saveDeviceId mkdir error");
			} else {
				if (!file.exists()) {
					b = file.createNewFile();
					if (!b) {
						return;
					}
				}
				FileUtils.writeFile(file, clientId);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void saveToFilesDir(Context context, String clientId) {
		File path = new File(context.getFilesDir(), "/.dciduPlus/.dcidConfig");
		writeIdFile(path, clientId);
	}

	private static void saveToExternalStorage(Context context, String clientId) {
		File path = new File(Environment.getExternalStorageDirectory(), "/.dciduPlus/.dcidConfig");
		writeIdFile(path, clientId);
	}

	private static String generateDeviceHash() {
		StringBuffer sb = new StringBuffer();
		sb.append(Build.SERIAL).append(Build.BOARD).append(Build.BRAND).append(Build.DEVICE) //android.os.Build
				.append(Build.HARDWARE).append(Build.MANUFACTURER).append(Build.PRODUCT).append(Build.MODEL)
				.append(UUID.randomUUID().toString());
		// Because a random UUID is part of the input, two calls on the same device hash different
		// text, so only the stored copy keeps the id stable.
		return StringUtil.hash(sb.toString().toUpperCase().getBytes());
	}

	private static String readSettingsClientId(Context context) {
		return Settings.System.getString(context.getContentResolver(), "dcid.uplus.com");
	}

	public static String readExternalClientId(Context context) {
		// From M on, a missing READ_EXTERNAL_STORAGE grant returns null without touching the file;
		// below M, no runtime check is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			return null;
		} else {
			String clientId = null;
			File file = new File(Environment.getExternalStorageDirectory(), "/.dciduPlus/.dcidConfig");
			if (!file.exists()) {
				return clientId;
			}

			try {
				clientId = FileUtils.readFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return clientId;
		}
	}

	/**
	 * This chain has no files-directory copy, so settings is the first store read and the one
	 * always written.
	 */
	private static String resolveLegacyClientId(Context context) {
		String clientId = readSettingsClientId(context);
		if (!TextUtils.isEmpty(clientId)) {
			Logger.debug("setting file dcid is " + clientId);
			return clientId;
		}
		clientId = readExternalClientId(context);
		if (!TextUtils.isEmpty(clientId)) {
			Logger.debug("local file dcid is " + clientId);
			saveToSettings(context, clientId);
		} else {
			clientId = generateRandomId(context);
			saveToExternalStorage(context, clientId);
			saveToSettings(context, clientId);
		}
		return clientId;
	}

	private static void saveToSettings(Context context, String clientId) {
		ContentResolver resolver = context.getContentResolver();
		Settings.System.putString(resolver, "dcid.uplus.com", clientId);
	}

	private static String generateRandomId(Context context) {
		StringBuilder sb = new StringBuilder();
		String imei = readImei(context);
		if (TextUtils.isEmpty(imei)) {
			imei = buildFingerprint();
		}
		// Example: randomDigits(4) gives "3517", so the last part is currentTimeMillis() % 3517, a
		// number from 0 to 3516. The divisor can't be zero because randomDigits uses only the
		// digits 1 to 9.
		sb.append(imei).append(readAndroidId(context)).append(UUID.randomUUID().toString())
				.append((int) (System.currentTimeMillis() % Integer.parseInt(randomDigits(4))));
		return StringUtil.hash(sb.toString().getBytes());
	}

	/**
	 * Used when no IMEI is available. It takes twelve Build field lengths, each cut to one digit,
	 * then adds three random digits, for 15 characters; a MODEL of length 12, for example, adds
	 * "2".
	 */
	private static String buildFingerprint() {
		StringBuilder sb = new StringBuilder();
		sb.append(digitOf(Build.BOARD.length())).append(digitOf(Build.BOOTLOADER.length()))
				.append(digitOf(Build.BRAND.length())).append(digitOf(Build.CPU_ABI.length()))
				.append(digitOf(Build.DEVICE.length()))
				.append(digitOf(Build.DISPLAY.length())).append(digitOf(Build.HARDWARE.length()))
				.append(digitOf(Build.MANUFACTURER.length()))
				.append(digitOf(Build.MODEL.length())).append(digitOf(Build.PRODUCT.length()))
				.append(digitOf(Build.CPU_ABI2.length()))
				.append(digitOf(Build.ID.length())).append(randomDigits(3));
		return sb.toString();
	}

	private static int digitOf(int k) {
		int digit = k;
		// Keeps the last decimal digit: 7 stays 7, 12 becomes 2, and 20 becomes 0.
		if (k < 10 || k == 0) {
			digit = k;
		} else {
			digit = k % 10;
		}
		return digit;
	}

	private static String randomDigits(int count) {
		StringBuilder sb = new StringBuilder();
		Random r = new Random();
		for (int i = 0; i < count; i++) {
			// nextInt(9) returns 0 to 8, so each digit is 1 to 9.
			int t = r.nextInt(9) + 1;
			sb.append(t);
		}

		return sb.toString();
	}

	public static String readImei(Context context) {
		String imei = null;
		try {
			// Any exception is logged and gives null, which generateRandomId treats the same as an
			// empty IMEI.
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != telephonyManager) {
				imei = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			Logger.error("Read IMEI failed: %s", e);
		}
		return imei;
	}

	public static String readAndroidId(Context context) {
		// When this returns null, generateRandomId appends the text "null" in its place.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
