/*
 * Opens the private preferences file named by PREFS through the static application context, then
 * parses stored string values into numbers.
 */
package com.melbenex.mobi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.common.StaticContext;

/**
 * Legacy accessors for the shared preferences file named by PREFS.
 */
@Deprecated
public class KiboSharedPreferences {
    public static final String PREFS = "c08afeed";

    private KiboSharedPreferences() {
    }

    @Deprecated
    public static SharedPreferences getPrefs() {
        return StaticContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Deprecated
    public static int getStringAsInt(String prefKey, String defaultValue) {
        String value = getPrefs().getString(prefKey, defaultValue);
        // Throws NumberFormatException when the stored or default text is not a decimal integer,
        // e.g. "12" gives 12 but "1.5" fails.
        return Integer.parseInt(value);
    }

    @Deprecated
    public static float getStringAsFloat(String key, String defaultValuString) {
        String value = getPrefs().getString(key, defaultValuString);
        return Float.parseFloat(value);
    }
}
