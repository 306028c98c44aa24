/*
 * Application object that sets up the app's libraries and holds login and service credentials
 * shared across screens. onCreate records the version name and starts Fresco, Universal Image
 * Loader, XG push and location in every process of the app. It runs initdata, which starts xUtils,
 * analytics, uSDK, the sign and the login service, only when the process name equals the main
 * package name. Login state lives in static fields read by getIsLogin. The service access token
 * lives in a static field on MainTabhostActivity, which initdata and the accessors both read and
 * write. Static getInstance hands out the object saved in onCreate.
 */
package com.telravan.haier.gradewine.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.telravan.haier.gradewine.activity.MainTabhostActivity;
import com.telravan.haier.gradewine.bean.AppAccessTokenBean;
import com.telravan.haier.gradewine.bean.UserKachaBean;
import com.telravan.haier.gradewine.http.BaseHttp;
import com.telravan.haier.gradewine.service.LoginIntentService;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.BuildConfig;
import com.telravan.haier.gradewine.util.CrashHandler;
import com.telravan.haier.gradewine.util.LocationUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class GradewineApplication extends MultiDexApplication {

    // 应用的AppAccessToken
    private AppAccessTokenBean mAppAccessTokenBean;

    /**
     * Set in onCreate; getInstance returns null until that has run.
     */
    private static GradewineApplication application;
    /**
     * Stored app id used to build the sign; getUhome_app_id returns it only in production builds.
     */
    private String uhome_app_id = "YOUR_UHOME_APP_ID";
    private String uhome_client_id = "YOUR_UHOME_APP_KEY";
    private String uhome_app_key = "YOUR_UHOME_APP_KEY";
    /**
     * Computed once in initdata from the app id, app key and the client id read there. It stays
     * null in any process that skips initdata.
     */
    private String uhome_sign;
    private String versionName;


    //用户AccessToken
    private static String accessToken = "";
    //用户信息
    private static UserKachaBean user;
    /**
     * userid, user and accessToken are static, so every caller shares one copy, including writes
     * through the instance setters setUserid and setUser.
     */
    private static String userid = "";

    /**
     * Logged in only when all three hold: user is non-null, and neither accessToken nor userid is
     * blank by StringUtils.isBlank. For example, a non-blank token and user id with user still
     * null reports false.
     */
    public static boolean getIsLogin() {
        if (user == null || StringUtils.isBlank(accessToken) || StringUtils.isBlank(userid)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance returns this object to the code that
        // runs after it.
        application = this;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves versionName as an empty string rather than null.
            versionName = "";
        }
        Fresco.initialize(this);
        initImageLoader(getApplicationContext());
        //注册信鸽服务的接口
        registerXg();

        // Android runs Application.onCreate once in each process of the app. A null name, returned
        // when the process list is unavailable or has no entry for this pid, also skips initdata.
        String nowProcessName = getProcessName(this);
        // 只在主进程中初始化
        if ("com.telravan.haier.gradewine".equals(nowProcessName)) {
            //初始化数据(x, Analytics, uSDK, ...)
            initdata();
        }

        // Runs in every process, unlike initdata.
        LocationUtils.init(this);

    }

    public void initdata(){
        org.xutils.x.Ext.init(this);
        org.xutils.x.Ext.setDebug(false);
        // The verifier only delegates to the platform default HttpsURLConnection verifier for each
        // host name and session.
        org.xutils.x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        // 启动SDK 初始化
        MobEvent.onEventStart(getApplicationContext(), "t_app_load", getApplicationContext().getPackageName());
        // startSDK reports through the callback. The SDK version is bound to analytics only on
        // RET_USDK_OK, and any other result is dropped without logging.
        final uSDKManager instance = uSDKManager.getSingleInstance();
        instance.init(this);
        instance.startSDK(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {

                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                    MobEvent.bindUSDK(getApplicationContext(), instance.getuSDKVersion());
                }
            }
        });

        // The client id must be read before the sign is built, because the sign is derived from
        // the app id, the app key and this client id.
        uhome_client_id = BaseHttp.getClientId();
        uhome_sign = AppUtil.getSign(uhome_app_id, uhome_app_key, uhome_client_id);

        AppLogger.e("uhome_client_id:" + uhome_client_id);
        
        // Reads the static token on MainTabhostActivity. Only when it is empty does this start the
        // login service and register the device listener, so a process that already holds a token
        // registers no listener here.
        if (TextUtils.isEmpty(MainTabhostActivity.uhome_access_token)) {
            LoginIntentService.startActionLogin(this);
            // 初始化修改设备的监听事件
            uSDKDeviceManager.getSingleInstance().setDeviceManagerListener(new IuSDKDeviceManagerListener() {
                @Override
                public void onDeviceBind(String s) {
                    //设备绑定
                    AppLogger.e("IuSDKDeviceManagerListener:onDeviceBind");
                }

                @Override
                public void onDeviceUnBind(String s) {
                    AppLogger.e("IuSDKDeviceManagerListener:onDeviceUnBind");
                }

                @Override
                public void onDevicesAdd(List<uSDKDevice> list) {
                    AppLogger.e("IuSDKDeviceManagerListener:onDevicesAdd");
                    // The same ON_DEVICES_ADD object is reused for every post, so its device list
                    // is replaced on each callback; subscribers should read the list when the
                    // event arrives.
                    AppMsgEvent.ON_DEVICES_ADD.setUSDKDevices(list);
                    EventBus.getDefault().post(AppMsgEvent.ON_DEVICES_ADD);
                }

                @Override
                public void onDevicesRemove(List<uSDKDevice> list) {
                    AppLogger.e("IuSDKDeviceManagerListener:onDevicesRemove");
                }

                @Override
                public void onCloudConnectionStateChange(uSDKCloudConnectionState uSDKCloudConnectionState) {
                    AppLogger.e("IuSDKDeviceManagerListener:onCloudConnectionStateChange");
                }
            });
        }

        // Analytics exception capture is turned off before CrashHandler is initialised for this
        // application.
        MobEvent.setExceptionCatchEnabled(getApplicationContext(), false);

        CrashHandler.getInstance().init(this, false);
        ZXingLibrary.initDisplayOpinion(this);

    }

    /**
     * 获取当前进程的进程名
     * @param context 上下文
     * @return 进程名
     */
    private String getProcessName(Context context){
        // Finds this process's name by matching its pid in the running process list. Returns null
        // when the list is null or no entry with a non-null name matches.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    private void registerXg() {
        Context context = getApplicationContext();
        //注册信鸽服务的接口
        XGPushManager.registerPush(context);
        //启动消息推送的主服务
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    public static void initImageLoader(Context context) {
        // The memory cache is frequency-limited to 2 * 1024 * 1024 = 2,097,152 bytes. The disk
        // cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. LIFO order serves
        // the newest request first, and the thread priority is Thread.NORM_PRIORITY - 2 = 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                        // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3)
                        // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100) // 缓存的文件数量
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout, readTimeout
                .writeDebugLogs()
                .build();// 开始构建
        // ImageLoader must be initialised before any display call; onCreate does this in every
        // process.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取应用的AccessToken
     *
     * @return AccessToken
     */
    public AppAccessTokenBean getAppAccessTokenBean() {
        return mAppAccessTokenBean;
    }

    public String getAppAccessToken() {
        // Returns an empty string rather than null when no token bean has been set.
        if (mAppAccessTokenBean != null)
            return mAppAccessTokenBean.getAccess_token();
        return "";
    }

    /**
     * 设置应用的AccessToken
     *
     * @param token
     *            AccessToken
     */
    public void setAppAccessTokenBean(AppAccessTokenBean token) {
        mAppAccessTokenBean = token;
    }


    public static GradewineApplication getInstance() {
        return application;
    }

    public String getUhome_access_token() {
        // Backed by a static field on MainTabhostActivity, so the token is shared with that class
        // and with the empty-token check in initdata.
        return MainTabhostActivity.uhome_access_token;
    }

    public void setUhome_access_token(String uhome_access_token) {
        MainTabhostActivity.uhome_access_token = uhome_access_token;
    }

    public String getUhome_client_id() {
        // Outside production builds, a fixed client id is returned instead of the one read in
        // initdata.
        return BuildConfig.isProduce ? uhome_client_id : "123456";
    }

    public void setUhome_client_id(String uhome_client_id) {
        // Setting a new client id does not recompute uhome_sign, which keeps the value derived
        // from the earlier id.
        this.uhome_client_id = uhome_client_id;
    }

    public String getUhome_app_id() {
        // Only production builds return the stored app id; other builds return a fixed test id.
        return BuildConfig.isProduce ? uhome_app_id : "YOUR_TEST_UHOME_APP_ID";
    }

    public void setUhome_app_id(String uhome_app_id) {
        this.uhome_app_id = uhome_app_id;
    }

    public String getUhome_app_key() {
        // Unlike the id and sign getters, the key is returned as stored in every build.
        return uhome_app_key;
    }

    public void setUhome_app_key(String uhome_app_key) {
        this.uhome_app_key = uhome_app_key;
    }

    /**
     * 非生产环境使用固定的测试签名
     * @return 签名
     */
    public String getUhome_sign() {
        return BuildConfig.isProduce ? uhome_sign : "YOUR_TEST_UHOME_SIGN";
    }

    public void setUhome_sign(String uhome_sign) {
        this.uhome_sign = uhome_sign;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GradewineApplication.accessToken = accessToken;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        // Writes the static userid, so the change is seen by getIsLogin and by every other caller.
        this.userid = userid;
    }

    public UserKachaBean getUser_2() {
        return user;
    }

    public void setUser(UserKachaBean user) {
        // Like setUserid, stores into the static user field that getIsLogin and getUser_2 read.
        this.user = user;
    }

}
