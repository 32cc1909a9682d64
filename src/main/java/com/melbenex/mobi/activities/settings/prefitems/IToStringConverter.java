/*
 * Turns a preference value into the text shown for it.
 */
package com.melbenex.mobi.activities.settings.prefitems;

public interface IToStringConverter<T> {
    String convert(T value);
}
