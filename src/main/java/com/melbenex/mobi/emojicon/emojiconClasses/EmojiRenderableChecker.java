package com.melbenex.mobi.emojicon.emojiconClasses;

import android.graphics.Paint;

/**
 * Tells whether the device's fonts can draw an emoji, so that the panel leaves out those that would
 * show as empty boxes.
 */
public class EmojiRenderableChecker {

    private final Paint mPaint = new Paint();

    public boolean isRenderable(String emoji) {
        return mPaint.hasGlyph(emoji);
    }
}
