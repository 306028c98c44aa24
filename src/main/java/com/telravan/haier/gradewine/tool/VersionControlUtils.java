/*
 * Downloads an APK from apkUrl to localPath on an AsyncTask while a custom progress notification
 * tracks it, then opens the package installer when progress reaches 100. versionUpgrade runs
 * showNotification before startNotification, and that order is required because startNotification
 * uses the manager, notification and view that showNotification creates. The background task posts
 * a percentage or -1 to progressHandler, which updates the RemoteViews and re-posts the
 * notification. The stream, buffer and byte counters are instance fields, and downSize is never
 * reset, so one instance tracks a single download's total.
 */
package com.telravan.haier.gradewine.tool;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.telravan.haier.gradewine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionControlUtils {

	private Context context;
  //设置下载apk的服务器地址
    private String apkUrl = "";
  //设置下载路径
    private String localPath = "";
    
    private Notification notification = null;
    private NotificationManager manager = null;

    private RemoteViews view;
    private InputStream is = null;
    private FileOutputStream fos = null;
    private int fileSize = 0;
    private int downSize = 0;
    private int read = 0;
    private byte[] arr = new byte[1024];
    /**
     * One fixed ID, so each notify replaces the same notification instead of adding new ones.
     */
    private static int NOTIFICATION_DOWLOAD_ID=110;


  
    public VersionControlUtils(Context context, String apkUrl, String localPath) {
        this.context = context;
    this.apkUrl = apkUrl;
    this.localPath = localPath;
    }
    @SuppressLint("HandlerLeak")
  Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -1 marks failure: the text changes, the last progress bar value stays, and no
            // install follows.
            if (msg.what == -1) {
              view.setTextViewText(R.id.tv, "下载失败");
              manager.notify(NOTIFICATION_DOWLOAD_ID, notification);
              return;
            }
          // msg.obj always carries an Integer percentage when what is not -1.
          int p = (Integer) msg.obj;
            view.setProgressBar(R.id.pb, 100, p, false);
            view.setTextViewText(R.id.tv, "下载 " + p + " %");
          manager.notify(NOTIFICATION_DOWLOAD_ID,
                    notification);
            //下载成功
            if (p >= 100) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(localPath)), "application/vnd.android.package-archive");
            context.startActivity(intent);
            }
        }

    };

    public void versionUpgrade() {
    showNotification();
      startNotification();
    }

    public void showNotification() {
    manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.att_main_options_down_bg,
                "酒知道", System.currentTimeMillis());

    view = new RemoteViews(context.getPackageName(), R.layout.notification);
    view.setProgressBar(R.id.pb, 100, 0, false);
        view.setTextViewText(R.id.tv, "下载 0 %");
    // Empty intent, so tapping the notification opens nothing specific.
    Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);

    notification.contentView = view;
    notification.contentIntent = pendingIntent;
    }

  private void startNotification() {
    // 设置进度条
    view.setProgressBar(R.id.pb, 100, 0, false);
    view.setTextViewText(R.id.tv, "下载 0 %");

    manager.notify(NOTIFICATION_DOWLOAD_ID,notification);

    new AsyncTask<Void, Integer, Void>() {

      @Override
      protected Void doInBackground(Void... params) {

        int current_down = 0;

        try {
          // localPath must contain a "/"; everything before the last one is created as the folder.
          String folder = localPath.substring(0, localPath.lastIndexOf("/"));
          File folderFile = new File(folder);
          if (!folderFile.exists()) {
            folderFile.mkdirs();
          }

          File apkFile = new File(localPath);
          if (!apkFile.exists()) {
            apkFile.createNewFile();
          }

                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
          // 可得到文件大小
          conn.connect();
                    // 得到输入流
                    is = conn.getInputStream();
          // Returns -1 when the server sends no length.
          fileSize = conn.getContentLength();
          fos = new FileOutputStream(localPath);
          while ((read = is.read(arr)) != -1) {
            downSize += read;
            fos.write(arr, 0, read);
            // Example: 512000 of 1024000 bytes gives 50. With a length of -1 the result is
            // negative, so no progress messages are sent until the one below.
            int current = (int) ((downSize / (double) fileSize) * 100);
            // 每下载1%才更新一次
            if (current - current_down >= 1) {
              current_down = current;
              // 更新进度
              Message mes = new Message();
              mes.obj = current;
              progressHandler.sendMessage(mes);
            }
          }
          fos.flush();
          // 未知文件大小时，下载完成后直接更新为100%
          if (fileSize < 0) {
            Message mes = new Message();
            mes.obj = 100;
            progressHandler.sendMessage(mes);
          }
        } catch (IOException e) {
          e.printStackTrace();
          Message mes = new Message();
          mes.what = -1;
          progressHandler.sendMessage(mes);
        } finally {
             try {
				if(is != null){
	    		  is.close();  
	    	  }
	    	  if(fos != null){
	    		  fos.close();  
	    	  }
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	return null;
      }
    }.execute();
  }
    
}
