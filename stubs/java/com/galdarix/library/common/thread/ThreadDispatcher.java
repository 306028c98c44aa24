// Replacement for the maker's common library (com.galdarix.library): the device layer's name for
// the main-looper callback poster.
package com.galdarix.library.common.thread;

public class ThreadDispatcher extends CallbackExecutor {
    private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();

    public static ThreadDispatcher getInstance() {
        return INSTANCE;
    }
}
