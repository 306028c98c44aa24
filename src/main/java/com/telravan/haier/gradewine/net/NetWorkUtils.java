/*
 * Static network helpers: a connectivity check, a coarse network-type label, a shared no-network
 * alert, phone-number validation and a timestamp-based sequence id. Only MessageBox keeps state,
 * in the static dialog field, which it reuses, rebuilds or clears through a dismiss listener.
 * Because it shows a dialog, it must run on the UI thread.
 */
package com.telravan.haier.gradewine.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telravan.haier.gradewine.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*****************************************************************
 * 网络的获取 类型 是否可用 及对应不同状态的处理
 *****************************************************************
 */
public class NetWorkUtils {
	/**
	 * One dialog is shared by all callers. It is reused only for the same Context and is rebuilt
	 * when a different Context is passed; it is cleared when dismissed.
	 */
	static AlertDialog dialog = null;
	/** 判断检查当前网络是否有效 */
	static public boolean isNetworkAvailable(Context con) {
		// True as soon as any reported network is CONNECTED; a missing ConnectivityManager or a
		// null network list leaves it false.
		boolean isAvailable = false;
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isAvailable = true;
						break;
					} else {
						isAvailable = false;
					}
				}
			}
		}
		return isAvailable;
	}

	/** 获取网络类型 */
	public static String getNetWorkType(Context context) {
		// Starts as "3g", which is returned when there is no active network and is kept for mobile
		// subtypes and connection types not matched below. Only a missing ConnectivityManager
		// yields an empty string.
		String NetworkType = "3g";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return "";
		NetworkInfo netinfo = cm.getActiveNetworkInfo();

		if (netinfo == null) {
			return NetworkType;
		}
		int ntype = netinfo.getType();
		// GPRS, EDGE and CDMA give "2g", while UMTS, LTE, EVDO_0 and EVDO_A give "3g". For
		// example, an LTE connection returns "3g", with no separate label.
		if (ntype == ConnectivityManager.TYPE_MOBILE) {
			int subType = netinfo.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_GPRS) {
				NetworkType = "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_LTE) {
				NetworkType = "3g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				NetworkType = "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_CDMA) {
				NetworkType = "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				NetworkType = "3g";
			}
		} else if (ntype == ConnectivityManager.TYPE_WIFI) {
			NetworkType = "wifi";
		}
		return NetworkType;
	}

	/** 提示网络未连接 */
	public static void MessageBox(final Context con) {
		try {
			// The dialog is built when none is stored or it belongs to another Context. Otherwise
			// the stored instance is shown again.
			if (dialog == null
					|| ((ContextWrapper) dialog.getContext()).getBaseContext() != con) {
				AlertDialog.Builder builder = new AlertDialog.Builder(con)
						.setMessage(con.getString(R.string.str_no_network))
						.setPositiveButton(
								con.getString(R.string.str_usersetting_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Dismissing the shared instance fires the dismiss
										// listener below, which clears the static field.
										NetWorkUtils.dialog.dismiss();
									}
								})
						.setNegativeButton(
								con.getString(R.string.str_set_network),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent i = new Intent(
												android.provider.Settings.ACTION_SETTINGS);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										((Activity) con).startActivity(i);
									}
								}).setCancelable(true);
				dialog = builder.show();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						// Clears the field only if it still holds this dialog, so dismissing an
						// older dialog cannot drop a newer one built for another Context.
						if (NetWorkUtils.dialog == d) {
							NetWorkUtils.dialog = null;
						}
					}
				});
			} else
				dialog.show();
		} catch (Exception e) {
			// Any exception from building or showing the dialog is caught and discarded, so the
			// caller never sees a failure.
			e.getMessage();
		}
	}

	/**
	 * 验证手机格式：以1开头的11位数字
	 */
	public static boolean isPhoneNO(String mobiles) {
	    // For example, "12345678901" matches, while a 10-digit number or one starting with 2 does
	    // not. A null argument throws NullPointerException from matcher.
	    Pattern p = Pattern.compile("^[1][0-9]{10}$");
	    Matcher m = p.matcher(mobiles);
	    return m.matches();
	}
	/**
	 * 获取sequenceId 日期+1位随机数(1-6)
	 */
	public static String getSequenceId() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sf.format(new Date());
		// Math.random() is in [0,1), so multiplying by 6, adding 1 and truncating gives 1 through
		// 6. For example, 0.5 gives 3.0 + 1, which is 4.
		int num = (int) ((Math.random() * 6) + 1);
		// The result is 14 timestamp digits in the device's default time zone followed by the
		// random digit, 15 characters in all.
		return date + num;
	}
}
