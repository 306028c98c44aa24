/*
 * Static helpers for deleting files and folders, querying free storage, loading bitmaps,
 * debouncing clicks, downloading and installing an APK, and looking up wine type labels from an
 * assets properties file. downloadFile hands a FileDownloadTask to the ThreadPoolManger pool,
 * while apkSave starts its own thread. Two static fields carry state across calls: lastClickTime
 * for the debounce, and wineType, loaded from assets on the first getTransStatus call and reused
 * afterwards.
 */
package com.telravan.haier.gradewine.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.telravan.haier.gradewine.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * 文件操作Util
 */
public class FileUtil {
	private static final int MB_COUNT = 1024 * 1024;
	
	/**
	 * Starts at 0, so the first isFastDoubleClick call is always accepted.
	 */
	private static long lastClickTime;
	
	private static Properties wineType ;
    
	/**
	 * 清理所有的日志文件
	 */
	public static void deleAllLogFile(String path) {
		File cofile = new File(path);
		if (cofile != null && cofile.exists()) {
			delete(cofile);
		}
	}

	/**
	 * 文件下载
	 * @param url
	 * @param downloadCompleteCallBack
	 */
	public static void downloadFile(String url, FileDownloadTask.DownloadCompleteCallBack downloadCompleteCallBack) {
		// Returns at once; the callback fires later on a pool thread.
		FileDownloadTask task = new FileDownloadTask(url, downloadCompleteCallBack);
		ThreadPoolManger.getInstance().executeTask(task);
	}

	/**
	 * 获取文件扩展名
	 * @param url
	 * @return 文件扩展名,如：jpe_gif_jpeg
	 */
	public static String getFileExtension(String url){
		String extension = null;
		if (!TextUtils.isEmpty(url)) {
			// Without a dot lastIndexOf returns -1 and substring(0) returns the whole URL;
			// "a/b.jpg" gives "jpg".
			int sub = url.lastIndexOf(".");
			extension = url.substring(sub+1);
		}
		return extension;
		
	}
	
	/**
	 * Depth-first: children are removed before their folder, because File.delete fails on a
	 * non-empty directory.
	 */
	private static void delete(File cofile) {

		if (cofile.isFile()) {
			cofile.delete();
		} else if (cofile.isDirectory()) {// 判断驶入为文件夹，则遍历出来文件并传入递归
			File[] files = cofile.listFiles();

			// listFiles returns null on an I/O error, which is treated like an empty folder.
			if (files == null || files.length == 0) {
				cofile.delete();

			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				cofile.delete();
				Log.d("delete", "delete file success");
			}

		}
	}

	/**
	 * SD卡可用存储空间大小（单位MB）
	 * 
	 * @hide
	 * @return
	 */
	public static double freeSpaceOnSd() {
		StatFs sdFsStat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// The product is divided as a long before becoming double, so fractions are dropped: 1.5
		// MB of free space returns 1.0.
		double sdFreeMB = ((long) sdFsStat.getAvailableBlocks() * (long) sdFsStat
				.getBlockSize()) / MB_COUNT;
		return sdFreeMB;
	}

	/**
	 * Returns free megabytes with the fraction kept, or 0 when StatFs throws, for example on a
	 * nonexistent path.
	 */
	public static double getAvailableStore(String filePath) {
		long totalSpace = 0;
		try {
			// 取得路径所在文件系统的状态
			StatFs statFs = new StatFs(filePath);

			// 获取block的SIZE
			long blocSize = statFs.getBlockSize();

			// 可使用的Block的数量
			long availaBlock = statFs.getAvailableBlocks();

			totalSpace = availaBlock * blocSize;
		} catch (Exception e) {

		}

		// 1 m=1024*1024 byte -(1m=1048576byte)
		return totalSpace / (double) MB_COUNT;
	}

	/**
	 * 删除临时文件
	 * 
	 * @hide
	 * @param filepath
	 * @return
	 */
	public static boolean del(String filepath) {

		// Plain files and missing paths skip the folder branch and go straight to the final
		// delete, whose result is returned.
		File f = new File(filepath);// 定义文件路径
		if (f.exists() && f.isDirectory()) {// 判断是文件还是目录
			if (f.listFiles().length == 0) {// 若目录下没有文件则直接删除
				return f.delete();
			} else {// 若有则把文件放进数组，并判断是否有下级目录
				File delFile[] = f.listFiles();
				int i = f.listFiles().length;
				for (int j = 0; j < i; j++) {
					if (delFile[j].isDirectory()) {
						// The recursive call also removes the subdirectory itself, so the
						// following delete on it just returns false.
						del(delFile[j].getAbsolutePath());// 递归调用del方法并取得子目录路径
					}
					delFile[j].delete();// 删除文件
				}
			}
		}
		return f.delete();
	}

	/**
	 * Same recursion as delete, but reports whether the top-level entry was removed; a nonexistent
	 * path returns false.
	 */
	public static boolean delete1(File cofile) {
		boolean flag = false;
		if (cofile.isFile()) {
			return cofile.delete();
		} else if (cofile.isDirectory()) {// 判断驶入为文件夹，则遍历出来文件并传入递归
			File[] files = cofile.listFiles();

			if (files == null || files.length == 0) {
				flag = cofile.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				flag = cofile.delete();
			}

		}
		return flag;
	}

	/**
	 * 根据图片资源加载图片
	 * 
	 * @param context
	 * @return
	 */
	public static Bitmap getBitmap(int res, Context context) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmpFactoryOptions.inPurgeable = true;
		bmpFactoryOptions.inInputShareable = true;
		// The stream is closed in finally, even if decoding throws.
		InputStream is = context.getResources().openRawResource(res);
		Bitmap imageBG;
		try {
			imageBG = BitmapFactory.decodeStream(is, null, bmpFactoryOptions);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imageBG;
	}

	/**
	 * 防止按钮连续点击 .
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: accepted click at t, then t+500 returns true without updating lastClickTime, so
		// t+900 is still measured from t and returns false. A zero or negative gap, as after a
		// clock change, counts as a new click.
		if (0 < timeD && timeD < 800L) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 从服务器下载最新版本apk，并安装
	 * 
	 * @param apkpath
	 *            服务器apk的路径,apkName为apk的名字
	 * @throws Exception
	 */
	public static void apkSave(final String apkpath, final String apkName,
			final Context context) throws Exception {
		// Runs on a plain new thread, not the shared pool, and reports failures only to the stack
		// trace.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File apkfile = null;
				// If external storage is not mounted apkfile stays null, the FileOutputStream
				// constructor throws, and the outer catch ends the thread.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File APK_DIR = new File(AppContext.APKPATHIMAGE + "APK"
							+ "/");
					APK_DIR.mkdirs();
					apkfile = new File(APK_DIR, apkName);
				}
				try {
					URL url = new URL(apkpath);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					InputStream in = conn.getInputStream();
					FileOutputStream fileOutputStream = null;
					try {
						fileOutputStream = new FileOutputStream(
								apkfile);
						byte[] buf = new byte[1024];
						int len;
						while ((len = in.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, len);
						}
					} finally {
						// The nested finally closes the input stream and disconnects even when
						// closing the output stream throws.
						try {
							if (fileOutputStream != null)
								fileOutputStream.close();
						} finally {
							in.close();
							conn.disconnect();
						}
					}
					// The URI is rebuilt from the same folder and apkName used for apkfile, so
					// both must stay in step.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.parse("file://" + AppContext.APKPATHIMAGE
									+ "APK" + "/" + apkName),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Reads the named asset as UTF-8 key=value pairs; any failure is swallowed and returns
	 * whatever was loaded, possibly an empty Properties.
	 */
	public static Properties loadProperties(Context mContext,
			String name) {
		Properties properties = new Properties();
		InputStream ins = null;
		try {
			ins = mContext.getAssets().open(name);
			properties.load(new InputStreamReader(ins, "utf-8"));
			ins.close();
		} catch (Exception e) {
		} finally {
			try {
				if (ins != null)
					ins.close();
			} catch (IOException e) {
			}
		}
		return properties;
	}
	
	
	public static String getTransStatus(final Context mContext , String winetype){
		if(wineType == null){
			// Loaded once and cached; later calls ignore mContext.
			wineType =  loadProperties(mContext,"wineType");
		}
		// A null type is looked up as ""; the key and the value are both trimmed, and a missing
		// key returns "".
		return wineType.getProperty(winetype == null ? "":winetype.trim(), "").trim();
	}
	
	
}
