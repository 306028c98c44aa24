/*
 * Converts between date strings, Date objects and epoch milliseconds, and formats timestamps as
 * short Chinese labels relative to the current time. Parsing picks its pattern from the string
 * length: more than 10 characters uses "yyyy-MM-dd HH:mm:ss", anything shorter uses "yyyy-MM-dd".
 * Each call builds its own SimpleDateFormat in the default time zone and locale, so no formatter
 * state is shared between calls.
 */
package com.telravan.haier.gradewine.tool;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Suppresses the lint warning for SimpleDateFormat without an explicit Locale; every pattern here
 * uses the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

	/**
	 * 将时间字符串转化成long型数值
	 * 
	 * @param datetime
	 * @return 0 when the string does not fit the pattern
	 */
	public static long TimeString2Long(String datetime) {

		Date date = null;
		SimpleDateFormat formatter = null;
		// A yyyy-MM-dd string is exactly 10 characters and parses to midnight of that day. A null
		// argument throws NullPointerException here, since there is no empty check as in
		// TimeString2Date.
		if (datetime.length() > 10) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}
		try {
			date = formatter.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.d("timeconvert", "时间转换异常");
		}
		// A failed parse leaves date null and yields 0.
		return date == null ? 0 : date.getTime();
	}

	// 将时间戳转化成简短的显示文字，一分钟以内返回null
	public static String showShortTime(long datetime) {
		String shortstring = null;
		long now = Calendar.getInstance().getTimeInMillis();
		// Elapsed whole seconds; a future timestamp gives a negative value, matches no branch and
		// returns null.
		long deltime = (now - datetime) / 1000;
		// 172800 seconds is two days, so anything older shows only month and day. The branches
		// measure elapsed time, not calendar days: a timestamp 20 hours old gets the today prefix
		// even if it fell on the previous date.
		if (deltime > 60 * 60 * 24 * 2) {
			// '* 去掉时分秒
			SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日");
			shortstring = formatter1.format(new Date(datetime));
		} else if (deltime > 60 * 60 * 24) {
			SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
			shortstring = "昨天 " + formatter2.format(new Date(datetime));
		} else if (deltime > 60) {
			SimpleDateFormat formatter3 = new SimpleDateFormat("HH:mm");
			shortstring = "今天 " + formatter3.format(new Date(datetime));
		}
		return shortstring;
	}

	// 返回距当前时间的相对描述，如“3天前”
	public static String getShortTime(long datetime) {
		String shortstring = null;
		long now = Calendar.getInstance().getTimeInMillis();
		// Each unit uses integer division, so 90 seconds gives "1分前" and 500 days gives "1年前",
		// with years counted as 365 days.
		long deltime = (now - datetime) / 1000;
		if (deltime > 365 * 60 * 60 * 24) {
			shortstring = (int) (deltime / (365 * 60 * 60 * 24)) + "年前";
		} else if (deltime > 60 * 60 * 24) {
			shortstring = (int) (deltime / (60 * 60 * 24)) + "天前";
		} else if (deltime > 60 * 60) {
			shortstring = (int) (deltime / (60 * 60)) + "小时前";
		} else if (deltime > 60) {
			shortstring = (int) (deltime / 60) + "分前";
		} else if (deltime > 1) {
			shortstring = deltime + "秒前";
		} else {
			// Reached for a delta of 1 second or less, including future timestamps.
			shortstring = "1秒前";
		}
		return shortstring;
	}

	/**
	 * 返回当前的日期
	 */
	public static String getCurrentDate() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 将时间字符串转化成date型数值
	 * 
	 * @param datetime
	 * @return
	 */
	public static Date TimeString2Date(String datetime) {
		// Null or empty input returns null before any parsing.
		if (TextUtils.isEmpty(datetime)) {
			return null;
		}

		Date date = null;
		SimpleDateFormat formatter = null;
		if (datetime.length() > 10) {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		}
		try {
			date = formatter.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.d("timeconvert", "时间转换异常");
		}
		// Null when the string does not fit the chosen pattern.
		return date;
	}

	public static String getTime(Date date) {
		if (date == null || date.equals("")) {
			return null;
		}
		// Same-day dates show as hour and minute; others use month and day without zero padding,
		// so day 5 of month 3 prints as "3月5日".
		String todySDF = "今天 HH:mm";
		String otherSDF = "M月d日";
		String s = "";
		// 2.根据传入的日期，创建一个日历对象
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);

		Date now = new Date();

		// 1.创建日历对象
		Calendar targetCalendar = Calendar.getInstance();
		// Only hour and minute are reset below, so the boundary keeps the current second and
		// millisecond, for example 00:00:42.317 when called at xx:xx:42.317.
		targetCalendar.setTime(now);
		// 4.2 设置小时
		targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
		// 4.3 设置分钟
		targetCalendar.set(Calendar.MINUTE, 0);
		boolean isToday = false;
		// after compares instants, so a future date also counts as today.
		isToday = dateCalendar.after(targetCalendar);

		if (isToday) {
			SimpleDateFormat sfd = new SimpleDateFormat(todySDF);
			s = sfd.format(date);
		} else {
			SimpleDateFormat sfd = new SimpleDateFormat(otherSDF);
			s = sfd.format(date);
		}
		return s;
	}
}
