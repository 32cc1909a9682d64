/*
 * Base for a setting that picks one of a fixed set of values, each paired by index with a display
 * name. Names come either as plain strings or as string resource ids resolved once in the
 * constructor. Both lookups scan linearly, return the first match and throw
 * IllegalArgumentException when nothing matches. When seeding defaults, an item whose key already
 * exists calls importOldValue instead of being left as it is.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

abstract public class PrefRadioItem<T> extends PrefItem<T> {
    /**
     * Parallel to names: values[i] is shown as names[i].
     */
    private final T[] values;
    private final String[] names;

    PrefRadioItem(Context context, SharedPreferences prefs, int title, String prefKey,
                  T defaultValue, T[] values, String[] names) throws IllegalArgumentException {
        super(context, prefs, title, prefKey, defaultValue);
        // Both arrays must have the same length, otherwise the index pairing would fail.
        if (values.length != names.length) {
            throw new IllegalArgumentException();
        }
        this.values = values;
        this.names = names;
    }

    PrefRadioItem(Context context, SharedPreferences prefs, int title, String prefKey,
                  T defaultValue, T[] values, int[] names) throws IllegalArgumentException {
        super(context, prefs, title, prefKey, defaultValue);
        if (values.length != names.length) {
            throw new IllegalArgumentException();
        }
        this.values = values;
        this.names = new String[names.length];
        // Resolves each resource id to its string in order, keeping the same index pairing.
        for (int i = 0; i < names.length; i++) {
            this.names[i] = context.getString(names[i]);
        }
    }

    public T valueByName(String name) throws IllegalArgumentException {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException();
    }

    public String nameByValue(T value) throws IllegalArgumentException {
        for (int i = 0; i < values.length; i++) {
            // Uses equals, so boxed numbers compare by value.
            if (values[i].equals(value)) {
                return names[i];
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Unlike the base version, a key that already exists is passed to importOldValue rather than
     * left unchanged.
     */
    @Override
    void initDefaultValue() {
        if (!prefs.contains(prefKey)) {
            setValue(defaultValue);
        } else {
            importOldValue();
        }
    }

    protected abstract void importOldValue();
}
