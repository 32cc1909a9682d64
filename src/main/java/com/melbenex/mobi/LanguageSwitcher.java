package com.melbenex.mobi;

import android.content.Context;
import android.text.TextUtils;

import com.melbenex.mobi.activities.settings.LanguageConstants;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melrizo.textinput.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The input languages: the ones the languages screen stores in "selected_languages" (codes
 * separated by commas), the current one among them, stored in "input_language", and the way to
 * the next and previous one. Without selected languages the system locale is the input language.
 */
public class LanguageSwitcher {

    private static final String PREF_SELECTED_LANGUAGES = "selected_languages";
    private static final String PREF_INPUT_LANGUAGE = "input_language";

    private String mSelectedLanguages;
    private String[] mCodes = new String[0];
    private Locale[] mLocales = new Locale[0];
    private int mCurrentIndex;
    private Locale mSystemLocale;

    /**
     * @param context the input method; its configuration gives the system locale until
     *            setSystemLocale sets another
     */
    public LanguageSwitcher(Context context) {
        mSystemLocale = context.getResources().getConfiguration().locale;
    }

    /**
     * Reads the selected languages. When they changed, the current language is the stored input
     * language if it is among them, else the first.
     *
     * @return true if the languages changed
     */
    public boolean loadLocales() {
        final String selected = KiboSharedPreferences.getPrefs().getString(PREF_SELECTED_LANGUAGES, "");
        if (TextUtils.equals(selected, mSelectedLanguages)) {
            return false;
        }
        mSelectedLanguages = selected;
        final List<String> codes = new ArrayList<String>();
        if (selected != null) {
            for (String code : selected.split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        mCodes = codes.toArray(new String[codes.size()]);
        mLocales = new Locale[mCodes.length];
        for (int i = 0; i < mCodes.length; i++) {
            mLocales[i] = toLocale(mCodes[i]);
        }
        reset();
        return true;
    }

    private static Locale toLocale(String code) {
        final String[] parts = code.split("_", 2);
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(parts[0]);
    }

    public Locale[] getLocales() {
        return mLocales;
    }

    public int getLocaleCount() {
        return mLocales.length;
    }

    /** The language the keyboard falls back to without selected languages. */
    public void setSystemLocale(Locale locale) {
        mSystemLocale = locale;
    }

    /**
     * @return the code of the current language, as stored in the selected languages ("en",
     *         "pt_br"), or the system locale's when none is selected
     */
    public String getInputLanguage() {
        if (mCodes.length == 0) {
            return mSystemLocale == null ? null : mSystemLocale.toString();
        }
        return mCodes[mCurrentIndex];
    }

    /** The current input language; it is also stored in the IME's globals, where the keyboards read it. */
    public Locale getInputLocale() {
        final Locale locale = mLocales.length == 0 ? mSystemLocale : mLocales[mCurrentIndex];
        LatinIME.getGlobals().setInputLocale(locale);
        return locale;
    }

    public void next() {
        if (mLocales.length > 0) {
            mCurrentIndex = (mCurrentIndex + 1) % mLocales.length;
        }
    }

    public void prev() {
        if (mLocales.length > 0) {
            mCurrentIndex = (mCurrentIndex + mLocales.length - 1) % mLocales.length;
        }
    }

    /** Goes back to the stored input language if it is selected, else to the first language. */
    public void reset() {
        mCurrentIndex = 0;
        final String stored = KiboSharedPreferences.getPrefs().getString(PREF_INPUT_LANGUAGE, null);
        for (int i = 0; i < mCodes.length; i++) {
            if (mCodes[i].equalsIgnoreCase(stored)) {
                mCurrentIndex = i;
                break;
            }
        }
    }

    /** Stores the current language as the input language, which the text engine starts with. */
    public void persist() {
        if (mCodes.length > 0) {
            KiboSharedPreferences.getPrefs().edit().putString(PREF_INPUT_LANGUAGE, mCodes[mCurrentIndex]).apply();
        }
    }

    /** Whether sentences start with a capital in the current language. */
    public boolean allowAutoCap() {
        final Locale locale = getInputLocale();
        return locale == null || !LanguageConstants.NOCAPS_LANGUAGES.contains(locale.getLanguage());
    }

    /**
     * Makes the language current and stores it, if it is one of the selected languages.
     */
    public void changeKeyboardLanguageTo(Language language) {
        for (int i = 0; i < mCodes.length; i++) {
            if (Language.fromString(mCodes[i]) == language) {
                mCurrentIndex = i;
                persist();
                return;
            }
        }
    }

    /** "english" gives "English". */
    public static String toTitleCase(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
