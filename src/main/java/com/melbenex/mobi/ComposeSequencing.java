/*
 * Callbacks to commit text, refresh shift state, and read current editor info.
 */
package com.melbenex.mobi;

import android.view.inputmethod.EditorInfo;

interface ComposeSequencing {
    void onText(CharSequence text);

    void updateShiftKeyState(EditorInfo attr);

    EditorInfo getCurrentInputEditorInfo();
}
