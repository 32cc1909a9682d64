package com.welrelor.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A utility to block and unblock containers by package name.
 */
public class ContainerBlocker {
    private static final String PREFS = "a9a856b9";
    private static ContainerBlocker instance;
    private final SharedPreferences prefs;


    /**
     * Get an instance of the blocker.
     *
     * @param context the context used to access preferences.
     */
    public static ContainerBlocker getInstance(Context context) {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (ContainerBlocker.class) {
                if (instance == null) {
                    // Keeps only the application context, so no activity is retained. The first
                    // caller fixes the instance for all later calls.
                    instance = new ContainerBlocker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ContainerBlocker(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True if the container with the given package name is blocked.
     */
    public boolean isContainerBlocked(String packageName) {
        // Package names never set read as unblocked.
        return prefs.getBoolean(packageName, false);
    }

    /**
     * Block or unblock the specified container.
     *
     * @param packageName    the package name of the container to be blocked/unblocked.
     * @param blocked true to block; false to unblock.
     */
    public void setContainerBlocked(String packageName, boolean blocked) {
        // apply() writes to disk asynchronously, but the new value is visible to later reads at
        // once.
        prefs.edit()
                .putBoolean(packageName, blocked)
                .apply();
    }
}
