/*
 * Returns the current epoch time in milliseconds wrapped as " [millis] ", with a space on each
 * side.
 */
package com.telravan.haier.gradewine.utils;

public class TimeUtils {
	public static String currentTime(){
		long current_time = System.currentTimeMillis();
		return " [" + current_time +"] ";
	}

}
