package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibration as feedback for a button press.
 */
public class VibratorUtil {

    /** Vibrates for the given milliseconds (needs the VIBRATE permission). */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
