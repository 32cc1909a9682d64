/*
 * Renders emoji text into bitmaps or drawables whose text size comes from a dimension resource,
 * and saves bitmaps as PNG files in a folder under the app's internal files directory. The two
 * render methods measure the text the same way and differ only in horizontal placement and return
 * type. The storage methods build the folder path from getFilesDir and create the folder if it is
 * missing before using it.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrelor.core.R;

import java.io.File;
import java.io.FileOutputStream;

public class EmijiconUtils {
    public static final String PATH_EMOJI_ICONS_FOLDER = "/kibo/emoji_icons/";
    public static final String SLASH = "/";

    /**
     * Draws the emoji text centered into a new bitmap.
     *
     * @param aContext
     * @param aEmoji   emoji unicode Ex: ("\u2601")
     * @param aWidth
     * @param aHeight
     * @return emoji bitmap
     */
    public static Bitmap getBitmapFromText(Context aContext, String aEmoji, int aWidth, int aHeight) {
        Paint paint = new Paint();
        Bitmap bitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Text size is taken from the resource and does not depend on aWidth or aHeight, so a
        // glyph larger than the bitmap is cut off at its edges.
        paint.setTextSize(aContext.getResources().getDimension(R.dimen.emoji_item_size));

        //Adjust emoji to the cell center
        Rect bounds = new Rect();
        paint.getTextBounds(aEmoji, 0, aEmoji.length(), bounds);
        int height = bounds.height();
        // The baseline is the glyph height plus half the spare vertical space: with aHeight 100
        // and a 40-pixel glyph it is 40 + 30 = 70, so the glyph spans roughly 30 to 70.
        height = height + (aHeight - height) / 2;

        paint.setAntiAlias(true);
        // The horizontal offset centers the measured width using integer division, e.g. aWidth 100
        // and text width 45 give 55 / 2 = 27.
        canvas.drawText(aEmoji, (aWidth - bounds.width()) / 2, height, paint);
        return bitmap;
    }

    /**
     * Draws the emoji text, vertically centered and left aligned, into a drawable.
     *
     * @param aContext
     * @param aEmoji
     * @param aWidth
     * @param aHeight
     * @return emoji drawable
     */
    public static Drawable getDrawableFromText(Context aContext, String aEmoji, int aWidth, int aHeight) {
        Paint paint = new Paint();
        Bitmap bitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setTextSize(aContext.getResources().getDimension(R.dimen.emoji_item_size));

        //Adjust emoji to the vertical cell center
        Rect bounds = new Rect();
        paint.getTextBounds(aEmoji, 0, aEmoji.length(), bounds);
        int height = bounds.height();
        height = height + (aHeight - height) / 2;

        paint.setAntiAlias(true);
        canvas.drawText(aEmoji, 0, height, paint);
        return new BitmapDrawable(aContext.getResources(), bitmap);
    }


    public static void saveBitmapToInternalStorage(Context aContext, Bitmap aImg, String aImageFileName) {
        String path = aContext.getFilesDir() + PATH_EMOJI_ICONS_FOLDER;

        checkForDirectory(path);

        File imageFile = new File(path + aImageFileName);

        try {
            imageFile.createNewFile();

            // FileOutputStream replaces any existing file of the same name, so saving the same
            // name again overwrites the earlier image.
            FileOutputStream stream = new FileOutputStream(imageFile);
            try {
                aImg.compress(Bitmap.CompressFormat.PNG, 100, stream);

                stream.flush();
            } finally {
                stream.close();
            }
            // The bitmap is recycled only after a successful write, so callers must not draw it
            // afterwards; on failure it is left usable.
            aImg.recycle();
        } catch (Exception e) {
            // Errors are only printed, so callers get no sign that the file was not written.
            e.printStackTrace();
        }
    }

    public static String getPathDataEmojisIcons(Context aContext) {
        String aPath = aContext.getFilesDir() + PATH_EMOJI_ICONS_FOLDER;
        checkForDirectory(aPath);

        // The returned path ends with a slash, so a file name can be appended directly.
        return aPath;
    }

    public static void checkForDirectory(String aPath) {
        File pathFile = new File(aPath);

        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
    }

    public static boolean checkForFileExists(String aPathFile) {
        File file = new File(aPathFile);
        return file.exists();
    }

}
