package com.telravan.haier.gradewine.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that follows the first too quickly.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    /** True when the previous call was less than 800 ms ago; the caller then ignores the tap. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        if (lastClickTime != 0 && elapsed >= 0 && elapsed < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
