package com.welrelor.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Thread-safe memory cache of decoded bitmaps. Each cache may hold up to an eighth of the heap;
 * the least recently used entries are dropped beyond that.
 */
public class BitmapCache<K> {
    private final LruCache<K, DecodeResult> cache;

    public BitmapCache() {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<K, DecodeResult>(maxBytes) {
            @Override
            protected int sizeOf(K key, DecodeResult value) {
                Bitmap bitmap = value.getBitmap();
                return bitmap != null ? bitmap.getAllocationByteCount() : 0;
            }
        };
    }

    public DecodeResult get(K key) {
        return cache.get(key);
    }

    public void put(K key, DecodeResult value) {
        cache.put(key, value);
    }
}
