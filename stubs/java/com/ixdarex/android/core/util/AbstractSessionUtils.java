// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the anonymous id that the GIF service hands out, in the app's shared preferences.
 */
public abstract class AbstractSessionUtils {

    private static final String PREFS = "ixdarex_session";
    private static final String KEY_ANON_ID = "anon_id";

    public static boolean hasAnonId(Context context) {
        return !TextUtils.isEmpty(getAnonId(context));
    }

    public static String getAnonId(Context context) {
        return prefs(context).getString(KEY_ANON_ID, "");
    }

    public static void setAnonId(Context context, String anonId) {
        prefs(context).edit().putString(KEY_ANON_ID, anonId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
