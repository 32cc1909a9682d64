/*
 * Holds the keyboard's shared settings behind plain getters and setters, with defaults taken from
 * the system locale. The long-press timeout for a key comes from the key itself, or from the
 * stored preference when the key gives none.
 */
package com.melbenex.mobi;

import com.melbenex.mobi.preferences.KiboTrayPreferenceManager;

import java.util.Locale;

public class LatinIMEGlobals {
    private boolean mUseExtension = false;
    private int mKeyboardMode = 0;
    private int mLongpressTimeout = 400;
    private Locale mInputLocale = Locale.getDefault();

    public boolean getUseExtension() {
        return mUseExtension;
    }

    public void setUseExtension(boolean aValue) {
        mUseExtension = aValue;
    }

    public int getKeyboardMode() {
        return mKeyboardMode;
    }

    public void setKeyboardMode(int aValue) {
        mKeyboardMode = aValue;
    }

    public Locale getInputLocale() {
        return mInputLocale;
    }

    public void setInputLocale(Locale aValue) {
        mInputLocale = aValue;
    }

    /**
     * A key's longDuration of -1 means no timeout of its own, so the stored preference is used; a
     * key with 600 gets 600.
     */
    public int getLongpressTimeout(Keyboard.Key key) {
        int duration;
        if (key.longDuration == -1) {
            new KiboTrayPreferenceManager();
            duration = KiboTrayPreferenceManager.getLongpressDuration();
        } else {
            duration = key.longDuration;
        }
        return duration;
    }

    public void setLongpressTimeout(int aValue) {
        mLongpressTimeout = aValue;
    }
}
