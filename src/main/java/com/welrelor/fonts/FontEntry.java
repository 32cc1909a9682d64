/*
 * Describes one skin font by its resource name and md5 sum, and parses the fonts config JSON into
 * a map from target key to entry.
 */
package com.welrelor.fonts;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontEntry {

    private final String name;
    private final String md5;

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public FontEntry(String name, String md5) {
        this.name = name;
        this.md5 = md5;
    }

    /**
     * Returns null when "fonts" is missing or no font yields a usable target. Fonts that lack a
     * name, an md5 or a targets array are skipped. A key listed by two fonts keeps the later font,
     * because HashMap.put overwrites.
     */
    public static Map<String, FontEntry> parse(JSONObject json) {
        final @Nullable JSONArray fonts = json.optJSONArray("fonts");
        if (fonts == null) return null;
        Map<String, FontEntry> result = null;
        final int size = fonts.length();
        for (int i = 0; i < size; ++i) {
            final @Nullable JSONObject font = fonts.optJSONObject(i);
            if (font == null) continue;
            final String name = font.optString("name");
            final String md5 = font.optString("md5");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(md5)) continue;
            final @Nullable JSONArray targets = font.optJSONArray("targets");
            if (targets == null) continue;
            final int targetsSize = targets.length();
            FontEntry entry = null;
            for (int j = 0; j < targetsSize; ++j) {
                String key = targets.optString(j);
                if (TextUtils.isEmpty(key)) continue;
                if (result == null) result = new HashMap<>();
                // The entry is created only once a non-empty key appears, and all keys of one font
                // share that single instance.
                if (entry == null) entry = new FontEntry(name, md5);
                result.put(key, entry);
            }
        }
        return result;
    }
}
