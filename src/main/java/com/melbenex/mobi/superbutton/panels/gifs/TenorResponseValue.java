/*
 * Keeps one GIF list per query in SharedPreferences, stored as a single delimited string with a
 * separate timestamp. GifsSource reuses a list until the TTL passes, and each set writes both the
 * time and the value.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class TenorResponseValue {

    private static final String PREFS = "971ae42c";
    private static final String PREF_VALUE = "7e922aa3";
    private static final String PREF_TIME = "c881229f";
    private static final String SEPARATOR = "@@@";
    /**
     * 43,200,000 ms, or 12 hours, which fits in an int.
     */
    private static final int TTL = 12 * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    TenorResponseValue(Context context) {
        prefs = context.getSharedPreferences(PREFS, 0);
    }

    public List<GifInfo> get(String query) {
        // A null return means nothing was stored for this query. A stored empty string splits to
        // one empty element and yields an empty list.
        String saved = prefs.getString(valueKey(query), null);
        if (saved == null)
            return null;
        List<GifInfo> gifs = new ArrayList<>();
        String[] strings = saved.split(SEPARATOR);
        // Fields are read in groups of three (id, tiny URL, full URL), and an incomplete trailing
        // group is dropped; for example, 7 parts give 2 entries.
        for (int i = 0; i + 2 < strings.length; i += 3)
            gifs.add(new GifInfo(strings[i], strings[i + 1], strings[i + 2]));
        return gifs;
    }

    public void set(String query, List<GifInfo> gifs) {
        // Both writes use apply, which commits to memory at once and writes to disk in the
        // background.
        setUpdateTime(query, System.currentTimeMillis());
        prefs.edit().putString(valueKey(query), valueToSave(gifs)).apply();
    }

    private String valueToSave(List<GifInfo> gifs) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (GifInfo info : gifs) {
            if (first)
                first = false;
            else
                sb.append(SEPARATOR);
            sb.append(info.getId());
            sb.append(SEPARATOR);
            sb.append(info.getUrlTiny());
            sb.append(SEPARATOR);
            sb.append(info.getUrlFull());
        }
        return sb.toString();
    }

    private String valueKey(String query) {
        return PREF_VALUE + "_" + query;
    }

    private String timeKey(String query) {
        return PREF_TIME + "_" + query;
    }

    public boolean isExpired(String query) {
        long currentTime = System.currentTimeMillis();
        long updateTime = getUpdateTime(query);
        // A query with no stored time reads as 0, so it counts as expired and a request is made.
        return currentTime - updateTime > getTTL();
    }

    private long getUpdateTime(String query) {
        return prefs.getLong(timeKey(query), 0);
    }

    private void setUpdateTime(String query, long time) {
        prefs.edit().putLong(timeKey(query), time).apply();
    }

    public int getTTL() {
        return TTL;
    }

}
