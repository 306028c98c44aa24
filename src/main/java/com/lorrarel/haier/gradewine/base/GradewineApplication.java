/*
 * Application subclass that stores itself in a static field for global access and holds the login
 * session (user, access token, user id) in static fields. getIsLogin reads that session, and
 * logout in BaseActivity blanks it. At startup it reads the version name and configures the shared
 * ImageLoader that screens reuse.
 */
package com.lorrarel.haier.gradewine.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telravan.haier.gradewine.bean.UserKachaBean;
import com.telravan.haier.gradewine.util.StringUtils;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class GradewineApplication extends Application {

	private static GradewineApplication application;
	private static UserKachaBean user;
	/**
	 * Empty strings rather than null are the logged-out state; BaseActivity's logout writes ""
	 * back here.
	 */
	private static String accessToken  ="";
	private static String userid = "";
	private String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		application = this;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup leaves the version as "" instead of null.
			versionName = "";
		}
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		// Decoded images are capped at 480x800 in memory, with a 2 MB memory cache (2*1024*1024 =
		// 2,097,152 bytes), a 50 MB and 100-file disc cache, 5 s connect and 30 s read timeouts,
		// and the newest request loaded first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
		.memoryCacheSize(2 * 1024 * 1024)
		.discCacheSize(50 * 1024 * 1024)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100)
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
		.writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
	}

	public static GradewineApplication getInstance() {
		return application;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * accessToken is static, so writing through this still changes the single process-wide value;
	 * the other setters work the same way.
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	
	
	/**
	 * Returns the version name read in onCreate, not a numeric code.
	 */
	public String getVersionCode() {
		return versionName;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public UserKachaBean getUser_2() {
		return user;
	}

	public void setUser(UserKachaBean user) {
		this.user = user;
	}
	
	
	/**
	 * True only when a user object is set and both the token and the user id are non-blank.
	 */
	public static boolean getIsLogin() {
		if (user != null&&!StringUtils.isBlank(accessToken)&&!StringUtils.isBlank(userid)) {
			return true;
		}
		return false;
	}
	
}
