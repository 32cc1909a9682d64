/*
 * Resolves skin images by key through a key-to-URL map and a bitmap cache; subclasses supply the
 * map (readImages) and the byte streams (openImage). The id overloads turn an app resource id into
 * its entry name and delegate to the key overloads, so an app resource and a skin image match by
 * name. getBitmap and getDrawable first call hasImage, which loads the map, and then
 * getBitmapInternal decodes each key once and caches the bitmap with its nine-patch padding.
 * getDrawable wraps that bitmap as a nine-patch or a plain drawable, and the static
 * useDebugDrawable switch bypasses all of this.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.DebugDrawable;
import com.welrelor.utils.BitmapCache;
import com.welrelor.utils.DecodeResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public abstract class BaseImageResolver implements ImageResolver {

    private static final String LOG_TAG = "BaseImageResolver";

    /**
     * Static, so it is shared by every resolver; when true, getDrawable returns a DebugDrawable
     * for any key, including keys that are not in the images map.
     */
    public static boolean useDebugDrawable;

    private final Context context;
    private final Resources resources;
    private final BitmapCache<String> cache;
    /**
     * Filled on the first getImages call and never read again; a null result from readImages is
     * replaced by an empty map, so readImages is not called a second time.
     */
    private Map<String,String> images;

    public BaseImageResolver(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.cache = new BitmapCache<>();
    }

    protected abstract Map<String,String> readImages();

    protected abstract InputStream openImage(String key, String url)  throws IOException;

    @Override
    public Map<String,String> getImages() {
        if (images == null) {
            images = readImages();
            if (images == null) {
                images = Collections.emptyMap();
            }
        }
        return images;
    }

    @Override
    public boolean hasImage(int resId) {
        String resName = context.getResources().getResourceEntryName(resId);
        return hasImage(resName);
    }

    @Override
    public boolean hasImage(String key) {
        return getImages().containsKey(key);
    }

    /**
     * Reads this.images directly instead of calling getImages; the public callers run hasImage
     * first, which loads the map, so remoteUrl is null here only for a key without an entry. On a
     * cache hit the stored bitmap and padding are reused. Otherwise decodeStream fills padding
     * with the nine-patch padding while it decodes, and the pair is cached only if a bitmap came
     * out. A missing file gives null silently; any other failure is reported and also gives null.
     */
    private DecodeResult getBitmapInternal(String key) {
        DecodeResult cached = cache.get(key);
        Rect padding = cached != null ? cached.getPadding()
                : new Rect();
        Bitmap bitmap = cached != null ? cached.getBitmap() : null;

        if (bitmap == null) {
            try {
                String remoteUrl;
                Map<String,String> images = this.images;
                if (images != null) {
                    remoteUrl = images.get(key);
                } else {
                    remoteUrl = null;
                }

                // try-with-resources closes the stream even when decoding throws; a null stream
                // from openImage leaves the bitmap null.
                try (InputStream stream = openImage(key, remoteUrl)) {
                    if (stream != null) {
                        bitmap = BitmapFactory.decodeStream(stream, padding, null);
                        if (bitmap != null) {
                            cache.put(key, new DecodeResult(bitmap, padding));
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // a missing image is not reported
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
        return bitmap == null ? null : new DecodeResult(bitmap, padding);
    }

    @Override
    public Bitmap getBitmap(int resId) {
        // An id with no entry name in this app throws Resources.NotFoundException, which is
        // reported and turned into a null result; hasImage(int) has no such catch.
        Bitmap result = null;
        try {
            String resName = context.getResources().getResourceEntryName(resId);
            result = getBitmap(resName);
        } catch (Resources.NotFoundException e) {
            CrashReporter.report(e);
        }
        return result;
    }


    @Override
    public Bitmap getBitmap(String key) {
        // Keys missing from the images map are never opened, so openImage only receives keys that
        // the map lists.
        if (!hasImage(key)) {
            return null;
        }
        DecodeResult decodeResult = getBitmapInternal(key);
        return decodeResult == null ? null : decodeResult.getBitmap();
    }


    @Override
    public Drawable getDrawable(int resId) {
        Drawable drawable = null;
        try {
            String resName = context.getResources().getResourceEntryName(resId);
            drawable = getDrawable(resName);
        } catch (Resources.NotFoundException e) {
            CrashReporter.report(e);
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(String key) {
        // The debug screen's switch: each drawable asked for comes as its key drawn in text.
        if (useDebugDrawable) {
            return new DebugDrawable(key);
        }
        if (!hasImage(key)) {
            return null;
        }

        Drawable result = null;
        DecodeResult decodeResult = getBitmapInternal(key);
        if (decodeResult != null) {
            Bitmap bitmap = decodeResult.getBitmap();
            result = createDrawable(decodeResult.getPadding(), bitmap);
        }
        return result;
    }

    /**
     * A bitmap with a valid nine-patch chunk becomes a NinePatchDrawable that stretches by that
     * chunk and uses the decoded padding; any other bitmap becomes a plain BitmapDrawable.
     * Subclasses may override it.
     */
    protected Drawable createDrawable(Rect padding, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        Drawable drawable;
        if (NinePatch.isNinePatchChunk(chunk)) {
            drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, null);
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    @Override
    public InputStream openRawResource(int resId) throws IOException {
        // Maps the id to its entry name in this app's resources and opens the raw resource of the
        // same name through the key overload.
        String key = resources.getResourceEntryName(resId);
        return openRawResource(key);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return resources;
    }
}
