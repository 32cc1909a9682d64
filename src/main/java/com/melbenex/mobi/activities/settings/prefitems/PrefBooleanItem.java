/*
 * Stores an on/off setting as a boolean under its key. Reads fall back to the default, and writes
 * are queued with apply.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefBooleanItem extends PrefItem<Boolean> {
    /**
     * Takes the default as a boolean resource id and resolves it through the context's resources.
     */
    PrefBooleanItem(Context context, SharedPreferences prefs, int title, String prefKey, int defaultValue) {
        super(context, prefs, title, prefKey, context.getResources().getBoolean(defaultValue));
    }

    /**
     * Takes the default as a literal boolean, for settings without a resource default.
     */
    PrefBooleanItem(Context context, SharedPreferences prefs, int title, String prefKey, boolean defaultValue) {
        super(context, prefs, title, prefKey, defaultValue);
    }

    @Override
    protected Boolean getPrefValue() {
        return prefs.getBoolean(prefKey, defaultValue);
    }

    @Override
    protected void savePrefValue() {
        prefs.edit().putBoolean(prefKey, value).apply();
    }
}
