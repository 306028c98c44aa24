// Replacement for the maker's common library (com.galdarix.library): runs SDK callbacks on the
// app's main looper, later (never inside the call that posts them).
package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackExecutor implements Executor {
    private static final CallbackExecutor INSTANCE = new CallbackExecutor();

    private Handler handler;

    public static CallbackExecutor getInstance() {
        return INSTANCE;
    }

    protected CallbackExecutor() {
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void post(Runnable runnable) {
        if (runnable != null) {
            handler().post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        if (runnable != null) {
            handler().postDelayed(runnable, delayMs);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }
}
