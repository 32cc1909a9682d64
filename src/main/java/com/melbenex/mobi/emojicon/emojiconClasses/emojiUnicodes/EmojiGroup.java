/*
 * Builds one emoji group's list on first use and keeps it in private SharedPreferences under the
 * subclass's key(). The first get() calls load(). If nothing is stored there, firstInit() filters
 * the subclass's API-specific table through the checker, and save() writes the result back. Later
 * instances then reuse the stored list instead of the table.
 */
package com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.emojicon.emojiconClasses.EmojiRenderableChecker;
import com.welrelor.crashreporter.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class EmojiGroup {

    private EmojiRenderableChecker checker;
    private List<Emojicon> emojicons;

    private static final String LOG_TAG = "EmojiGroup";

    private static final String PREFS = "cfa47c0b";
    private static final String SEPARATOR = ";";

    private SharedPreferences prefs;

    EmojiGroup(EmojiRenderableChecker checker){
        this.checker = checker;
        this.prefs = StaticContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Later calls return the same list object. Changes a caller makes to it affect what this
     * instance returns, but they are not persisted, because save() runs only from firstInit().
     */
    public List<Emojicon> get() {
        if (emojicons == null) {
            init();
        }
        return emojicons;
    }

    private void init(){
        if (!load()) {
            firstInit();
        }
    }

    private String getPrefsString() {
        try {
            // A missing key gives null, which load() treats as never initialised. Any exception
            // while reading is reported and also ends in null, so the list is rebuilt.
            return prefs.getString(key(), null);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    private boolean load(){
        String emojiData = getPrefsString();
        if (emojiData == null) {
            return false;
        }

        // "".split(";") yields one empty string, not zero. A group that saved no renderable emoji
        // is stored as "" and must load as an empty list rather than re-run firstInit().
        String[] emojis = emojiData.isEmpty() ? new String[0] : emojiData.split(SEPARATOR);
        emojicons = new ArrayList<Emojicon>();
        for (String emoji : emojis) {
            emojicons.add(new Emojicon(emoji));
        }
        return true;
    }

    private void save() {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (Emojicon emojicon : emojicons) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(SEPARATOR);
            }
            builder.append(emojicon.getEmoji());
        }
        prefs.edit().putString(key(), builder.toString()).apply();
    }

    private void firstInit(){
        // keep only the emojis this device can render, then persist them
        Emojicon[] data = getEmojiTableByPhoneVersion();
        emojicons = new ArrayList<Emojicon>(data.length);
        for (Emojicon emoji : data) {
            if (checker.isRenderable(emoji.getEmoji())) {
                emojicons.add(emoji);
            }
        }
        save();
    }

    protected abstract Emojicon[] getEmojiTableByPhoneVersion();

    protected abstract String key();

}
