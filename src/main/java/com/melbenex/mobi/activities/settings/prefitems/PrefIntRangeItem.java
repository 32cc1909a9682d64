/*
 * Stores an integer setting and shifts it onto a seek scale that starts at 0.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefIntRangeItem extends PrefRangeItem<Integer> {
    PrefIntRangeItem(Context context, SharedPreferences prefs, int title, String prefKey,
                     int defaultValue, int min, int max) {
        super(context, prefs, title, prefKey, defaultValue, min, max);
    }

    @Override
    protected Integer getPrefValue() {
        return prefs.getInt(prefKey, defaultValue);
    }

    @Override
    protected void savePrefValue() {
        prefs.edit().putInt(prefKey, value).apply();
    }

    /**
     * With min 5 and max 20, the slider runs from 0 to 15.
     */
    public int getSeekMax() {
        return max - min;
    }

    /**
     * This is the offset from min, so the lowest allowed value maps to 0.
     */
    public int getSeekValue() {
        return getValue() - min;
    }

    /**
     * Adds min back, so a seek position of 0 stores min.
     */
    public void setSeekValue(int newValue) {
        setValue(newValue + min);
    }
}
