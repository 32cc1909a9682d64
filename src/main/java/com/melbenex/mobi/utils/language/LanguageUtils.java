/*
 * Static helpers for installing keyboard languages and reading their state. Selected language
 * codes live in one comma-separated preference string, which installDeviceLanguage appends to and
 * other methods split. Installation either unpacks a bundled asset pack and then requests the
 * download, or requests it directly. The download path marks the language in the database, posts a
 * bus event and starts the language downloader. Per-language status is an integer read from the
 * database and tested against the bit flags declared here.
 */
package com.melbenex.mobi.utils.language;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.activities.settings.LanguageConstants;
import com.melbenex.mobi.bus.BusEventLanguageDownloading;
import com.melbenex.mobi.bus.BusProvider;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.downloading.IDownloadingTarget;
import com.melbenex.mobi.downloading.LanguageDownloader;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.SystemUtils;
import com.melrizo.textinput.Language;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LanguageUtils {
    /**
     * Status bit flags: the is...Language checks AND the stored status with one flag, so a status
     * of 20 (4 | 16) counts as both a model and a skate-model language but not a testing one;
     * LANG_INVALID is compared for equality instead.
     */
    public static final int LANG_INVALID = 0;
    public static final int LANG_LAYOUT_ONLY = 1;
    public static final int LANG_TESTING_MODEL = 2;
    public static final int LANG_HAS_MODEL = 4;
    public static final int LANG_HAS_TEST_SKATE_MODEL = 8;
    public static final int LANG_HAS_SKATE_MODEL = 16;

    public static boolean LANG_TESTING_MODEL_VERSION = false;
    public static boolean LANG_TESTING_SKATE_MODEL_VERSION = false;

    public static int LANG_IN_MODE_TEST = 0;

    private LanguageUtils() {
    }

    /**
     * Same as the two-argument form with no downloading target.
     */
    public static void installLanguage(final String aLanguageCode) {
        installLanguage(aLanguageCode, null);
    }

    public static void installLanguage(final String aLanguageCode, IDownloadingTarget target) {
        // Looks up the download URL stored for the code; a null result makes the three-argument
        // form only register the target instead of starting a download.
        String lLanguageUrl = MainDBAPI.getInstance().getLanguageUrl(aLanguageCode);

        installLanguage(aLanguageCode, lLanguageUrl, target);
    }

    /**
     * When aUrl is null, the target only joins the language's request, which a later fetch of the
     * language (the language list's sync) starts. Otherwise the language is marked as downloading
     * and a START event is posted before the fetch begins, so listeners see the start first. Saved
     * layouts for the language are removed after that.
     */
    public static void installLanguage(final String aLanguageCode, final String aUrl, IDownloadingTarget target) {
        if (aUrl != null) {
            MainDBAPI.getInstance().setLanguageDownloading(aLanguageCode, true);

            BusProvider.getInstance().post(new BusEventLanguageDownloading(aLanguageCode, BusEventLanguageDownloading.State.START));

            LanguageDownloader.getInstance().id(aLanguageCode).fetch(target, true);

            KiboTextInputAPI.getInstance().removeSavedLayouts(Language.fromString(aLanguageCode));
        } else {
            LanguageDownloader.getInstance().id(aLanguageCode).addTarget(target);
        }
    }

    /**
     * Get language codes of all selected languages
     *
     * @return {@code Set<String>} containing all lang codes that user have installed
     */
    public static Set<String> getSelectedLanguageCodes() {
        // ArraySet drops repeats, so a stored "en,fr,en" yields two codes; an empty preference
        // gives an empty set, and split drops a trailing empty entry, so "en," yields just "en".
        Set<String> langCodeSet = new ArraySet<>();
        String langCodes = KiboSharedPreferences.getPrefs().
                getString("selected_languages", "");
        if (!langCodes.isEmpty()) {
            langCodeSet.addAll(Arrays.asList(langCodes.split(",")));
        }

        return langCodeSet;
    }

    public static void installDeviceLanguage(final String languageCode, final IDownloadingTarget target) {
        // An empty or null code leaves the stored list untouched, but the install steps below
        // still run for it.
        if (!TextUtils.isEmpty(languageCode)) {
            String userSelectedLanguages = KiboSharedPreferences.getPrefs().
                    getString("selected_languages", "");

            final String separator = ",";
            // The separator goes only between entries: "" plus "fr" stores "fr", while "en" plus
            // "fr" stores "en,fr"; the code is appended without checking whether it is already
            // listed.
            if (!userSelectedLanguages.isEmpty()) {
                userSelectedLanguages = userSelectedLanguages + separator;
            }
            userSelectedLanguages = userSelectedLanguages + languageCode;
            KiboSharedPreferences.getPrefs().edit().putString("selected_languages",
                    userSelectedLanguages).apply();
        }

        // With a bundled pack the language is set up from assets before any download is requested.
        if (dictionaryExistsInAssets(languageCode)) {
            KiboSharedPreferences.getPrefs().edit().putString("language_code_to_open_first_time",
                    languageCode).apply();

            // A database row is inserted only when the status reads LANG_INVALID, so any other
            // existing status is left alone.
            if (MainDBAPI.getInstance().getLanguageStatus(languageCode) == LANG_INVALID) {
                Language lang = Language.fromString(languageCode);

                MainDBAPI.getInstance().insertToLanguages(
                        languageCode, 21,
                        lang.name, lang.name, 1L, 1L, "");
            }

            // Added with true here, whereas the no-asset branch passes the LatinIME model-status
            // check instead.
            KiboTextInputAPI.getInstance().addLanguage(Language.fromString(languageCode), true);
            KiboTextInputAPI.getInstance().enableLanguage(Language.fromString(languageCode));

            Context lContext = StaticContext.getContext();

            String lDir = SystemUtils.getPathDataLanguage(lContext);

            // Asset path relative to the assets root, e.g. "de" gives "langpacks/de.pkg", the same
            // name dictionaryExistsInAssets looked for.
            String lFileName = "langpacks/" + languageCode + ".pkg";

            // installLanguage is called from the Runnable handed to unpackLanguageFile, so the URL
            // lookup and download request happen only when that call runs the callback, not right
            // away.
            SystemUtils.unpackLanguageFile(lContext.getAssets(), languageCode, lFileName, lDir,
                    new Runnable() {
                        @Override
                        public void run() {
                             installLanguage(languageCode, target);
                        }
                    });
        } else {
            // No bundled pack: the language is registered and enabled, then the download is
            // requested at once.
            KiboTextInputAPI.getInstance().addLanguage(Language.fromString(languageCode),
                    LatinIME.isHasModelLanguageStatus(Language.fromString(languageCode).code));
            KiboTextInputAPI.getInstance().enableLanguage(Language.fromString(languageCode));

            installLanguage(languageCode, target);
        }
    }

    /**
     * Lists the assets' langpacks folder and looks for an exact "<code>.pkg" entry, so matching is
     * case-sensitive; an IOException from the listing yields false.
     */
    public static boolean dictionaryExistsInAssets(final String aLanguageCode) {
        try {
            Context context = StaticContext.getContext();
            String[] files = context.getResources().getAssets().list("langpacks");

            List<String> languageFiles = Arrays.asList(files);

            return languageFiles.contains(aLanguageCode + ".pkg");
        } catch (IOException lException) {
            lException.printStackTrace();
        }

        return false;
    }

    /**
     * True only when all of these hold: the default locale has a non-empty country other than US
     * (any case), langCode's code or the full locale string is in the keyboard localizations
     * array, the locale string maps to a Language other than NONE, and langCode is not English.
     * E.g. device en_US always gives false, while device fr_FR with langCode "fr" passes the
     * country test and then depends on the array and the mapping.
     */
    public static boolean isDeviceLanguageSupportedInOurKeyboard(String langCode) {

        Locale deviceLang = Locale.getDefault();

        if (deviceLang.getCountry().length() > 0 && !deviceLang.getCountry().equalsIgnoreCase("US")) {

            // also checks the full device locale string, e.g. with a country part
            if (LanguageConstants.ifContainInKbdLocalizationsArray(Language.fromString(langCode).code) ||LanguageConstants.ifContainInKbdLocalizationsArray(deviceLang.toString())) {

                if (Language.fromString(deviceLang.toString()) != Language.NONE && Language.fromString(langCode) != Language.ENGLISH) {
                    return true;
                }
            }

        }


        return false;
    }

    public static void installAllLanguages() {
        throw new UnsupportedOperationException();
    }

    public static void addDefaultLanguageToDB() {
        // Seeds an English row only when getLanguages returns null; any non-null result leaves the
        // table as it is.
        if (MainDBAPI.getInstance().getLanguages() == null) {
            // Epoch milliseconds divided by 1000 with truncation, e.g. 12,999 ms becomes 12 s; the
            // same value fills both time arguments.
            long lCurerntTimeSecond = System.currentTimeMillis() / 1000;
            MainDBAPI.getInstance().insertToLanguages(
                    "en", 21,
                    LanguageConstants.DEFAULT_LANGUAGE_NAME, LanguageConstants.DEFAULT_LANGUAGE_NAME, lCurerntTimeSecond,
                    lCurerntTimeSecond, "");
        }
    }

    /**
     * Each of these four checks reads the status from the database afresh and tests a single bit.
     */
    public static boolean isTestingModelLanguage(String aLang) {
        int lStatus = MainDBAPI.getInstance().getLanguageStatus(aLang);

        return (lStatus & LANG_TESTING_MODEL) != 0;
    }

    public static boolean isModelLanguage(String aLang) {
        int lStatus = MainDBAPI.getInstance().getLanguageStatus(aLang);

        return (lStatus & LANG_HAS_MODEL) != 0;
    }

    public static boolean isTestingSkateLanguage(String aLang) {
        int lStatus = MainDBAPI.getInstance().getLanguageStatus(aLang);

        return (lStatus & LANG_HAS_TEST_SKATE_MODEL) != 0;
    }

    public static boolean isSkateModelLanguage(String aLang) {
        int lStatus = MainDBAPI.getInstance().getLanguageStatus(aLang);

        return (lStatus & LANG_HAS_SKATE_MODEL) != 0;
    }

    /**
     * Unlike getSelectedLanguageCodes, this defaults to "en" when the preference is absent and
     * lowercases the list before splitting, so "EN,Fr" clears saved layouts for "en" and "fr".
     */
    public static void clearAllSkateModel() {
        String langCodes = KiboSharedPreferences.getPrefs()
                .getString("selected_languages",
                        "en").toLowerCase();
        String[] langs = langCodes.split(",");
        for (String langCode : langs) {
            Language language = Language.fromString(langCode);
            KiboTextInputAPI.getInstance().removeSavedLayouts(language);
        }
    }
}
