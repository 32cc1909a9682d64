/*
 * Imports skin zips through Storage and checks how the active skin is served. Each test writes a
 * zip into the cache folder with put and imports it with importFile, which waits on the main
 * looper for the import listener. It then makes the zip the active skin through ContainerManager,
 * and SkinsManager and FontsManager answer from it. The tests cover colours, images and raw files
 * with fallback to the built-in skin, the storage content provider, one skin font serving two
 * targets, and the debug screen's colours and drawables. The last test turns its debug switches
 * off again in a finally block.
 */
package com.welrelor.skins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LatinIME;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.StorageSkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.fonts.FontTarget;
import com.welrelor.fonts.FontsManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.utils.StringsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StorageSkinTest {

    @Test
    public void importedSkinZipIsServedOverTheBuiltInSkin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 7 by 5 pixel image, so the size read back below shows that the zip's image was used.
        byte[] png = png(7, 5);
        File zip = new File(context.getCacheDir(), "skin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The metadata marks the zip as a skin and gives its uuid.
            put(out, "metadata.xml", ("<metadata><parameter id=\"type\">skin</parameter>"
                    + "<parameter id=\"uuid\">test-skin</parameter></metadata>").getBytes(StandardCharsets.UTF_8));
            put(out, "values/colors.xml", "<resources><color name=\"stickers_item_background\">#ff112233</color></resources>"
                    .getBytes(StandardCharsets.UTF_8));
            put(out, "images/320dpi/skin_preview.png", png);
        }

        Storage storage = Storage.getInstance(context);
        StorageItem item = importFile(storage, Uri.fromFile(zip));
        // From here on, SkinsManager reads from the imported skin.
        ContainerManager.getInstance().setActiveSkin(new StorageSkinDescriptor(context, item));
        SkinsManager sm = SkinsManager.getInstance();

        // the zip's colour and image
        assertEquals(0xff112233, sm.getColor(R.color.stickers_item_background));
        Bitmap bitmap = sm.getBitmap(R.drawable.skin_preview);
        assertEquals(7, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
        // a colour the zip lacks comes from the built-in skin
        assertEquals(context.getColor(R.color.stickers_pack_text), sm.getColorByName("stickers_pack_text"));
        // and so does a raw file it lacks (the zip's reader throws, SkinsManager falls back)
        assertEquals(StringsUtils.readInputStream(context.getResources().openRawResource(R.raw.fonts_config)),
                StringsUtils.readInputStream(sm.openRawResource(R.raw.fonts_config)));

        // the zip's files through the storage content provider
        Uri uri = storage.buildImageUri(item.getKey(), R.drawable.skin_preview);
        // The provider's query gives the display name and the byte size of the image inside the
        // zip.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            cursor.moveToFirst();
            assertEquals("skin_preview.png", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(png.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            // Robolectric's pipe is a file that the provider's thread may still be writing.
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            // Reads until all png.length bytes have arrived, for up to about five seconds; each
            // readAll takes what has been written so far.
            for (int i = 0; i < 500 && read.size() < png.length; i++) {
                read.write(readAll(is));
                Thread.sleep(10);
            }
            assertArrayEquals(png, read.toByteArray());
        }
    }

    @Test
    public void skinFontServingTwoTargetsGivesBothThatFont() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LatinIME.class).create();
        byte[] font = readAll(context.getAssets().open("fonts/Teko-Medium.ttf"));
        // The font's MD5 as 32 lowercase hex digits, zero-padded on the left, so a digest that
        // starts with the byte 0x0a still begins with "0a".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(font)));
        File zip = new File(context.getCacheDir(), "font-skin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, "metadata.xml", ("<metadata><parameter id=\"type\">skin</parameter>"
                    + "<parameter id=\"uuid\">font-skin</parameter></metadata>").getBytes(StandardCharsets.UTF_8));
            // fonts_config names one font, skin_font, for both the keyboard and keyboardHint
            // targets; the font file itself is stored as raw/skin_font.ttf.
            put(out, "raw/fonts_config", ("{\"fonts\": [{\"name\": \"skin_font\", \"md5\": \"" + md5
                    + "\", \"targets\": [\"keyboard\", \"keyboardHint\"]}]}").getBytes(StandardCharsets.UTF_8));
            put(out, "raw/skin_font.ttf", font);
        }

        StorageItem item = importFile(Storage.getInstance(context), Uri.fromFile(zip));
        ContainerManager.getInstance().setActiveSkin(new StorageSkinDescriptor(context, item));
        FontsManager fonts = FontsManager.getInstance();
        // The fonts arrive through the main looper, so this waits, for up to about five seconds,
        // until both targets have a typeface.
        for (int i = 0; i < 500 && !(fonts.hasTypeface(FontTarget.KEYBOARD) && fonts.hasTypeface(FontTarget.KEYBOARD_HINT)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The font must differ from the default, and both targets must get the very same Typeface
        // object.
        assertNotEquals(Typeface.DEFAULT, fonts.getTypeface(FontTarget.KEYBOARD));
        assertSame(fonts.getTypeface(FontTarget.KEYBOARD), fonts.getTypeface(FontTarget.KEYBOARD_HINT));
    }

    @Test
    public void debugScreenGivesTheSkinsColoursAndDrawables() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(context, DebugSkinActivity.class.getName());
        // The debug screen must be exported in the manifest.
        assertTrue(context.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        DebugSkinActivity screen = Robolectric.buildActivity(DebugSkinActivity.class, intent).setup().get();
        CheckBox debugColors = screen.findViewById(R.id.debug_colors);
        // Turns on the debug colours and debug drawables; the finally block clicks both again to
        // turn them back off.
        debugColors.performClick();
        CheckBox debugDrawables = screen.findViewById(R.id.debug_drawable);
        debugDrawables.performClick();
        try {
            File zip = new File(context.getCacheDir(), "debug-skin.zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                // A skin that holds only its metadata.
                put(out, "metadata.xml", ("<metadata><parameter id=\"type\">skin</parameter>"
                        + "<parameter id=\"uuid\">debug-skin</parameter></metadata>").getBytes(StandardCharsets.UTF_8));
            }
            StorageItem item = importFile(Storage.getInstance(context), Uri.fromFile(zip));
            ContainerManager.getInstance().setActiveSkin(new StorageSkinDescriptor(context, item));
            // The skin's colour as a screen reads it is the debug colour the list shows by its name.
            int color = SkinsManager.getInstance().getColor(R.color.stickers_item_background);

            RecyclerView list = screen.findViewById(R.id.debug_colors_list);
            // Lets the RecyclerView lay out its rows before the first one is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Row 0 is a TextView naming a colour, with a ColorDrawable of that colour at its
            // start.
            TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("stickers_item_background", row.getText().toString());
            assertEquals(color, ((ColorDrawable) row.getCompoundDrawablesRelative()[0]).getColor());
            // With debug drawables on, the skin hands out a DebugDrawable for a drawable.
            assertTrue(SkinsManager.getInstance().getDrawable(R.drawable.logotype) instanceof DebugDrawable);
        } finally {
            debugDrawables.performClick();
            debugColors.performClick();
        }
    }

    /**
     * Imports a file and waits for the listener, for up to about five seconds of 10 ms sleeps and
     * main-looper drains. Success returns the StorageItem, failure rethrows the exception inside
     * an AssertionError so the test fails with its cause, and a timeout returns null.
     */
    private static StorageItem importFile(Storage storage, Uri file) throws InterruptedException {
        // One slot holds either the item or the exception; an array lets the anonymous listener
        // set it.
        final Object[] result = new Object[1];
        storage.importFile(file, new Storage.ImportListener() {
            @Override
            public void onImportProgress(Uri file, long sizeCopied) {
            }

            @Override
            public void onImportSuccess(Uri file, StorageItem item) {
                result[0] = item;
            }

            @Override
            public void onImportFailed(Uri file, Exception e) {
                result[0] = e;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result[0] instanceof Exception) {
            throw new AssertionError((Exception) result[0]);
        }
        return (StorageItem) result[0];
    }

    /**
     * Encodes a blank ARGB image of the given size as PNG bytes with the JDK's ImageIO.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Writes one zip entry; closeEntry ends it before the next putNextEntry starts another.
     */
    private static void put(ZipOutputStream out, String name, byte[] data) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    private static byte[] readAll(InputStream is) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read returns -1, so a read of 0 bytes keeps the loop going.
        for (int size; (size = is.read(buffer)) >= 0; ) {
            out.write(buffer, 0, size);
        }
        return out.toByteArray();
    }
}
