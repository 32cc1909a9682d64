/*
 * Finds the application Context lazily through reflection on the framework's current-application
 * method, caches it in a static field, and throws IllegalStateException when none is available.
 */
package com.melbenex.mobi.common;

import android.content.Context;

import java.lang.reflect.Method;

public class StaticContext {

    private static Context context;

    public static Context getContext() {
        if (context == null) {
            context = resolveContext();
            if (context == null) {
                throw new IllegalStateException();
            }
        }
        return context;
    }

    /**
     * Returns null instead of throwing on any reflection failure; nothing is cached then, so the
     * next getContext call tries again.
     */
    private static Context resolveContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentApplicationMethod = activityThreadClass.getDeclaredMethod("currentApplication");
            return (Context) currentApplicationMethod.invoke(null);
        } catch (Throwable e) {
            // ignored, no context could be resolved
            return null;
        }
    }

}
