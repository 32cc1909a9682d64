package com.welrelor.container.internal.density;

import java.util.Iterator;

/**
 * An iterator that can start its sequence again.
 */
public interface ResettableIterator<T> extends Iterator<T> {
    void reset();
}
