// Replacement for the maker's common library (com.galdarix.library): hands out the main-looper
// poster.
package com.galdarix.library.common.thread;

public class TaskDispatcher {
    public static CallbackExecutor mainThread() {
        return CallbackExecutor.getInstance();
    }
}
