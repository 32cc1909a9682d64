package com.welrelor.utils;

/**
 * Receives the result of an asynchronous operation.
 */
public interface ResultListener<T> {
    void onResult(T result);
}
