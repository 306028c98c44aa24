// Replacement for the maker's common library (com.galdarix.library): the SDK's own callback
// thread, one background thread that runs internal callbacks in order.
package com.galdarix.library.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadManager {
    private static ExecutorService callbackThread;

    public static synchronized Executor getCallbackThread() {
        if (callbackThread == null) {
            callbackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "sdk-callback");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return callbackThread;
    }
}
