package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. One toast is reused, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String message) {
        if (message == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (toast == null) {
            toast = Toast.makeText(app, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /** The string resource with its format arguments filled in. */
    public static void show(Context context, int resId, Object... args) {
        show(context, context.getString(resId, args));
    }
}
