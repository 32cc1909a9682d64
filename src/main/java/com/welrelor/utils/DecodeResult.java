package com.welrelor.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A decoded bitmap with the padding its nine-patch chunk declares (empty for a plain image).
 */
public class DecodeResult {
    private final Bitmap bitmap;
    private final Rect padding;

    public DecodeResult(Bitmap bitmap, Rect padding) {
        this.bitmap = bitmap;
        this.padding = padding;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getPadding() {
        return padding;
    }
}
