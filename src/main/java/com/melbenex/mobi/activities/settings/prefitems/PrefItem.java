/*
 * Base for one stored setting: it holds the key, the default, a title resolved from a string
 * resource and a cached value. Subclasses supply only how the value is read from and written to
 * SharedPreferences. setValue writes through unless a start/stop change bracket is open. A
 * converter, if one is set, controls how the value is shown.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

abstract public class PrefItem<T> {
    protected final SharedPreferences prefs;
    protected final String title;
    /**
     * Null means not yet loaded; getValue fills it in on first use.
     */
    protected T value;

    final String prefKey;
    final T defaultValue;
    /**
     * When false, setValue only updates the cached value and does not write to storage.
     */
    private boolean persistent;

    PrefItem(Context context, SharedPreferences prefs, int title, String prefKey, T defaultValue) {
        this.prefs = prefs;
        this.title = context.getString(title);
        this.prefKey = prefKey;
        this.defaultValue = defaultValue;
        persistent = true;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads from storage once, then returns the cached value. Later external changes to the same
     * key are not seen.
     */
    public final T getValue() {
        if (value == null) {
            value = getPrefValue();
        }
        return value;
    }

    public final void setValue(T newValue) {
        value = newValue;
        if (persistent) {
            savePrefValue();
        }
    }

    protected abstract T getPrefValue();

    protected abstract void savePrefValue();

    /**
     * Call before a burst of updates, such as a slider drag, so that each step is not written.
     */
    public void startChangingValue() {
        persistent = false;
    }

    /**
     * Ends the bracket and writes the current value once.
     */
    public void stopChangingValue() {
        persistent = true;
        savePrefValue();
    }

    private IToStringConverter<T> toStringConverter;

    public PrefItem<T> setToStringConverter(IToStringConverter<T> converter) {
        toStringConverter = converter;
        return this;
    }

    /**
     * Falls back to the value's own toString when no converter is set.
     */
    public String displayValue() {
        return toStringConverter != null ?
                toStringConverter.convert(getValue()) :
                getValue().toString();
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * Writes the default only when the key is absent and leaves any stored value untouched.
     */
    void initDefaultValue() {
        if (!prefs.contains(prefKey)) {
            setValue(defaultValue);
        }
    }
}
