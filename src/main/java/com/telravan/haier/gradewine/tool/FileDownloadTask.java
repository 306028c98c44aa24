/*
 * Runnable that fetches a URL with HTTP GET, buffers the whole body in memory, writes it into
 * AppContext.WELCOMEPATHIMAGE under the URL's last path segment, and reports the saved path and a
 * status code through DownloadCompleteCallBack. FileUtil.downloadFile builds it with a callback
 * and submits it to ThreadPoolManger, so the callback runs on a pool thread, not the UI thread.
 * The handler and subject stored by the other constructor are not read by run.
 */
package com.telravan.haier.gradewine.tool;

import android.os.Handler;
import android.util.Log;

import com.telravan.haier.gradewine.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class FileDownloadTask implements Runnable {

	private static String tag = FileDownloadTask.class.getSimpleName();
	private String url;

	private Handler handler;
	private String subject;
	
	private DownloadCompleteCallBack callback ;
	

	/**
	 * Leaves callback null unless setCallback is called before run.
	 */
	public FileDownloadTask(String url, Handler handler, String subject) {
		super();
		this.url = url;
		this.handler = handler;
		this.subject = subject;
	}

	public FileDownloadTask(String url, DownloadCompleteCallBack downloadCompleteCallBack) {
		this.url = url;
		this.callback = downloadCompleteCallBack;

	}

	// 实现Runnable的run方法
	public void run() {
		String filePathDir = null;
		FileUtil.getFileExtension(url);
		 filePathDir = AppContext.WELCOMEPATHIMAGE;
		// Creates the target directory, including parents, on every run if it is missing.
		File pathDir = new File(filePathDir);
		if (!pathDir.exists()) {
			pathDir.mkdirs();
		}
		
		
		
		Log.d(tag, "=========== start download ============");
		HttpURLConnection connection = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		FileOutputStream fos = null;
		try {
			URL u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			connection.setRequestMethod("GET");
			// Only the connect phase is limited to 5000 ms; no read timeout is set.
			connection.setConnectTimeout(5000);
			int responseCode = connection.getResponseCode();
			if (responseCode ==  HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();

				// The full response is collected before any file is opened, so a failed transfer
				// leaves no partial file but large bodies occupy memory.
				baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				// lastIndexOf keeps the slash, so a URL ending in "/b.jpg" is saved as the
				// directory path followed by "/b.jpg".
				String path = filePathDir
						+ url.substring(url.lastIndexOf("/"));
				File file = new File(path);
	
					
					fos = new FileOutputStream(file);
					fos.write(baos.toByteArray());
					// Success reports HTTP_OK (200), not one of the ResponseCode success values.
					callback.onAudioFileDownloadComplete(path, HttpURLConnection.HTTP_OK);

					
				
				
			} else if (callback != null) {
				// Any non-200 status is passed through unchanged with a null path.
				callback.onAudioFileDownloadComplete(null, responseCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				// Every exception, whatever the file type, is reported as DOWNLOAD_VOICE_FAIL
				// (103) with a null path.
				callback.onAudioFileDownloadComplete(null, ResponseCode.DOWNLOAD_VOICE_FAIL);
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				Log.e(tag, e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Status codes passed to the callback; run itself reports only DOWNLOAD_VOICE_FAIL from this
	 * set.
	 */
	public interface ResponseCode{
		int DOWNLOAD_IMAGE_SUCCESS = 101;
		int DOWNLOAD_VIDEO_SUCCESS = 102;
		int DOWNLOAD_VOICE_SUCCESS = 100;
	
		int DOWNLOAD_IMAGE_FAIL = 104;
		int DOWNLOAD_VIDEO_FAIL = 105;
		int DOWNLOAD_VOICE_FAIL = 103;
	}

	public DownloadCompleteCallBack getCallback() {
		return callback;
	}

	public void setCallback(DownloadCompleteCallBack callback) {
		this.callback = callback;
	}
	
	
	public interface DownloadCompleteCallBack{
		/**
		 * path is the written file on success and null otherwise; code is an HTTP status or a
		 * ResponseCode value.
		 */
		void onAudioFileDownloadComplete(String path, int code);
	}
}
