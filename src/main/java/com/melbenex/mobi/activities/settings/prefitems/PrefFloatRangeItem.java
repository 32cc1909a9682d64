/*
 * Stores a float setting and maps it onto an integer seek scale. The seek scale runs from 0 to
 * (max - min) × intValueFactor, so the float range fits an integer slider.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefFloatRangeItem extends PrefRangeItem<Float> {
    /**
     * Seek steps per unit of the float value. With 100, a 0..1 range becomes 0..100.
     */
    private final int intValueFactor;

    PrefFloatRangeItem(Context context, SharedPreferences prefs, int title, String prefKey,
                       float defaultValue, float min, float max, int intValueFactor) {
        super(context, prefs, title, prefKey, defaultValue, min, max);
        this.intValueFactor = intValueFactor;
    }

    @Override
    protected Float getPrefValue() {
        return prefs.getFloat(prefKey, defaultValue);
    }

    @Override
    protected void savePrefValue() {
        prefs.edit().putFloat(prefKey, value).apply();
    }

    /**
     * With min 100, max 1400 and a factor of 1, this gives 1300.
     */
    public int getSeekMax() {
        return (int) ((max - min) * intValueFactor);
    }

    /**
     * Casting truncates toward zero. With min 100 and factor 1, a value of 300 gives 200.
     */
    public int getSeekValue() {
        return (int) ((getValue() - min) * intValueFactor);
    }

    /**
     * Reverses getSeekValue: 200 / 1 + 100 gives 300. Persistence follows setValue's rules.
     */
    public void setSeekValue(int newValue) {
        setValue((float) newValue / intValueFactor + min);
    }
}
