/*
 * A content observer that forwards every change notification, including ones the app caused
 * itself, to an InputMethodInterface callback, dispatched through the given Handler.
 */
package com.melbenex.mobi.utils;

import android.database.ContentObserver;
import android.os.Handler;

public class InputMethodObserver extends ContentObserver {
    private static final String LOG_TAG = "DefaultInputMethodObserver";

    private InputMethodInterface mInputMethodObserver;

    public InputMethodObserver(Handler handler, InputMethodInterface aInputMethodObserver) {
        super(handler);
        this.mInputMethodObserver = aInputMethodObserver;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.mInputMethodObserver.onInputMethodChanged();
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }
}
