// Replacement for the maker's common library (com.galdarix.library): executor for the main looper.
package com.galdarix.library.common.concurrent;

import com.galdarix.library.common.thread.CallbackExecutor;

import java.util.concurrent.Executor;

public class ThreadExecutors {
    public static Executor mainThread() {
        return CallbackExecutor.getInstance();
    }
}
