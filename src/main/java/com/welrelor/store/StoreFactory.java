/*
 * Hands out one shared Store per process, created on first request.
 */
package com.welrelor.store;

import android.content.Context;

import com.welrelor.store.internal.StoreImpl;

public class StoreFactory {

    private static volatile Store instance;

    /**
     * Double-checked locking on the volatile field builds only one StoreImpl even under concurrent
     * calls; the first caller's context is kept and later contexts are ignored.
     */
    public static Store getInstance(Context context) {
        if (instance == null) {
            synchronized (StoreFactory.class) {
                if (instance == null) {
                    instance = new StoreImpl(context);
                }
            }
        }
        return instance;
    }
}
