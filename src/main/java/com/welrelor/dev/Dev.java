/*
 * Reads developer override values from the content provider with authority com.welrelor.dev and
 * falls back to a caller default. getProperty builds the query URI and returns the first cell of
 * the first row. The typed getters pass both defaults as strings, parse the result, and return
 * defaultValue when parsing fails. sdkDefaultValue reaches the provider as the last path segment,
 * but chooseDefault never returns it.
 */
package com.welrelor.dev;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Dev {

    /**
     * Queries the "com.welrelor.dev" provider and returns the first column of the first row. If
     * there is no provider, no row or no column, defaultValue is returned instead. A null cell is
     * returned as null.
     */
    public static String getProperty(Context context, String propertyKey, String sdkDefaultValue,
                                     String defaultValue) {
        final Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.welrelor.dev").appendPath("property").appendPath(propertyKey)
                .appendPath(sdkDefaultValue).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null)) {
            // query can return null when no provider answers. Try-with-resources accepts a null
            // resource and simply skips closing it.
            if (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0)
                return cursor.getString(0);
        }
        return chooseDefault(sdkDefaultValue, defaultValue);
    }

    public static boolean getPropertyBoolean(Context context, String propertyKey,
                                             boolean sdkDefaultValue, boolean defaultValue) {
        final String value = getProperty(context, propertyKey, String.valueOf(sdkDefaultValue),
                String.valueOf(defaultValue));
        // A null cell parses to false, as does any text other than a case-insensitive "true".
        return Boolean.parseBoolean(value);
    }

    public static int getPropertyInt(Context context, String propertyKey,
                                     int sdkDefaultValue, int defaultValue) {
        try {
            final String value = getProperty(context, propertyKey, String.valueOf(sdkDefaultValue),
                    String.valueOf(defaultValue));
            // parseInt throws NumberFormatException on a null cell as well, so that case also ends
            // in defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return chooseDefault(sdkDefaultValue, defaultValue);
        }
    }

    public static long getPropertyLong(Context context, String propertyKey,
                                       long sdkDefaultValue, long defaultValue) {
        try {
            final String value = getProperty(context, propertyKey, String.valueOf(sdkDefaultValue),
                    String.valueOf(defaultValue));
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return chooseDefault(sdkDefaultValue, defaultValue);
        }
    }

    public static float getPropertyFloat(Context context, String propertyKey,
                                         float sdkDefaultValue, float defaultValue) {
        try {
            final String value = getProperty(context, propertyKey, String.valueOf(sdkDefaultValue),
                    String.valueOf(defaultValue));
            // parseFloat throws NullPointerException rather than NumberFormatException on null, so
            // the null check has to come first.
            if (value == null) return chooseDefault(sdkDefaultValue, defaultValue);
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return chooseDefault(sdkDefaultValue, defaultValue);
        }
    }

    public static double getPropertyDouble(Context context, String propertyKey,
                                           double sdkDefaultValue, double defaultValue) {
        try {
            final String value = getProperty(context, propertyKey, String.valueOf(sdkDefaultValue),
                    String.valueOf(defaultValue));
            if (value == null) return chooseDefault(sdkDefaultValue, defaultValue);
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return chooseDefault(sdkDefaultValue, defaultValue);
        }
    }

    /**
     * Ignores sdkDefaultValue and returns defaultValue.
     */
    private static <T> T chooseDefault(T sdkDefaultValue, T defaultValue) {
        return defaultValue;
    }
}
