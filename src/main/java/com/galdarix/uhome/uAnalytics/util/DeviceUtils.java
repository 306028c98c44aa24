/*
 * Static helpers that read device, network, package and stored-preference facts from an Android
 * Context. Permissions are checked two ways: hasPermission asks PackageManager directly, while
 * isPhoneStatePermissionGranted goes through PermissionChecker. Stored settings such as the SDK
 * version and the report policy come from PreferenceStore under fixed keys with fixed defaults.
 * Package lookups return 0, "0.0.0" or null when the package is not found, instead of throwing.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.analytics.common.util.permissions.PermissionChecker;
import com.galdarix.uhome.uAnalytics.config.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceUtils {

    public static String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";  
    public static String PERMISSION_INTERNET = "android.permission.INTERNET";

    /**
     * check if has permission
     */
    public static boolean hasPermission(Context context, String p_permission) {
        // Checks the permission against this app's own package name.
        return context.getPackageManager().checkPermission(p_permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getSdkVersion(Context context) {
        // Returns an empty string when no version was stored.
        return PreferenceStore.getInstance(context).getString("u_sdk_ver", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        // Network可用
        if (hasPermission(context, PERMISSION_INTERNET)) {
            ConnectivityManager l_conMgr = (ConnectivityManager) context
                    .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            NetworkInfo l_network = l_conMgr.getActiveNetworkInfo();
            if (l_network == null || !l_network.isAvailable()) {
                if(DebugConfig.DEBUG)
                    Logger.error("Network error");
                return false;
            }
        }
        else {
            if(DebugConfig.DEBUG)
                Logger.error("lost----> android.permission.INTERNET");
            return false;
        }
        return true;
    }
    
    public static String getCurrentTime(){
    	Date date = new Date();
    	// A new formatter is made on each call; the result is local time down to milliseconds in
    	// the pattern shown.
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    	return simpleDateFormat.format(date);
    }
    
    public static String getOsVersion(Context aContext){
    	// The context is ignored; the value is the Android release string from Build.
    	return Build.VERSION.RELEASE;
    }
    public static boolean isPhoneStatePermissionGranted(Context context)
    {
        return PermissionChecker.getInstance().check(context, PERMISSION_READ_PHONE_STATE).granted;
    }
	
    public static int getLocalReportPolicy(Context aContext) {
        // Falls back to 1 when the preference has never been written.
        return PreferenceStore.getInstance(aContext).getInt("local_report_policy", 1);
    }

    public static Boolean getLocalSetException(Context aContext) {
        // Defaults to true when unset, returned boxed as a Boolean.
        return PreferenceStore.getInstance(aContext).getBoolean("local_set_exception", true);
    }

    public static String getNetworkType2(Context context) {

        // Stays "UNKNOWN" when there is no active network.
        String netWorkType = "UNKNOWN";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                netWorkType = getMobileNetworkType(context);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = "WIFI";
            } else {
                // Connection types other than mobile and Wi-Fi report the platform's own type
                // name.
                netWorkType = info.getTypeName();
            }
        }
        return netWorkType;
    }

    /**
     * Indexed by TelephonyManager network type code, so code 0 gives "UNKNOWN" and code 13 gives
     * "LTE"; entries must stay in the order of those codes.
     */
    private static String[] NETWORK_TYPE_NAMES = { "UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0",
        "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "iDen", "EVDO_B", "LTE", "eHRPD", "HSPA+", "GSM",
        "TD_SCDMA", "IWLAN" };

    private static String getMobileNetworkType(Context context) {

        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = teleManager.getNetworkType();

        // Codes outside the table's 19 entries, such as 20 or a negative value, return "UNKNOWN".
        if (networkType >= 0 && networkType < NETWORK_TYPE_NAMES.length) {
            return NETWORK_TYPE_NAMES[networkType];
        }

        return "UNKNOWN";
    }
    
    /**
	 * 得到错误堆栈的字符串
	 */
	public static String getStackTraceString(Throwable aThrowable) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        PrintWriter pw = new PrintWriter(baos);
        aThrowable.printStackTrace(pw);  
        // Closing the PrintWriter flushes the trace into the byte buffer; without it the result
        // could be empty or cut short.
        pw.close();
        try {
			baos.close();
		} catch (IOException e) {}  
        // The bytes are decoded with the platform default charset.
        return baos.toString();
	}
	
    public static int getVersionCode(Context context, String packageName) {
        // 0 stands for a null context or a package that is not installed.
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // A null or empty name falls back to this app's own package.
            if (TextUtils.isEmpty(packageName))
                packageName = context.getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            return pInfo.versionCode;
        } catch (NameNotFoundException e) {
        }
        return 0;
    }
    /**
     * 采集当前运行的最顶层的Activity
     */
    public static String getTopActivityName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without GET_TASKS the result is null. With it, the first of at most one running task is
        // taken and its short class name returned, such as ".MainActivity" for an activity inside
        // the app's package.
        if (DeviceUtils.hasPermission(context, android.Manifest.permission.GET_TASKS)) {
            List<RunningTaskInfo> runningList = actManager.getRunningTasks(1);
            ComponentName topName = runningList.get(0).topActivity;
            return topName.getShortClassName();
        }
        return null;
    }
	
	 public static String getVersionName(Context context,String pkg){
	        PackageManager pm = context.getPackageManager();
	        String clientVersion = "0.0.0";
	        try {
	            PackageInfo pinfo = pm.getPackageInfo(pkg, 0);
	            clientVersion = pinfo.versionName;
	        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
	            // "0.0.0" is returned when the package is not installed.
	            clientVersion = "0.0.0";
	        }
	        return clientVersion;
	    }
	 public static Bundle getAppMetaData(Context context){
	        PackageManager pm = context.getPackageManager();
	        try {
	          // Returns null when the app's info cannot be found, and whatever metaData holds
	          // otherwise.
	          ApplicationInfo  appInfo= pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
	          return appInfo.metaData;
	        } catch (NameNotFoundException e) {
	            return null;
	        }
	 }
	 public static String getMetaDataValue(Context context,String keyName){
		 Bundle metaData = getAppMetaData(context);
		 // Concatenation turns any value into text, so an integer 5 gives "5" and a missing key
		 // gives "null"; only a null bundle gives an empty string.
		 return metaData!=null?""+metaData.get(keyName):"";
	 }
}
