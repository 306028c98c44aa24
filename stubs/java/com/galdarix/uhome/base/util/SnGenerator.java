// Replacement for the uSDK base layer (com.galdarix.uhome.base): serial numbers that match requests
// to their answers.
package com.galdarix.uhome.base.util;

import java.util.concurrent.atomic.AtomicInteger;

public class SnGenerator {
    private static final SnGenerator INSTANCE = new SnGenerator();
    private final AtomicInteger next = new AtomicInteger(1);

    public static SnGenerator getInstance() {
        return INSTANCE;
    }

    /** 1, 2, 3, ...; starts again at 1 instead of overflowing. */
    public int nextSn() {
        int sn = next.getAndIncrement();
        if (sn >= Integer.MAX_VALUE - 1) {
            next.set(1);
        }
        return sn;
    }
}
