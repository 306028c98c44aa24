/*
 * Queues file downloads with the system DownloadManager and reacts when they finish. downloadFile
 * enqueues a request and records the returned id with its URL in a serialized map kept in private
 * app storage. When a subclass receives the completion broadcast, onReceive checks the id against
 * that map and queries the download's status. On success it passes the local URI and path to
 * onDownloadComplete. The stored map is the only state shared between the sending and receiving
 * sides, so ids that are not in it are ignored.
 */
package com.telravan.haier.gradewine.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.lidroid.xutils.util.LogUtils;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 使用系统download下载的接口的类
 */
public abstract class DownloadUtil extends BroadcastReceiver {

    /**
     * 存储id文件名
     */
    public static final String ID_LIST = DownloadUtil.class
            .getPackage().getName() + "id_list";

    /**
     * 使用download下载
     *
     * @param mContext
     * @param url 	   下载文件的URL
     * @param fileName 下载文件保存的名字
     * @param title	   在通知中显示的title
     *
     * @return 是否有异常
     * */
    public static boolean downloadFile(Context mContext, String url, String fileName,
                                       String title) {
        //下载解析url
        Uri uri = Uri.parse(encodeGB(url));
        // The URL is encoded by encodeGB before parsing, while the MIME type below is taken from
        // the extension of the raw, unencoded URL.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置允许下载的网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);

        //禁止漫游时下载
        request.setAllowedOverRoaming(false);

        //设置MIME
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        request.setMimeType(mimeTypeMap
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));

        //设置通知的可见性
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setVisibleInDownloadsUi(true);

        // The system accepts only its standard folders (Android 10 and later refuse "/download/").
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setTitle(title);
        //开始下载，获取下载的id
        long id = ((DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        //将下载返回的id存储到本地，广播接受器可根据接受的ID进行下载的处理
        HashMap<String, String> idHashMap = readIdList(mContext);

        // Keys are the id as a decimal string, and an entry with the same id is replaced. The
        // whole map is read, changed and rewritten on each call.
        idHashMap.put(id + "", url);
        writeIdList(mContext, idHashMap);

        // Always true: exceptions from enqueue or from the request setters are not caught here and
        // reach the caller.
        return true;

    }

    /**
     * 获取字符串中的/符号，url编码GB2312
     * 同时最后url中包含空格时，通过上次url编码后，通过这里变成%20
     *
     * @param urlString 　传入的url
     * @return url编码后的字符串
     */
    public static String encodeGB(String urlString) {
        // Elements 0 to 2 (the scheme, e.g. "http:", the empty part and the host with its port)
        // are never encoded. Every later segment is encoded on its own, so the "/" separators
        // survive the rejoin.
        String[] urlStringArray = urlString.split("/");
        for (int i = 1; i < urlStringArray.length; i++) {
            try {
                if (i > 2) {
                    urlStringArray[i] = URLEncoder.encode(urlStringArray[i],
                            "GB2312");
                }
            } catch (UnsupportedEncodingException e) {
                // If GB2312 is unsupported, the segment keeps its raw text and is still appended
                // below.
                e.printStackTrace();
            }
            // 把urlStringArray数组又合并成一个字符串
            urlStringArray[0] = urlStringArray[0] + "/" + urlStringArray[i];
        }
        // URLEncoder turns spaces into "+", so "a+b" becomes "a%20b". A literal plus in the input
        // was already encoded as "%2B" and is not touched.
        urlStringArray[0] = urlStringArray[0].replaceAll("\\+", "%20");
        return urlStringArray[0];
    }

    /**
     * 从本地文件读取下载id与url的对应表
     *
     * @return 读取失败时返回空表
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, String> readIdList(final Context context) {
        HashMap<String, String> idList = null;
        try {
            // Any failure, such as a missing file on first use or a stored object of another type,
            // leaves idList null, so the caller gets an empty map instead of an exception.
            ObjectInputStream ois = new ObjectInputStream(context.openFileInput(ID_LIST));
            try {
                idList = (HashMap<String, String>) ois.readObject();
            } catch (Exception e) {
            }
            ois.close();
        } catch (Exception e) {
        }

        if (idList == null) {
            idList = new HashMap<String, String>();
        }

        return idList;
    }

    /**
     * 存取数据，写入硬盘
     *
     * @param idList
     */
    private static void writeIdList(final Context context, HashMap<String, String> idList) {
        try {
            // MODE_PRIVATE replaces the file's whole contents. Errors from opening, writing or
            // closing are ignored, and the caller is not told.
            ObjectOutputStream oos = new ObjectOutputStream(
                    context.openFileOutput(ID_LIST, Context.MODE_PRIVATE));
            try {
                oos.writeObject(idList);
            } catch (Exception e) {
            }
            oos.close();
        } catch (Exception e) {
        }

    }

    /**
     * 重写　接受广播的方法
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        //获取下载的id
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        //从本地的文件夹中获取对应的
        HashMap<String, String> idHashMap = readIdList(context);

        // 0 is the default when the extra is missing. The map lookup limits handling to ids
        // recorded by downloadFile.
        if (id != 0 && idHashMap.containsKey(id + "")) {
            //对下载进行的处理方法
            queryDownloadStatus(context, id);
            // The handled id is removed and the file is rewritten.
            idHashMap.remove(id + "");
            // Removal happens whatever status was found, so a later broadcast for the same id is
            // ignored.
            writeIdList(context, idHashMap);
        }
    }

    /**
     * Called only from queryDownloadStatus, only for STATUS_SUCCESSFUL, with the row's
     * COLUMN_LOCAL_URI and COLUMN_LOCAL_FILENAME values.
     */
    protected abstract void onDownloadComplete(Context context, String localUri, String filePath);

    /**
     * Reads the single row for the id. If the download is no longer known, the cursor is empty and
     * nothing is reported. Always returns null.
     */
    private String queryDownloadStatus(Context context, long id){
        DownloadManager.Query query=new DownloadManager.Query();
        //在Query中添加过滤条件
        query.setFilterById(id);
        DownloadManager downloadManager = (DownloadManager)context. getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor=downloadManager.query(query);
        //通过下载的id查找
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status){
                // PAUSED and PENDING have no break, so a paused download logs all three lines and
                // a pending one logs two, stopping at the break under RUNNING.
                case DownloadManager.STATUS_PAUSED:
                    //下载暂停
                    LogUtils.i("down STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    LogUtils.i("down STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //下载正在进行
                    LogUtils.i("down STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成
                    LogUtils.i("down successful");
                    String localUri = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String filePath = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    onDownloadComplete(context, localUri, filePath);
                    break;
                case DownloadManager.STATUS_FAILED:
                    //下载失败
                    LogUtils.i("down STATUS_FAILED");
                    // Drops the failed download from DownloadManager so it no longer appears in
                    // its records.
                    downloadManager.remove(id);
                    break;
            }
        }
        cursor.close();
        return null;
    }
}
