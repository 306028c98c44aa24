/*
 * Splash screen that shows a start logo, refreshes the cached logo and welcome images in the
 * background, then sends the user on to the next screen after a delay. onCreate shows a logo from
 * a file path saved in preferences, under a key chosen by screen density, or falls back to a
 * bundled bitmap. When online it starts GetLogoTask and GetWelcome. GetWelcome decides
 * isEnterWelcome and then sends message 0, on which MyHandler waits 3000 ms and opens the
 * bootstrap, welcome, login or main screen. Offline, it opens LoginActivity at once. onStop
 * finishes the activity.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.LogoBean;
import com.telravan.haier.gradewine.bean.WelcomeResult;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.FileDownloadTask;
import com.telravan.haier.gradewine.tool.FileUtil;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 启动页
 * 
 * 
 */
public class FlashPhotoActivity extends TitleActivity

{

	private Bitmap defaultBitmap;
	private MyHandler handler = new MyHandler();
	private WelcomeResult welcomeResult;
	/**
	 * Starts true; GetWelcome sets it false when the welcome images are not usable or no result
	 * came back.
	 */
	private boolean isEnterWelcome = true; // 是否进入欢迎页
	/**
	 * user and pass are read once in onCreate; an empty value for either sends routing to
	 * LoginActivity instead of MainActivity.
	 */
	private String user;
	private String pass;
	private ImageView iv_logo;
	private SharedPreferencesUtil spUtil;
	/**
	 * These preference keys hold local file paths of downloaded logos, not URLs; LOGO_M holds the
	 * path used at density 3.
	 */
	private static final String LOGO = "logo"; // 缓存路径LOGO
	private static final String LOGO_M = "logo_m"; // 缓存路径LOGO_m

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashphoto);

		spUtil = SharedPreferencesUtil.getinstance(this);
		user = spUtil.getString("username", "");
		pass = spUtil.getString("pass", "");
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.start720);
		// Density is cast to int, so any density from 3.0 up to below 4.0 picks the 1080 bitmap,
		// while 2.75 becomes 2 and keeps start720.
		int density = (int) getApplicationContext().getResources()
				.getDisplayMetrics().density;
		String densityString = String.valueOf(density);
		if ("3".equals(densityString)) {
			defaultBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.start1080);
		}

		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		if (!NetWorkUtils.isNetworkAvailable(this)) {

			iv_logo.setImageBitmap(defaultBitmap);
		} else {
			// The path here was saved by GetLogoTask's download callback on an earlier launch;
			// before any download succeeds nothing is stored and the default bitmap is used.
			String url = spUtil.getString(LOGO);
			if ("3".equals(densityString)) {
				url = spUtil.getString(LOGO_M);
			}
			if (url == null || "".equals(url)) {

				iv_logo.setImageBitmap(defaultBitmap);
			} else {
				// If the stored path's file no longer exists, the default bitmap is shown.
				File file = new File(url);
				if (file.exists()) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					opts.inSampleSize = 4;
					FileInputStream fis;
					try {
						fis = new FileInputStream(file);
						Bitmap bitmap = BitmapFactory
								.decodeStream(fis);
						iv_logo.setImageBitmap(bitmap);
						fis.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {

					iv_logo.setImageBitmap(defaultBitmap);
				}
			}
		}

		// Offline, no handler message is sent, so LoginActivity is opened right away rather than
		// after the delay.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// 获取logo图片
			GetLogoTask task = new GetLogoTask(this);
			task.execute();
			// 请求获取欢迎页图片
			GetWelcome welcomeTask = new GetWelcome(this);
			welcomeTask.execute("");
		}

	}

	@Override
	protected void onStop() {
		// Finishing on stop takes the splash off the back stack once the next screen covers it.
		super.onStop();
		finish();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

		ceshi();
	}

	@Override
	protected void setListener() {
	}

	/**
	 * 界面跳转接口
	 */
	class MyHandler extends Handler {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			{
				// Navigation is put off by 3000 ms on the same handler; the isFinishing check
				// drops it if the splash was closed in the meantime.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (FlashPhotoActivity.this.isFinishing()) {
							return;
						}
						Class<? extends Activity> act;
						String showbootstrappage = spUtil.getString(
								"showbootstrappage", "");
						List<Class<? extends Activity>> clist = new ArrayList<Class<? extends Activity>>();
						clist.add(BootstrapPageActivity.class);
						clist.add(WelcomeActivity.class);
						// Without the "bootstrapshow" flag the bootstrap page opens. With the
						// flag, WelcomeActivity opens when isEnterWelcome is true. Otherwise
						// MainActivity opens if both the saved username and password are
						// non-empty, else LoginActivity.
						if (!TextUtils.isEmpty(showbootstrappage)
								&& "bootstrapshow".equals(showbootstrappage)) {
							if (isEnterWelcome) {
								act = clist.get(1);
							} else {
								if (pass.equals("") || user.equals("")) {
									act = LoginActivity.class;
								} else {
									act = MainActivity.class;
								}
							}
						} else {
							act = clist.get(0);
						}
						Intent intent = new Intent(FlashPhotoActivity.this, act);
						startActivity(intent);
	
					}
				}, 3000);
				break;
			}
						
			default:
				break;
			}
		}
	}

	/**
	 * 获取欢迎页对象和图片
	 * 
	 */
	class GetWelcome extends IssAsyncTask<String, String, WelcomeResult> {
		public GetWelcome(Activity activiy) {
			super(activiy, false, false);
		}

		@Override
		protected WelcomeResult doInBackground(String... params) {
			// If the request fails, the exception is printed and the field's current value is
			// returned; a null result sets isEnterWelcome to false.
			try {
				welcomeResult = IssNetLib.getInstance(getApplicationContext())
						.getWelcome("android", "p");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return welcomeResult;
		}

		@Override
		protected void onPostExecute(WelcomeResult result) {
			super.onPostExecute(result);
			try {
				if (result != null) {

					String str = result.getWelcomeBean().getEnd_time(); // 获取图片的截止时间字符串
					// The welcome image's end-time string is stored in AppContext for use
					// elsewhere.
					AppContext.setString(str);
					final String flash_pic = result.getWelcomeBean()
							.getFlash_pic(); // 获取标清图片的url地址
					final String flash_pic_m = result.getWelcomeBean()
							.getFlash_pic_m(); // 获取高清图片的url地址
					if (flash_pic != null) {
						// The local file name is the last path segment of the URL under
						// WELCOMEPATHIMAGE, so "x/y/a.jpg" is saved as WELCOMEPATHIMAGE + "a.jpg".
						final String localUrl = AppContext.WELCOMEPATHIMAGE
								+ flash_pic.substring(flash_pic
										.lastIndexOf("/") + 1);
						FileUtil.downloadFile(flash_pic,
								new FileDownloadTask.DownloadCompleteCallBack() {

									@Override
									public void onAudioFileDownloadComplete(
											String url, int statusCode) {
										// The path is saved only on HTTP 200, so a failed download
										// keeps any earlier saved path.
										if (statusCode == HttpURLConnection.HTTP_OK) { // 将图片保存到缓存
											spUtil.setString("flashPic",
													localUrl);
										}
									}
								});
					}
					if (flash_pic_m != null) {
						final String localUrl_m = AppContext.WELCOMEPATHIMAGE
								+ flash_pic_m.substring(flash_pic_m
										.lastIndexOf("/") + 1);
						FileUtil.downloadFile(flash_pic_m,
								new FileDownloadTask.DownloadCompleteCallBack() {

									@Override
									public void onAudioFileDownloadComplete(
											String url, int statusCode) {
										if (statusCode == HttpURLConnection.HTTP_OK) { // 将图片保存到缓存
											spUtil.setString("flashPic_m",
													localUrl_m);
										}
									}
								});
					}
					// The welcome page is entered only when neither URL contains the text "null".
					if (!flash_pic.contains("null")
							&& !flash_pic_m.contains("null")) {
						isEnterWelcome = true;
					} else {
						isEnterWelcome = false;
					}

				} else {
					isEnterWelcome = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block sends message 0 on every path, including caught exceptions, so
				// navigation is always scheduled once this task finishes.
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 显示logo
	 */
	class GetLogoTask extends IssAsyncTask<String,String,LogoBean>{
		/**
		 * Fetches the logo URLs and downloads both images; the saved paths are read only in
		 * onCreate, so a new logo appears on a later launch.
		 */
		public GetLogoTask(Activity activiy) {
			super(activiy, false, false);
		}
		@Override
		protected LogoBean doInBackground(String... params) {
			LogoBean temp = null;
			try {
				temp = IssNetLib.getInstance(getApplicationContext())
						.getStartLogo("android", "p"); 
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return temp;
		}
		@Override
		protected void onPostExecute(LogoBean result) {
			super.onPostExecute(result);
			if(result != null){
				try {
					// Picture 0 is the standard-definition logo and picture 1 the high-definition
					// one stored under LOGO_M.
					final String flash_logo = result.getLogo_pic0(); // 获取Logo 标清图片的url地址
					final String flash_logo_m = result.getLogo_pic1(); // 获取Logo 高清图片的url地址
					if (flash_logo != null) {
						final String localUrl = AppContext.WELCOMEPATHIMAGE
								+ flash_logo.substring(flash_logo
										.lastIndexOf("/") + 1);
						FileUtil.downloadFile(flash_logo,
								new FileDownloadTask.DownloadCompleteCallBack() {

									@Override
									public void onAudioFileDownloadComplete(
											String url, int statusCode) {
										if (statusCode == HttpURLConnection.HTTP_OK) { // 将图片保存到缓存
											spUtil.setString(LOGO,
													localUrl);
										}
									}
								});
					}
					if (flash_logo_m != null) {
						final String localUrl_m = AppContext.WELCOMEPATHIMAGE
								+ flash_logo_m.substring(flash_logo_m
										.lastIndexOf("/") + 1);
						FileUtil.downloadFile(flash_logo_m,
								new FileDownloadTask.DownloadCompleteCallBack() {

									@Override
									public void onAudioFileDownloadComplete(
											String url, int statusCode) {
										// As with the welcome images, the path is stored only on
										// HTTP 200.
										if (statusCode == HttpURLConnection.HTTP_OK) { // 将图片保存到缓存
											spUtil.setString(LOGO_M,
													localUrl_m);
										}
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void ceshi() {
	}

	

}
