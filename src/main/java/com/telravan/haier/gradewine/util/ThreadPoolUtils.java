package com.telravan.haier.gradewine.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool for background work that needn't report back on a thread of its own.
 */
public class ThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Runs the task on a pool thread. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
