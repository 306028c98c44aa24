/*
 * Handles a finished download reported by the inherited download broadcast logic, installing the
 * file from its URI when its name ends in .apk; other files are left alone.
 */
package com.galnelix.haier.gradewine.receiver;

import android.content.Context;
import android.net.Uri;

import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.DownloadUtil;

import java.util.Locale;

/**
 * 描述：DownloadManger下载后接收到广播后，处理下载文件
 */
public class DownloadReceiver extends DownloadUtil {

    @Override
    protected void onDownloadComplete(Context context, String uri, String name) {
        // Lowercasing first lets names such as APP.APK match too.
        if (name.toLowerCase(Locale.CHINESE).endsWith(".apk")) {//安装apk
            AppUtil.installApk(context, Uri.parse(uri));
        }
    }
}
