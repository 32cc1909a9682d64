/*
 * Callback invoked when the input method is reported as changed.
 */
package com.melbenex.mobi.utils;

public interface InputMethodInterface {
    void onInputMethodChanged();
}
