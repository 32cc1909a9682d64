/*
 * Loads skin fonts into a Typeface per UI target and keeps them current across skin changes. Each
 * skin initialization or change runs reloadTypefaces, which clears the installed fonts, reads the
 * config, groups targets by font and passes each font to processFont. processFont either reuses a
 * softly cached Typeface or copies and creates the font on a worker thread. The result is posted
 * to the main thread, installed for its targets and announced to listeners, and a generation
 * counter drops results from an outdated reload.
 */
package com.welrelor.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melbenex.mobi.common.StaticContext;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.utils.StringsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds font resources configured by the skin.
 * Copies the fonts into local storage and provides updated Typeface on UI Thread whenever the font resources change.
 * Notifies UI components by onFontUpdated() callback when the Typeface is updated.
 */
public class FontsManager implements ContainerManager.SkinListener {

    protected static final String LOG_TAG = "FontsManager";

    private static final String FILES_DIR = "a760b2b596ef"; // directory name for the cached font files

    private static FontsManager instance;

    public static FontsManager getInstance() {
        if (instance == null) {
            synchronized (FontsManager.class) {
                if (instance == null) {
                    instance = new FontsManager(StaticContext.getContext());
                }
            }
        }
        return instance;
    }

    protected final Context context;
    protected final Handler handler;

    private final ContainerManager cm;
    private final Map<FontTarget, Typeface> typefaces;
    /**
     * Maps a font's md5 to its Typeface through a SoftReference. While the reference survives, a
     * later reload of the same font skips all file work.
     */
    private final Map<String, SoftReference<Typeface>> cacheById;
    protected final List<Listener> listeners;
    // Bumped on every reload; a font loaded for an earlier reload is not installed.
    private volatile int generation;

    private FontsManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        typefaces = new HashMap<>();
        cacheById = new HashMap<>();
        listeners = new LinkedList<>();
        cm = ContainerManager.getInstance();
        cm.addSkinListener(this);
        // If the skin is already initialized, fonts load at once; otherwise onSkinInitialized
        // starts the first load.
        if (cm.isInitialized()) reloadTypefaces();
    }

    @UiThread @SuppressWarnings("unused")
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @UiThread @SuppressWarnings("unused")
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAttached(SkinDescriptor skinDescriptor) {
    }

    @Override
    public void onSkinInitialized(SkinDescriptor skinDescriptor) {
        reloadTypefaces();
    }

    @Override
    public void onSkinChanged(SkinDescriptor oldSkinDescriptor, SkinDescriptor newSkinDescriptor) {
        reloadTypefaces();
    }

    @UiThread
    public Typeface getTypeface(FontTarget fontTarget) {
        Typeface result = typefaces.get(fontTarget);
        // Targets that have no font configured, or whose font hasn't loaded yet, get
        // Typeface.DEFAULT.
        return (result != null) ? result : Typeface.DEFAULT;
    }

    @UiThread @SuppressWarnings("unused")
    public boolean hasTypeface(FontTarget fontTarget) {
        return typefaces.get(fontTarget) != null;
    }

    // Called on startup with an initialized skin and after each skin change.
    // Reads the skin's font config and loads the font for every configured target.
    // Each loaded Typeface is installed on the main thread and the listeners are notified by onFontUpdated().
    private void reloadTypefaces() {
        generation++;
        // Clearing first means that targets the new skin doesn't configure, and every target after
        // an early return below, fall back to the default.
        typefaces.clear();
        @Nullable InputStream configStream = cm.getSkinsManager().openRawResource(R.raw.fonts_config);
        if (configStream == null) return;
        String config = null;
        try {
            config = StringsUtils.readInputStream(configStream);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        if (TextUtils.isEmpty(config)) return;
        JSONObject json = null;
        try {
            json = new JSONObject(config);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        if (json == null) return;
        Map<String, FontEntry> fonts = FontEntry.parse(json);
        if (fonts == null) return;
        // Config keys that match no FontTarget are ignored. Targets of one font share its entry,
        // and each font is fetched once for all of them.
        Map<FontEntry, List<FontTarget>> targetsByFont = new LinkedHashMap<>();
        for (FontTarget fontTarget : FontTarget.getValues()) {
            FontEntry fontEntry = fonts.get(fontTarget.getKey());
            if (fontEntry == null) continue;
            if (!targetsByFont.containsKey(fontEntry)) targetsByFont.put(fontEntry, new ArrayList<FontTarget>());
            targetsByFont.get(fontEntry).add(fontTarget);
        }
        for (Map.Entry<FontEntry, List<FontTarget>> font : targetsByFont.entrySet()) {
            processFont(font.getValue(), font.getKey());
        }
    }

    private void processFont(final List<FontTarget> fontTargets, final FontEntry fontEntry) {
        @Nullable SoftReference<Typeface> typefaceRef = cacheById.get(fontEntry.getMd5());
        Typeface cached = null;
        if (typefaceRef != null) cached = typefaceRef.get();
        if (cached != null) {
            // A cache hit is posted with the current generation, because it belongs to this
            // reload.
            postUpdateTypeface(fontTargets, fontEntry.getMd5(), cached);
            return;
        }
        final File file = new File(context.getDir(FILES_DIR, 0), fontEntry.getMd5());
        // The generation is captured on the calling thread. For example, a reload sets generation
        // 3 and starts a load, then a skin change raises it to 4; the load's result carries 3 and
        // is dropped.
        final int loadGeneration = generation;
        // If the file exists, do no additional IO operations on it before Typeface.createFromFile().
        final InputStream inputStream = file.exists() ? null :
                cm.getSkinsManager().openRawResource(fontEntry.getName());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean proceed = true;
                if (inputStream != null) {
                    try {
                        // A false result, from an md5 mismatch or a failed rename, stops the load
                        // before createFromFile.
                        proceed = saveToFile(inputStream, file, fontEntry.getMd5());
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
                if (proceed) {
                    Typeface typeface = null;
                    try {
                        typeface = Typeface.createFromFile(file);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                    if (typeface != null) postUpdateTypeface(fontTargets, fontEntry.getMd5(), typeface, loadGeneration);
                }
            }
        });
    }

    // Copies font file to local cache through a temp file, checking its md5 sum and size.
    // Runs on worker thread.
    protected boolean saveToFile(final InputStream inputStream, final File file,
                                 String expectedMd5sum) throws IOException {
        // The data goes to a .tmp sibling and is renamed only after the check, so the md5-named
        // file is only ever created from a verified copy.
        final File outputFileTmp = new File(file.getParentFile(), file.getName() + ".tmp");
        boolean result = false;
        MessageDigest md5Digest;
        try {
            // Every Java platform must provide MD5, so a missing algorithm is treated as
            // impossible.
            md5Digest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
        // Listing the passed stream as a resource closes it along with the output, even when
        // reading fails.
        try (final InputStream input = inputStream;
             final OutputStream outputStream = new FileOutputStream(outputFileTmp)) {
            final byte[] buf = new byte[1024];
            int count;
            while ((count = input.read(buf)) > 0) {
                outputStream.write(buf, 0, count);
                md5Digest.update(buf, 0, count);
            }
        }
        // The expected md5 hex text is converted to bytes and compared with the digest of exactly
        // the bytes written.
        if (!Arrays.equals(StringsUtils.hexToByteArray(expectedMd5sum), md5Digest.digest())) {
            // Invalid signature, delete the file.
            outputFileTmp.delete();
        } else if (outputFileTmp.length() > 0 && outputFileTmp.renameTo(file)) {
            result = true;
        }
        return result;
    }

    protected void postUpdateTypeface(final List<FontTarget> fontTargets, final String cacheFontId,
                                      final Typeface typeface) {
        // Uses the generation current at posting time, so the result is dropped only if a reload
        // happens before the main thread runs it.
        postUpdateTypeface(fontTargets, cacheFontId, typeface, generation);
    }

    private void postUpdateTypeface(final List<FontTarget> fontTargets, final String cacheFontId,
                                    final Typeface typeface, final int loadGeneration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A result from an earlier reload is discarded without touching the map, the cache
                // or the listeners.
                if (loadGeneration != generation) return;
                // All targets hold the font before any listener hears of one of them.
                for (FontTarget fontTarget : fontTargets) typefaces.put(fontTarget, typeface);
                for (FontTarget fontTarget : fontTargets) updateTypeface(fontTarget, cacheFontId, typeface);
            }
        });
    }

    @UiThread
    protected void updateTypeface(FontTarget fontTarget, String cacheFontId, Typeface typeface) {
        typefaces.put(fontTarget, typeface);
        // Records the Typeface so that processFont can reuse it on later reloads.
        cacheById.put(cacheFontId, new SoftReference<>(typeface));
        notifyFontUpdated(fontTarget, typeface);
    }

    @UiThread
    private void notifyFontUpdated(FontTarget fontTarget, Typeface typeface) {
        // Iterates over a copy, so a listener can add or remove listeners during its callback.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFontUpdated(fontTarget, typeface);
        }
    }

    @UiThread
    public interface Listener {
        void onFontUpdated(FontTarget fontTarget, Typeface typeface);
    }
}
