/*
 * Base for a setting bounded by a minimum and maximum. Subclasses map the value onto an integer
 * seek scale, where 0 is min and getSeekMax is max.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

abstract public class PrefRangeItem<T> extends PrefItem<T> {
    protected final T min;
    protected final T max;

    PrefRangeItem(Context context, SharedPreferences prefs, int title, String prefKey,
                  T defaultValue, T min, T max) {
        super(context, prefs, title, prefKey, defaultValue);
        this.min = min;
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    /**
     * Slider length. Together with the two seek methods, this defines a round trip between the
     * value and a slider position.
     */
    public abstract int getSeekMax();

    public abstract int getSeekValue();

    public abstract void setSeekValue(int newValue);
}
