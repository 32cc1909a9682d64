/*
 * Serves skin resources from another installed package by name. Each id from this app is turned
 * into its entry name, and the same name is looked up in the other package's resources under the
 * type drawable, color, dimen or raw. getIdentifier returns 0 for names the package lacks; the
 * getters then return null, and hasImage and rawResourceExists return false. getImages is always
 * empty, and the constructor throws NameNotFoundException when the package is not installed.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class CrossResourcesSkinResolver implements SkinResolver {

    /**
     * This app's resources, used only to turn ids into entry names.
     */
    private final Resources localResources;
    /**
     * The other package's resources, which own the ids that getRemoteIdentifier returns.
     */
    private final Resources remoteResources;
    private final String packageName;

    public CrossResourcesSkinResolver(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        localResources = context.getResources();
        remoteResources = context.getPackageManager().getResourcesForApplication(packageName);
        this.packageName = packageName;
    }

    private String getLocalResourceEntryName(int resId) {
        // Throws Resources.NotFoundException for an id with no entry in this app; none of the id
        // overloads catch it.
        return localResources.getResourceEntryName(resId);
    }

    private int getRemoteIdentifier(String name, String type) {
        // Returns 0 when the package has no resource with that name and type; a non-zero id is
        // valid only against remoteResources.
        return remoteResources.getIdentifier(name, type, packageName);
    }

    @Override
    public Map<String, String> getImages() {
        return Collections.emptyMap();
    }

    @Override
    public boolean hasImage(int resId) {
        String name = getLocalResourceEntryName(resId);
        return hasImage(name);
    }

    @Override
    public boolean hasImage(String key) {
        int resId = getRemoteIdentifier(key, "drawable");
        return resId != 0;
    }

    @Override
    public Bitmap getBitmap(int resId) {
        String name = getLocalResourceEntryName(resId);
        return getBitmap(name);
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap result = null;
        int resId = getRemoteIdentifier(key, "drawable");
        if (resId != 0) {
            result = BitmapFactory.decodeResource(remoteResources, resId);
        }
        return result;
    }

    @Override
    public Drawable getDrawable(int resId) {
        String name = getLocalResourceEntryName(resId);
        return getDrawable(name);
    }

    @Override
    public Drawable getDrawable(String key) {
        Drawable result = null;
        int resId = getRemoteIdentifier(key, "drawable");
        if (resId != 0) {
            result = remoteResources.getDrawable(resId);
        }
        return result;
    }

    @Override
    public Integer getColor(int resId) {
        String name = getLocalResourceEntryName(resId);
        return getColor(name);
    }

    @Override
    public Integer getColor(String key) {
        Integer result = null;
        int resId = getRemoteIdentifier(key, "color");
        if (resId != 0) {
            result = remoteResources.getColor(resId);
        }
        return result;
    }

    @Override
    public Float getDimen(int resId) {
        String name = getLocalResourceEntryName(resId);
        return getDimen(name);
    }

    public Float getDimen(String key) {
        Float result = null;
        int resId = getRemoteIdentifier(key, "dimen");
        if (resId != 0) {
            // Converted to pixels using the other package's resources and their display metrics.
            result = remoteResources.getDimension(resId);
        }
        return result;
    }

    @Override
    public InputStream openRawResource(int resId) {
        String name = getLocalResourceEntryName(resId);
        return openRawResource(name);
    }

    @Override
    public InputStream openRawResource(String key) {
        InputStream result = null;
        int resId = getRemoteIdentifier(key, "raw");
        if (resId != 0) {
            result = remoteResources.openRawResource(resId);
        }
        return result;
    }

    @Override
    public boolean rawResourceExists(String key) {
        int resId = getRemoteIdentifier(key, "raw");
        return resId != 0;
    }
}
