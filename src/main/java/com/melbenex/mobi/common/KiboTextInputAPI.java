/*
 * Builds one shared text-input engine when the class is first loaded and hands it out through
 * getInstance. The static block reads two on/off preferences, the comma-separated selected
 * language codes and the current input language, then fills an init params object that the engine
 * constructor takes.
 */
package com.melbenex.mobi.common;

import android.content.Context;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.utils.SystemUtils;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;
import com.melrizo.textinput.TextInputAPIInitParams;

import java.util.Vector;

public final class KiboTextInputAPI {

    private static final TextInputAPI instance;

    private KiboTextInputAPI() {}

    public static TextInputAPI getInstance() {
        return instance;
    }

    static {
        // Throws IllegalStateException when no application context can be found; during static
        // initialisation that reaches callers as an ExceptionInInitializerError on first use of
        // this class.
        Context context = StaticContext.getContext();

        boolean allowSmsAbbreviations = KiboSharedPreferences.getPrefs().getBoolean("allow_sms_abbreviations", KiboTrayConstants.DEFAULT_ALLOW_SMS_ABBREVIATIONS);
        boolean blockOffensiveWords = KiboSharedPreferences.getPrefs().getBoolean("block_offensive_words", KiboTrayConstants.DEFAULT_BLOCK_OFFENSIVE_WORDS);

        String languagesString = KiboSharedPreferences.getPrefs().getString("selected_languages", "en");
        // String.split drops trailing empty strings, so a stored value made only of commas, such
        // as ",", yields no languages and triggers the English fallback below.
        String[] languagesArray = languagesString.split(",");
        Vector<Language> languages = new Vector<Language>();
        for(String language : languagesArray) languages.add(Language.fromString(language));
        String path = SystemUtils.getPathDataLanguage(context);
        Language currentLanguage = Language.fromString(KiboSharedPreferences.getPrefs().getString("input_language", "en"));

        if (languages.isEmpty()) {
            currentLanguage=Language.ENGLISH;
            languages.add(currentLanguage);
        }

        TextInputAPIInitParams textInputAPIInitParams = new TextInputAPIInitParams();

        textInputAPIInitParams.mLanguagePacksPath = path;
        // The installed and active lists are the same Vector object.
        textInputAPIInitParams.mInstalled = languages;
        textInputAPIInitParams.mActive = languages;
        textInputAPIInitParams.mCurrent = currentLanguage;
        textInputAPIInitParams.mAllowSmsAbbreviations = allowSmsAbbreviations;
        textInputAPIInitParams.mBlockOffensiveWords = blockOffensiveWords;

        instance = new TextInputAPI(textInputAPIInitParams);
    }
}
