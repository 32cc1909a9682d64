/*
 * Resolves a full skin from a zip archive: raw files, images, colors and dimensions all come from
 * one content reader built over the file. Images open at the screen density captured at
 * construction, while dimensions use the context's current display metrics on each call, so the
 * two can differ after a configuration change.
 */
package com.welrelor.containers.skins;

import android.app.ActivityManager;
import android.content.Context;

import com.welrelor.container.internal.ContentReader;
import com.welrelor.container.internal.ZipContainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A resolver that reads resources from a zipped Welrelor container.
 *
 */
public class ZipSkinResolver extends BaseSkinResolver {
    private final ContentReader reader;
    private final int dpi;

    public ZipSkinResolver(Context context, File file) {
        super(context);
        // Uses this class's own static low-RAM check, evaluated once per resolver.
        this.reader = new ContentReader(new ZipContainer(file), isLowRamDevice(context));
        this.dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public InputStream openRawResource(String id) throws IOException {
        return reader.openFile(id);
    }

    @Override
    public boolean rawResourceExists(String id) {
        return reader.fileExists(id);
    }

    @Override
    protected InputStream openImage(String key, String fileName) throws IOException {
        return reader.openImage(key, fileName, dpi);
    }

    @Override
    protected Map<String, Integer> readColors() {
        return reader.readColors();
    }

    @Override
    protected Map<String, Float> readDimens() {
        return reader.readDimens(getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected Map<String, String> readImages() {
        return reader.readImages();
    }

    // Treats the device as low on RAM when the activity service is unavailable.
    public static boolean isLowRamDevice(Context context) {
        final Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        // instanceof is false for null, so a missing service gives true without a separate null
        // check.
        return (service instanceof ActivityManager) ? ((ActivityManager) service).isLowRamDevice() : true;
    }
}
