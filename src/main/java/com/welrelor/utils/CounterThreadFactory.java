/*
 * Creates plain threads whose names add a running number to one prefix, e.g.
 * "AsyncBitmapDecoder-1".
 */
package com.welrelor.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads "<name>-1", "<name>-2", ... in creation order.
 */
public class CounterThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * Atomic so threads created at the same time still get distinct numbers; it starts at 0, so
     * the first name ends in 1.
     */
    private final AtomicInteger counter = new AtomicInteger();

    public CounterThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + counter.incrementAndGet());
    }
}
