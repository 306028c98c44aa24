// Replacement for the maker's common library (com.galdarix.library): the device layer's name for
// BlockingWaiter, signaled through notifyResult.
package com.galdarix.library.common.thread;

public class ResultWaiter<T> extends BlockingWaiter<T> {
    public void notifyResult(T result) {
        signal(result);
    }
}
