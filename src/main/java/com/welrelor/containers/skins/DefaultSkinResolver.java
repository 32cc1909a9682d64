/*
 * Lazily created singleton resolver for the built-in skin that reads straight from this app's
 * resources. The id overloads pass the id directly to Resources. The key overloads look the name
 * up in this app's package, return null or false when getIdentifier gives 0, and otherwise
 * delegate to the id overload. getImages is always empty.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class DefaultSkinResolver implements SkinResolver {
    private static DefaultSkinResolver instance;

    private final Resources resources;
    private final String packageName;

    public static DefaultSkinResolver getInstance(Context context) {
        // Double-checked creation under the class lock; the instance keeps the application
        // context's resources, and the context passed on later calls is ignored.
        if (instance == null) {
            synchronized (DefaultSkinResolver.class) {
                if (instance == null) {
                    context = context.getApplicationContext();
                    instance = new DefaultSkinResolver(context);
                }
            }
        }
        return instance;
    }

    private DefaultSkinResolver(Context context) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    @Override
    public Map<String, String> getImages() {
        return Collections.emptyMap();
    }

    @Override
    public boolean hasImage(int resId) {
        // Returns true for any id without a lookup, so getBitmap(int) and getDrawable(int) then go
        // straight to Resources.
        return true;
    }

    @Override
    public boolean hasImage(String key) {
        int resId = resources.getIdentifier(key, "drawable", packageName);
        return resId != 0;
    }

    @Override
    public Bitmap getBitmap(int resId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as an
        // image.
        return BitmapFactory.decodeResource(resources, resId);
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap result = null;
        int resId = resources.getIdentifier(key, "drawable", packageName);
        if (resId != 0) {
            result = getBitmap(resId);
        }
        return result;
    }

    @Override
    public Drawable getDrawable(int resId) {
        return resources.getDrawable(resId);
    }

    @Override
    public Drawable getDrawable(String key) {
        Drawable result = null;
        int resId = resources.getIdentifier(key, "drawable", packageName);
        if (resId != 0) {
            result = getDrawable(resId);
        }
        return result;
    }

    @Override
    public Integer getColor(int resId) {
        return resources.getColor(resId);
    }

    @Override
    public Integer getColor(String key) {
        Integer result = null;
        int resId = resources.getIdentifier(key, "color", packageName);
        if (resId != 0) {
            result = getColor(resId);
        }
        return result;
    }

    @Override
    public Float getDimen(int resId) {
        // Resources.getDimension returns the value in pixels, scaled by the display metrics.
        return resources.getDimension(resId);
    }

    @Override
    public InputStream openRawResource(int resId) {
        return resources.openRawResource(resId);
    }

    @Override
    public InputStream openRawResource(String key) {
        InputStream result = null;
        int resId = resources.getIdentifier(key, "raw", packageName);
        if (resId != 0) {
            result = openRawResource(resId);
        }
        return result;
    }

    @Override
    public boolean rawResourceExists(String key) {
        int resId = resources.getIdentifier(key, "raw", packageName);
        return resId != 0;
    }

}
