package com.telravan.haier.gradewine.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * File downloads (the config update of BootActivity). The answer comes back as
 * onSuccess(String localPath, ApiInt.DOWNLOAD_FILE, tag).
 */
public class FileApi extends BaseHttp {

    /** Downloads url into localPath, replacing the file; tag comes back with the answer. */
    public static void downloadFile(final MyRequestCallBack.CallBack callBack, String url,
            final String localPath, final Object tag) {
        File target = new File(localPath);
        if (target.exists()) {
            target.delete();
        }
        HTTP.download(url, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (callBack != null) {
                    callBack.onSuccess(responseInfo.result.getAbsolutePath(), ApiInt.DOWNLOAD_FILE, tag);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                new File(localPath).delete();
                if (callBack != null) {
                    callBack.onFailure(error, msg, ApiInt.DOWNLOAD_FILE, tag);
                }
            }
        });
    }
}
