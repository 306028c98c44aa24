/*
 * Reads telephony and Wi-Fi identifiers, the carrier name, and the build model and brand from
 * Android system services. Each method works on its own, and a missing context, service or
 * permission maps to null or a fixed fallback string.
 */
package com.galdarix.uhome.uAnalytics.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.analytics.common.util.StringUtils;

/**
 * 手机信息
 */
public final class PhoneInfo {
	public static String getImei(Context aContext) {
		String result = null;
		// Any exception, including a null context or a denied phone-state permission, is logged
		// and yields null.
		try {
			TelephonyManager tm = (TelephonyManager) aContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				result = tm.getDeviceId();
			}
		} catch (Exception e) {
			Logger.error("Read IMEI failed :" + e);
		}
		return result;
	}

	

	/**
	 * Returns "UNKNOWN" for a null context, a missing READ_PHONE_STATE permission or an empty
	 * subscriber id. Otherwise the first five digits select a carrier name, and any other prefix
	 * returns the SIM operator name, or "UNKNOWN" when that is empty.
	 */
	public static String getOperatorName(Context context) {
		if(context == null){
			return "UNKNOWN";
		}
		// Checked before getSubscriberId, which needs phone-state access.
		if (!DeviceUtils.isPhoneStatePermissionGranted(context)){
			return "UNKNOWN";
		}
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tManager.getSubscriberId();
		if(StringUtils.isEmpty(subscriberId)){
			return "UNKNOWN";
		}
		String operatorName = "";
		// Matching is by prefix, so the full subscriber id can be passed; two prefixes map to the
		// same name.
		if(subscriberId.startsWith("46000") || subscriberId.startsWith("46002")){
			operatorName = "中国移动";
		} else if(subscriberId.startsWith("46001")){
			operatorName = "中国联通";
		}  else if(subscriberId.startsWith("46003")){
			operatorName = "中国电信";
		} else {
			// Any other prefix falls back to the name the SIM reports.
			operatorName = tManager.getSimOperatorName();
			if(StringUtils.isEmpty(operatorName)){
				operatorName = "UNKNOWN";
			}
		}
		return operatorName;
	}

	public static String getMacAddress(Context aContext) {
		if(aContext == null){
			return null;
		}
		WifiManager wifiMan = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
		if(wifiMan == null){
			// Twelve zeros come back when there is no Wi-Fi service or no connection info, whereas
			// a null context gives null.
			return "000000000000";
		}
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		if(wifiInfo != null){
			return wifiInfo.getMacAddress();
		}
		return "000000000000";
	}
	
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}
}
