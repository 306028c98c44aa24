package com.telravan.haier.gradewine.util;

import android.util.Log;

/**
 * The app's log helper: one tag, and the calling class and method put in front of each message.
 */
public class AppLogger {

    private static final String TAG = "gradewine";

    public static void d(String msg) {
        Log.d(TAG, withCaller(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, withCaller(msg));
    }

    /** Prefixes msg with "Class.method(line): " of the code that called d or e. */
    private static String withCaller(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] is withCaller, [1] is d/e, [2] is the caller.
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String className = caller.getClassName();
            className = className.substring(className.lastIndexOf('.') + 1);
            return className + "." + caller.getMethodName() + "(" + caller.getLineNumber() + "): "
                    + msg;
        }
        return String.valueOf(msg);
    }
}
