/*
 * Contract for looking up skin images and raw resources, either by an app resource id or by its
 * entry name as a key; the implementations here return null or false for keys they do not hold.
 */
package com.welrelor.containers.skins;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface ImageResolver {

    /**
     * Key-to-URL map of images; resolvers that read resources by name return an empty map.
     */
    Map<String,String> getImages();

    boolean hasImage(int resId);
    boolean hasImage(String key);

    Bitmap getBitmap(int resId);
    Bitmap getBitmap(String key);

    Drawable getDrawable(int resId);
    Drawable getDrawable(String key);

    InputStream openRawResource(int resId) throws IOException;

    InputStream openRawResource(String key) throws IOException;
    boolean rawResourceExists(String key);
}
