/*
 * Copies a bundled font asset into a fixed kibo/font/font_test file, under either external storage
 * or the app's private files directory, and loads typefaces from file paths. Both copy methods
 * create the folder when it is missing and skip the copy when the file already exists. They wrap
 * any failure in a RuntimeException. getTypeFace returns Typeface.DEFAULT when the path does not
 * exist and keeps the last result in mTypeface.
 */
package com.melbenex.mobi.views.drawables;

import android.graphics.Typeface;
import android.os.Environment;

import com.melbenex.mobi.common.StaticContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FontManager {

    /**
     * These match the folder and file names that the copy methods build from their own literals.
     */
    public static String PATH_DIR_TEST = "/kibo/font";
    public static String PATH_FILE = "font_test";
    private static String mDefault_font;
    Typeface mTypeface;
    private String mExternalStorageDirectory;
    private String mPath;

    public static void writeToSDCardFromAssets() {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kibo/font";
        File folder = new File(path);
        folder.mkdirs();

        File fontFile = new File(folder, "font_test");

        // An existing file is never overwritten, whatever it holds.
        if (!fontFile.exists()) {
            try {
                InputStream inputStream = StaticContext.getContext().getAssets().open("fonts/helvetica_lt_66_medium_italic.ttf");
                // The buffer is sized from available() and filled in a single read call.
                int size = inputStream.available();
                byte[] data = new byte[size];
                inputStream.read(data);
                inputStream.close();
                FileOutputStream fos = new FileOutputStream(fontFile);
                fos.write(data);
                fos.close();
            } catch (Exception e) {
                // Any I/O failure comes out unchecked, so callers must be ready for a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    public static void writeToInternalStorage() {
        // The app's private files directory, which needs no external storage permission.
        final File basePath = StaticContext.getContext().getFilesDir();
        final String path = basePath.getAbsolutePath() + "/kibo/font";
        File folder = new File(path);
        folder.mkdirs();

        File fontFile = new File(folder, "font_test");

        if (!fontFile.exists()) {
            try {
                InputStream inputStream = StaticContext.getContext().getAssets().open("fonts/helvetica_lt_66_medium_italic.ttf");
                int size = inputStream.available();
                byte[] data = new byte[size];
                inputStream.read(data);
                inputStream.close();
                FileOutputStream fos = new FileOutputStream(fontFile);
                fos.write(data);
                fos.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public Typeface getTypeFace(String aPath) {
        File file = new File(aPath);
        if (file.exists()) {
            // A file that exists but does not hold a valid font makes createFromFile fail rather
            // than fall back to the default.
            mTypeface = Typeface.createFromFile(file);
        } else {
            mTypeface = Typeface.DEFAULT;
        }
        return mTypeface;
    }
}
