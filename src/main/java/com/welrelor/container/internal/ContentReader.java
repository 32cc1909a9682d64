package com.welrelor.container.internal;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Xml;

import com.welrelor.container.internal.density.DensityHelper;
import com.welrelor.container.internal.density.ResettableIterator;
import com.welrelor.crashreporter.CrashReporter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a skin's resources from a container laid out, below its root, as:
 * <ul>
 * <li>values/colors.xml: {@code <color name="...">#rrggbb</color>} (or #aarrggbb, or "@color/name" of
 * an earlier entry);</li>
 * <li>values/dimens.xml: {@code <dimen name="...">16dp</dimen>} (see DimenParser);</li>
 * <li>images/&lt;dpi&gt;/&lt;key&gt;.png (or .9.png, .jpg): one folder per density, named like
 * "320" or "320dpi";</li>
 * <li>raw/&lt;name&gt;, with or without an extension.</li>
 * </ul>
 * A missing file or folder means the skin has no such resources.
 */
public class ContentReader {
    private static final String FILE_COLORS = "values/colors.xml";
    private static final String FILE_DIMENS = "values/dimens.xml";
    private static final String DIR_IMAGES = "images";
    private static final String DIR_RAW = "raw";
    private static final String COLOR_REFERENCE = "@color/";

    /**
     * Tried in this order for an image key.
     */
    private static final String[] IMAGE_EXTENSIONS = {".9.png", ".png", ".jpg"};

    private final ZipContainer container;
    private final boolean lowRam;

    /**
     * Density folder name -> file names in it; read on first use.
     */
    private Map<String, Set<String>> imageFiles;
    private DensityHelper densityHelper;

    public ContentReader(ZipContainer container, boolean lowRam) {
        this.container = container;
        this.lowRam = lowRam;
    }

    /**
     * Throws FileNotFoundException when raw/ has no such file.
     */
    public InputStream openFile(String name) throws IOException {
        return container.open(resolveFilePath(name));
    }

    public boolean fileExists(String name) {
        try {
            resolveFilePath(name);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An exact file name wins over a name whose extension is dropped, e.g. "links" finds
     * "raw/links" before "raw/links.json".
     */
    private String resolveFilePath(String name) throws IOException {
        String[] files = container.list(DIR_RAW);
        if (files != null) {
            for (String file : files) {
                if (file.equals(name)) {
                    return DIR_RAW + "/" + file;
                }
            }
            for (String file : files) {
                if (stripExtension(file).equals(name)) {
                    return DIR_RAW + "/" + file;
                }
            }
        }
        throw new FileNotFoundException(name);
    }

    private static String stripExtension(String fileName) {
        int dot = fileName.indexOf('.');
        return dot >= 0 ? fileName.substring(0, dot) : fileName;
    }

    public InputStream openImage(String key, String fileName, int dpi) throws IOException {
        return container.open(resolveCompositeImagePath(key, fileName, dpi));
    }

    /**
     * Every image key with the name of its file, e.g. "bg" -> "bg.9.png". Never null.
     */
    public Map<String, String> readImages() {
        Map<String, String> result = new TreeMap<>();
        Map<String, Set<String>> files = getImageFiles();
        for (String density : getDensityHelper().all()) {
            for (String file : files.get(density)) {
                String key = imageKey(file);
                if (key != null && !result.containsKey(key)) {
                    result.put(key, file);
                }
            }
        }
        return result;
    }

    private static String imageKey(String fileName) {
        for (String extension : IMAGE_EXTENSIONS) {
            if (fileName.endsWith(extension)) {
                return fileName.substring(0, fileName.length() - extension.length());
            }
        }
        return null;
    }

    /**
     * The path of the image for key at the density that suits dpi best: the nearest density at or
     * above dpi (scaled down when drawn), or on a low-RAM device the nearest at or below it. Each
     * density folder is tried for the key with each image extension, then for fileNameFallback.
     *
     * @throws FileNotFoundException when no density folder holds the image.
     */
    public String resolveCompositeImagePath(String key, String fileNameFallback, int dpi) throws FileNotFoundException {
        Map<String, Set<String>> files = getImageFiles();
        DensityHelper helper = getDensityHelper();
        ResettableIterator<String> densities = lowRam ? helper.upscaleIterator(dpi) : helper.downscaleIterator(dpi);
        while (densities.hasNext()) {
            String density = densities.next();
            Set<String> names = files.get(density);
            for (String extension : IMAGE_EXTENSIONS) {
                if (names.contains(key + extension)) {
                    return DIR_IMAGES + "/" + density + "/" + key + extension;
                }
            }
            if (fileNameFallback != null && names.contains(fileNameFallback)) {
                return DIR_IMAGES + "/" + density + "/" + fileNameFallback;
            }
        }
        throw new FileNotFoundException(key);
    }

    private synchronized Map<String, Set<String>> getImageFiles() {
        if (imageFiles == null) {
            Map<String, Set<String>> result = new HashMap<>();
            try {
                String[] densities = container.list(DIR_IMAGES);
                if (densities != null) {
                    for (String density : densities) {
                        String[] names = container.list(DIR_IMAGES + "/" + density);
                        Set<String> set = new TreeSet<>();
                        if (names != null) {
                            Collections.addAll(set, names);
                        }
                        result.put(density, set);
                    }
                }
            } catch (IOException e) {
                CrashReporter.report(e);
            }
            imageFiles = result;
            // Only folders named as densities are used; DensityHelper skips the others.
            densityHelper = new DensityHelper(result.keySet().toArray(new String[0]));
        }
        return imageFiles;
    }

    private synchronized DensityHelper getDensityHelper() {
        getImageFiles();
        return densityHelper;
    }

    /**
     * Never null; a missing or broken colors.xml gives what was read before the fault.
     */
    public Map<String, Integer> readColors() {
        Map<String, Integer> result = new HashMap<>();
        try (InputStream is = container.open(FILE_COLORS)) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(is, null);
            String key = null;
            for (int tag; (tag = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
                switch (tag) {
                    case XmlPullParser.START_TAG:
                        if ("color".equals(xml.getName())) {
                            key = xml.getAttributeValue(null, "name");
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (key != null) {
                            Integer color = parseColor(key, xml.getText().trim(), result);
                            if (color != null) {
                                result.put(key, color);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        key = null;
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            // the skin has no colours
        } catch (IOException | XmlPullParserException e) {
            CrashReporter.report(e);
        }
        return result;
    }

    /**
     * Null for an unknown or later reference, or a value Color cannot parse (reported).
     */
    private static Integer parseColor(String key, String value, Map<String, Integer> colors) {
        if (value.startsWith(COLOR_REFERENCE)) {
            return colors.get(value.substring(COLOR_REFERENCE.length()));
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            CrashReporter.report(new IllegalArgumentException(key, e));
            return null;
        }
    }

    /**
     * Never null; dimensions in pixels for the given metrics.
     */
    public Map<String, Float> readDimens(DisplayMetrics metrics) {
        try (InputStream is = container.open(FILE_DIMENS)) {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(is, null);
            return DimenParser.parseDimens(xml, metrics);
        } catch (FileNotFoundException e) {
            // the skin has no dimensions
        } catch (IOException | XmlPullParserException e) {
            CrashReporter.report(e);
        }
        return new HashMap<>();
    }
}
