/*
 * Sets up input languages for the device on a single app-wide instance built from the application
 * context. A call may start a download of the device's own language when it is not English,
 * supported by the keyboard, and not yet installed or selected. It then, if English has not yet
 * been set up, adds English to the language database, appends it to the stored selected-languages
 * list, registers and enables it, and unpacks its bundled pack. Each step records success in
 * private preferences only from its completion callback, so a later call repeats any step that has
 * not finished.
 */
package com.melbenex.mobi;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.downloading.IDownloadingTarget;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DefaultDownloadingTarget;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.melrizo.textinput.Language;

import java.util.Set;

public class LanguageHelper {
    private static final String LANG_OTHER = "16097865";
    private static final String LANG_DEFAULT = "a5574c11";
    private static final String PREFS = "20739d63";

    private static LanguageHelper instance;

    /**
     * Only the first call's context is kept; later calls ignore their argument. Storing the
     * application context keeps the singleton from holding on to an activity.
     */
    public static LanguageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageHelper.class) {
                if (instance == null)
                    instance = new LanguageHelper(context.getApplicationContext());
            }
        }

        return instance;
    }

    protected final Context context;
    // The downloader holds its targets weakly, so the device language's target is held here.
    private IDownloadingTarget deviceLanguageTarget;

    private LanguageHelper(Context context) {
        this.context = context;
    }

    public void downloadDeviceLanguageAndOpenDefaultLanguagePack() {
        String pathDataLanguage = SystemUtils.getPathDataLanguage(context);

        // The full locale string, such as "fr_FR", is used both to look up the language and to
        // build the per-locale preference key.
        String langCodeTemp = context.getResources().getConfiguration().locale.toString();
        Language language = Language.fromString(langCodeTemp);

        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        final Set<String> selectedLanguageCodes = LanguageUtils.getSelectedLanguageCodes();

        if (language != Language.ENGLISH) {
            // The key includes the full locale string, so each device locale is tracked
            // separately. The flag is set only when the download finishes, whichever request
            // fetched it, so an unfinished download is retried on a later call.
            final String langKey = LANG_OTHER + "-" + langCodeTemp;

            // Skipped once a download has finished for this locale, or when the user already has
            // the language selected.
            if (!prefs.getBoolean(langKey, false) && !selectedLanguageCodes.contains(language.code)) {
                if (LanguageUtils.isDeviceLanguageSupportedInOurKeyboard(langCodeTemp)) {
                    LanguageUtils.installDeviceLanguage(language.code, deviceLanguageTarget = new DefaultDownloadingTarget() {
                        @Override
                        public void onDone(String urlOfPkg, String localFilePath) {
                            prefs.edit().putBoolean(langKey, true).apply();
                        }
                    });
                }
            }
        }

        // English is set up only when its unpack has not finished before and it is not already
        // among the selected languages.
        if (!prefs.getBoolean(LANG_DEFAULT, false) && !selectedLanguageCodes.contains(Language.ENGLISH.code)) {
            LanguageUtils.addDefaultLanguageToDB();

            String selectedLanguages = KiboSharedPreferences.getPrefs().getString("selected_languages", "");
            // A comma is added only before a non-empty list, so an empty list becomes just the
            // English code, while "fr" becomes "fr," followed by the English code.
            if (!selectedLanguages.isEmpty())
                selectedLanguages += ",";
            selectedLanguages += Language.ENGLISH.code;
            KiboSharedPreferences.getPrefs().edit().putString("selected_languages", selectedLanguages).apply();

            KiboTextInputAPI.getInstance().addLanguage(Language.ENGLISH, true);
            KiboTextInputAPI.getInstance().enableLanguage(Language.ENGLISH);

            // Unpacks the English pack shipped in the assets into the language data directory; the
            // flag is set only once the callback runs.
            SystemUtils.unpackLanguageFile(
                    context.getAssets(),
                    "en",
                    "langpacks/en.pkg",
                    pathDataLanguage,
                    new Runnable() {
                        @Override
                        public void run() {
                            prefs.edit().putBoolean(LANG_DEFAULT, true).apply();
                        }
                    });
        }
    }
}
