/*
 * Reacts to a finished download by handing the file to AppUtil.installApk when its name ends in
 * .apk, matched without regard to case (SETUP.APK lowercases to setup.apk); other files are left
 * alone.
 */
package com.telravan.haier.gradewine.receiver;

import android.content.Context;
import android.net.Uri;

import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.DownloadUtil;

import java.util.Locale;

public class DownloadReceiver extends DownloadUtil {

	@Override
	protected void onDownloadComplete(final Context c, String fileUri,
			String fileName) {
		// 判断是否下载的是apk
		if (fileName.toLowerCase(Locale.CHINESE).endsWith(".apk")) {
			AppUtil.installApk(c, Uri.parse(fileUri));
		}
	}
}
