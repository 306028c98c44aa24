/*
 * Wraps one lazily created single-thread scheduled executor, so every submitted or scheduled job
 * runs in sequence on the same thread. Each entry point creates the executor on first use. dispose
 * shuts it down but keeps the reference, so isAlive turns false once pending work drains.
 */
package ellatia.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingleExecutor {

    private ScheduledExecutorService executor;

    public <T> Future<T> submit(Callable<T> callable) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor.submit(callable);
    }

    public ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    public <T> ScheduledFuture<T> schedule(Callable<T> callable, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor.schedule(callable, delay, unit);
    }

    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor.schedule(command, delay, unit);
    }

    public void dispose() {
        if (executor != null) {
            // Shutdown lets queued tasks finish; by default, delayed tasks still run but periodic
            // ones are cancelled.
            executor.shutdown();
        }
    }

    public boolean isAlive() {
        // The executor is null before first use, so isAlive is false until a job is submitted.
        return executor != null && !executor.isTerminated();
    }

}
