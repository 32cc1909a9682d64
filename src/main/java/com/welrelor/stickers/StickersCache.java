/*
 * Static cache shared by the whole process, holding decoded sticker bitmaps keyed by image URI.
 */
package com.welrelor.stickers;

import android.net.Uri;

import com.welrelor.utils.BitmapCache;
import com.welrelor.utils.DecodeResult;

public class StickersCache {
    protected static final BitmapCache<Uri> cache = new BitmapCache<>();

    public static void put (final Uri key, final DecodeResult dr) {
        cache.put(key, dr);
    }

    public static DecodeResult get(final Uri key) {
        return cache.get(key);
    }
}
