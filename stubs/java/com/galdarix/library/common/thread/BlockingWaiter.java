// Replacement for the maker's common library (com.galdarix.library): runs a request and blocks
// the calling (background) thread until the request's callback signals a value or the time is up.
package com.galdarix.library.common.thread;

public class BlockingWaiter<T> {
    private final Object lock = new Object();
    private boolean signaled;
    private T value;

    /**
     * Runs the request, then waits at most timeoutMs for signal. Returns the signaled value, or
     * defaultValue when no signal came in time. A signal given while the request runs counts.
     */
    public T await(Runnable request, T defaultValue, long timeoutMs) {
        synchronized (lock) {
            signaled = false;
            value = null;
        }
        if (request != null) {
            request.run();
        }
        long deadline = System.currentTimeMillis() + Math.max(0, timeoutMs);
        synchronized (lock) {
            while (!signaled) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return defaultValue;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return signaled ? value : defaultValue;
                }
            }
            return value;
        }
    }

    public void signal(T result) {
        synchronized (lock) {
            value = result;
            signaled = true;
            lock.notifyAll();
        }
    }
}
