package com.melbenex.mobi;

/**
 * Listener that will be called when a long press on a key occurs
 *
 */

public interface OnKeyLongPressListener
{
    /**
     * Receives the key that was held past its long-press timeout.
     */
    void onKeyLongPress(Keyboard.Key key);
}
