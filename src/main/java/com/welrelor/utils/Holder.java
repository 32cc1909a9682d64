package com.welrelor.utils;

/**
 * Supplies a value on each call, so the value may change between calls.
 */
public interface Holder<T> {
    T get();
}
