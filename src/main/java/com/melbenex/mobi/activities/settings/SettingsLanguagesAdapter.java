/*
 * Backs the settings list of keyboard languages: it builds one row per supported locale, restores
 * the ticked codes from shared preferences, and lets the user toggle rows. Construction first
 * fills the database language table when it has no language data, then rebuilds the row list and
 * the selection state. Binding reads each row's download status from the database to set a summary
 * and a retry icon. Tapping a row keeps one to three languages ticked, updates the text input
 * engine, may start a dictionary install and saves the list. availableLanguages, allLangAndState
 * and languageSelections all key rows by the same normalized code.
 */
package com.melbenex.mobi.activities.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LanguageSwitcher;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.downloading.LanguageDownloadingStatus;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter positions are indexes into availableLanguages, so getItemCount, onBindViewHolder and
 * updateItem all read that one list.
 */
public class SettingsLanguagesAdapter extends RecyclerView.Adapter<SettingsLanguagesAdapter.ItemHolder> {

    private static final String LOG_TAG = SettingsLanguagesAdapter.class.getSimpleName();

    /**
     * onItemClick refuses to tick another language once languageSelections holds exactly this many
     * codes.
     */
    private static final int MAX_ACTIVE_LANGUAGES = 3;

    static public final Set< String> NOAUTOSPACE_LANGUAGES = new HashSet();

    static {
        // Filled once by this static block; the set is public and mutable.
        NOAUTOSPACE_LANGUAGES.add( "th" );
    }

    static public final Set< String> RIGHT_TO_LEFT_LANGUAGES = new HashSet();

    static {
        RIGHT_TO_LEFT_LANGUAGES.add( "ar" );
        RIGHT_TO_LEFT_LANGUAGES.add( "iw" );
        RIGHT_TO_LEFT_LANGUAGES.add( "he" );
    }

    /**
     * Lists Hebrew and Indonesian under both of their ISO codes ("he"/"iw", "id"/"in"), and Java's
     * Locale has reported the older forms, so a lookup by either code matches.
     */
    static public final Set< String> DOUBLE_LOCALE_LANGUAGES = new HashSet();

    static {
        DOUBLE_LOCALE_LANGUAGES.add( "he" );
        DOUBLE_LOCALE_LANGUAGES.add( "iw" );
        DOUBLE_LOCALE_LANGUAGES.add( "in" );
        DOUBLE_LOCALE_LANGUAGES.add( "id" );
    }

    /**
     * getUniqueLocales drops any locale whose two-letter language matches an entry here, compared
     * case-insensitively by arrayContains.
     */
    private static final String[] BLACKLIST_LANGUAGES = new String[] {
            "ja", "zh"
    };

    /**
     * One row per locale, in sorted locale-string order; initLangAndState replaces this list after
     * construction.
     */
    private ArrayList<Loc> availableLanguages = new ArrayList<>();

    /* maping of 2 or 5 letter code to whether the language is selected or not*/
    private HashMap<String, Boolean> allLangAndState = new HashMap<String, Boolean>();

    /**
     * The activity given to the constructor; it owns the warning dialogs.
     */
    private Context context;

    /* set of languages that have been selected has 5 letter code
     * (ex. en_US) or 2 letter codes (ex. zh) */
    private Set<String> languageSelections;


    /**
     * Returns a fixed label for each listed language and country pair, e.g. Locale("en","DV")
     * gives "English (Dvorak)". Any other locale gets its display name in its own language,
     * title-cased.
     */
    private static String getLocaleName(Locale l) {
        String lang = l.getLanguage();
        String country = l.getCountry();
        if (lang.equals("en") && country.equals("DV")) {
            return "English (Dvorak)";
        } else if (lang.equals("en") && country.equals("EX")) {
            return "English (4x11)";
        } else if (lang.equals("es") && country.equals("LA")) {
            return "Espa\u00f1ol (Latinoam\u00e9rica)";
        } else if (lang.equals("cs") && country.equals("QY")) {
            return "\u010ce\u0161tina (QWERTY)";
        } else if (lang.equals("hu") && country.equals("QY")) {
            return "Magyar (QWERTY)";
        } else if (lang.equals("sk") && country.equals("QY")) {
            return "Sloven\u010dina (QWERTY)";
        } else if (lang.equals("ru") && country.equals("PH")) {
            return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439 (Phonetic)";
        } else {
            return LanguageSwitcher.toTitleCase(l.getDisplayName(l));
        }
    }

    /**
     * Formats a set for logging, e.g. {"fr","de"} gives "set(de, fr)".
     */
    private static String asString(Set<String> aSet) {
        StringBuilder sb = new StringBuilder();
        sb.append("set(");
        String[] sortedSet = aSet.toArray(new String[aSet.size()]);
        // HashSet order is arbitrary, so sorting keeps the logged text stable between runs.
        Arrays.sort(sortedSet);
        for (int x=0; x<sortedSet.length; x++) {
            if (x > 0) {
                sb.append(", ");
            }
            sb.append(sortedSet[x]);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * initAvailableLanguages must run first: initLangAndState then reassigns availableLanguages
     * and builds allLangAndState and languageSelections from it.
     */
    SettingsLanguagesAdapter(Activity activity) {
        context = activity;
        initAvailableLanguages();
        initLangAndState();
    }

    @Override
    public SettingsLanguagesAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lang_item, parent, false);
        return new SettingsLanguagesAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final SettingsLanguagesAdapter.ItemHolder holder, int position) {
        final Locale locale = availableLanguages.get(position).getLocale();
        final String label = availableLanguages.get(position).getLabel();
        holder.title.setText(label);

        // Normalizing through get5Code and Language.fromString gives the same key that
        // initLangAndState and onItemClick store in languageSelections.
        final String fivecode = Language.fromString(get5Code(locale)).code;
        final boolean contains = languageSelections.contains(fivecode);
        holder.checkBox.setChecked(contains);

        String localeStr = locale.toString().toLowerCase();
        LanguageDownloadingStatus languageDownloadingStatus = MainDBAPI.getInstance().getLanguageDownloadingStatus(fivecode);
        // A ticked language with no database row is shown as installed and idle (retry code 0, not
        // downloading). It also keeps the retry check below from reading a null status.
        if (languageDownloadingStatus == null && contains) {
            languageDownloadingStatus = new LanguageDownloadingStatus(fivecode, 0, false);
        }

        String summaryText = "";
        // Only ticked languages that have a model get a summary: the downloading text, the
        // installed text for retry code 0, or the failure text for any other code.
        if (contains && hasModel(fivecode))
            summaryText = languageDownloadingStatusMessage(languageDownloadingStatus, contains);
        holder.summary.setText(summaryText);
        if (summaryText.isEmpty()) {
            holder.summary.setVisibility(View.GONE);
        } else {
            holder.summary.setVisibility(View.VISIBLE);
        }

        // Retry code 1024 shows the retry icon; the contains test comes first, so the status is
        // non-null when getRetryCode runs.
        if (contains && languageDownloadingStatus.getRetryCode() == 1024) {
            holder.retry.setVisibility(View.VISIBLE);
            holder.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry code is cleared before the install starts. The row is then rebound
                    // at its current adapter position, not the one captured at bind time, so it
                    // redraws with the new status.
                    MainDBAPI.getInstance().setLanguageRetryCode(fivecode, 0);
                    LanguageUtils.installLanguage(fivecode);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            holder.retry.setVisibility(View.GONE);
        }

        // The listener uses fivecode from this bind, so a recycled holder always toggles the
        // language it currently shows.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder, fivecode);
            }
        });
    }

    /**
     * The checkbox holds the current state, so its negation is the requested one. Example: with
     * three ticked, tapping an unticked row shows the maximum warning; with one ticked, tapping
     * that row shows the last-language warning; in both cases nothing changes.
     */
    private void onItemClick(ItemHolder holder, String code) {
        boolean checked = !holder.checkBox.isChecked();

        /*Languages reached the limit, don't allow user to create more language*/
        if (languageSelections.size() == MAX_ACTIVE_LANGUAGES && checked) {
            createInformDialog(R.string.msg_error_maximum_languages_selected);
            return;
        }

        if (languageSelections.size() == 1 && !checked) {
            createInformDialog(R.string.msg_error_last_language);
            return;
        }

        holder.checkBox.setChecked(checked);
        if (!checked) {
            // The summary is hidden at once on untick; on tick it stays as it was until the row is
            // bound again.
            holder.summary.setVisibility(View.GONE);
        }

        Language language = Language.fromString(code);

        // savePref reads allLangAndState, while binding and the limits read languageSelections, so
        // both are updated on every toggle.
        allLangAndState.put(code, checked);

        TextInputAPI instance = KiboTextInputAPI.getInstance();

        if (!checked) {
            // Clearing the stored retry code means a re-ticked row does not start with an earlier
            // failure state.
            MainDBAPI.getInstance().setLanguageRetryCode(code, 0);
            languageSelections.remove(code);
            instance.disableLanguage(language);
        } else {
            languageSelections.add(code);
            // The engine gets the language and its model status before it is enabled; a dictionary
            // install starts only when hasModel is true.
            instance.addLanguage(language, LatinIME.isHasModelLanguageStatus(code));
            instance.enableLanguage(language);
            if (hasModel(code)) {
                LanguageUtils.installLanguage(code);
            }
        }

        // Every accepted toggle is persisted at once.
        savePref();
    }

    /**
     * Writes the ticked codes in row order, each followed by a comma, e.g. "de,en_US,".
     * String.split in initLangAndState drops the trailing empty piece. Only codes of listed rows
     * are written, and null is stored when none is ticked.
     */
    private void savePref() {
        /* build the comma separated list of enabled languages */
        StringBuilder enabledCodes = new StringBuilder();
        for (int i = 0; i < availableLanguages.size(); i++) {
            String fivecode = Language.fromString(get5Code(availableLanguages.get(i).getLocale())).code;
            if (allLangAndState.containsKey(fivecode)) {
                if (allLangAndState.get(fivecode)){
                    enabledCodes.append(fivecode).append(',');
                }
            }
        }

        /* set enabledCodes to null in the event that no language is enabled */

        String languageSelectionsString = enabledCodes.length() < 1 ? null : enabledCodes.toString();

        KiboSharedPreferences.getPrefs().edit()
                .putString("selected_languages", languageSelectionsString)
                .apply();
    }

    /**
     * Shows a warning with one OK button that only dismisses it; the selection is left unchanged.
     */
    private void createInformDialog(int aMessageId) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.warning)
                .setMessage(aMessageId)
                .setIcon(R.drawable.information_48)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * True for a model or skate-model language; the testing lists count only while their matching
     * testing flag is set.
     */
    private boolean hasModel( String aLanguageCode ) {
        boolean isModelLanguage = LanguageUtils.isModelLanguage( aLanguageCode ) ||
                ( LanguageUtils.isTestingModelLanguage( aLanguageCode ) && LanguageUtils.LANG_TESTING_MODEL_VERSION );
        boolean isSkateModelLanguage = LanguageUtils.isSkateModelLanguage( aLanguageCode ) ||
                ( LanguageUtils.isTestingSkateLanguage( aLanguageCode ) && LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION );

        return isModelLanguage || isSkateModelLanguage;
    }

    /**
     * Example: a status that is not downloading with retry code 1024 gives the download-failed
     * text; retry code 0 gives the installed text.
     */
    private String languageDownloadingStatusMessage( LanguageDownloadingStatus aStatus, boolean checked ) {
        if ( !checked )
            return "";

        Resources resources = StaticContext.getContext().getResources();

        if ( aStatus.isDownloading() ) {
            return resources.getString( R.string.downloading );
        } else {
            switch ( aStatus.getRetryCode() ) {
                case 0:
                    return resources.getString( R.string.dictionary_installed );
                default:
                    return resources.getString( R.string.dictionary_download_failed );
            }
        }
    }

    @Override
    public int getItemCount() {
        return availableLanguages.size();
    }

    private void initAvailableLanguages() {

        String[] languages = MainDBAPI.getInstance().getLanguages();
        ArrayList<Loc> nativeLanguages = MainDBAPI.getInstance().getNativeLanguages();

        // Runs when the database returns null for either languages or native languages.
        if ( languages == null || nativeLanguages == null ) {
            availableLanguages =  getUniqueLocales();

            // Sorts the shared constants array in place before the rows are written.
            Arrays.sort(LanguageConstants.mKbdLocalizations);
            // All inserts run in one read-write transaction, one row per localization entry,
            // paired by index with availableLanguages.
            MainDBAPI.getInstance().runRWTransaction(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < LanguageConstants.mKbdLocalizations.length; i++) {
                        Loc loc = availableLanguages.get(i);
                        MainDBAPI.getInstance().insertToLanguages(LanguageConstants.mKbdLocalizations[i],
                                1,
                                Language.fromString(loc.getLocale().toString()).name,
                                loc.toString(), -1L, -1L, null);
                    }
                }
            });
        }

    }

    /**
     * Example: a saved "de_AT,en_US," with rows for "de" and "en_US" ticks both: "en_US" matches
     * directly, and "de_AT" falls back to its two-letter prefix "de".
     */
    private void initLangAndState() {
        /*load previously saved state of the languages*/
        String selectedLanguagesStr
                = KiboSharedPreferences.getPrefs().getString("selected_languages", "");
        Log.i(LOG_TAG, "selected languages: " + selectedLanguagesStr);
        // The saved value is comma separated; split ignores the trailing comma that savePref
        // writes.
        String[] arr = selectedLanguagesStr.split(",");

        availableLanguages =  getUniqueLocales();

        Set<String> omnidroidAvailableLanguageCodes = new HashSet<>();

        // save the languages in the availableLanguages list to the omnidroidAvailableLanguageCodes
        // the list of available 2 and 5 letter codes from omnidroid
        for (int i=0; i<availableLanguages.size(); i++) {
            // Every listed code starts unticked so savePref can test each row's state.
            String fivecode = Language.fromString(get5Code(availableLanguages.get(i).getLocale())).code;

            omnidroidAvailableLanguageCodes.add(fivecode);

            // initially set the state of all languages as false.
            allLangAndState.put(fivecode, false);
        }


        languageSelections = new HashSet<>();

        for (String languageCode : arr) {
            String fivecode = Language.fromString(languageCode).code;

            if (omnidroidAvailableLanguageCodes.contains(fivecode)){
                languageSelections.add(fivecode);
                allLangAndState.put(fivecode, true);
            } else if (fivecode.length() > 2){
                // A saved code with a country whose exact row is missing falls back to the row for
                // its two-letter language.
                String twocode = fivecode.substring(0,2);

                if (omnidroidAvailableLanguageCodes.contains(twocode)) {
                    languageSelections.add(twocode);
                    allLangAndState.put(twocode, true);
                }
            }
        }

        /*No language has been selected*/
        if (languageSelections.size() == 0) {
            // With no saved code matching a row, English is ticked as the default.
            languageSelections.add("en");
            allLangAndState.put("en", true);
        }
    }

    /**
     * Example: Locale("en","US") gives "en_US"; Locale("th") with no country gives "th".
     */
    private String get5Code(Locale locale) {
        String country = locale.getCountry();
        return locale.getLanguage() + (TextUtils.isEmpty(country) ? "" : "_" + country);
    }

    /**
     * Builds the sorted, deduplicated rows from LanguageConstants.mKbdLocalizations, skipping
     * blacklisted languages and labelling variants of one language by getLocaleName.
     */
    private static ArrayList<Loc> getUniqueLocales() {
        Set<String> locales = new HashSet<String>();
        Set<String> langs = new HashSet<String>();

        for (int i = 0; i < LanguageConstants.mKbdLocalizations.length; ++i) {
            String localeStr = LanguageConstants.mKbdLocalizations[i];

            /* 6-char entries (e.g. "en__US") are normalized to "en_US" */
            if ( localeStr.length() != 2 || !langs.contains( localeStr ) ) {
                if ( localeStr.length() == 6 ) {
                    localeStr = localeStr.substring( 0, 2 ) + "_" + localeStr.substring( 4, 6 );
                }
                // The set removes duplicates, e.g. "en__US" and "en_US" both end up as one
                // "en_US".
                locales.add( localeStr );
            }

        }
        Log.i(LOG_TAG, "localeSet=" + asString(locales));
        Log.i(LOG_TAG, "langSet=" + asString(langs));

        String[] localeArray = locales.toArray(new String[locales.size()]);

        // Sorting puts all variants of a language next to each other, which the labelling below
        // relies on.
        Arrays.sort(localeArray);

        ArrayList<Loc> localList = new ArrayList<Loc>();
        Loc [] tempLocal = new Loc[localeArray.length];
        int count = 0;
        for (int i=0; i<localeArray.length; i++) {
            String iLocale = localeArray[i];
            int len = iLocale.length();
            // Only two-letter codes and language_country forms are parsed; strings of other
            // lengths are skipped.
            if (len != 2 && len != 5 && len != 6)
                continue;
            Locale locale;
            String language = iLocale.substring(0,2);


            if (len == 5){
                String country = iLocale.substring(3,5);
                locale = new Locale(language, country);
            } else if (len == 6){
                locale = new Locale(language, iLocale.substring(4,6));
            } else{
                locale = new Locale(language);
            }

            // The blacklist is checked after the language prefix is taken, so every country
            // variant of a blacklisted language is dropped.
            if (arrayContains(BLACKLIST_LANGUAGES, language)) {
                continue;
            }

            // Example: sorted "en_DV" then "en_US": "en_DV" is first and gets its plain display
            // name; at "en_US" the previous row is relabelled "English (Dvorak)" and the new row
            // gets getLocaleName.
            if (count == 0) {
                tempLocal[count++] = new Loc(LanguageSwitcher.toTitleCase(locale.getDisplayName(locale)),
                        locale);
            } else if (tempLocal[count-1].getLocale().getLanguage().equals(language)) {
                tempLocal[count-1].setLabel(getLocaleName(tempLocal[count-1].getLocale()));
                tempLocal[count++] = new Loc(getLocaleName(locale),
                        locale);

            } else if (iLocale.equals("zz_ZZ")){
                // ignore qwerty!
            } else {
                tempLocal[count++] = new Loc(getLocaleName(locale),
                        locale);
            }
        }
        // tempLocal is sized for every sorted string; only the first count slots are filled.
        for (int i=0; i<count; i++){
            localList.add(tempLocal[i]);
        }

        return localList;
    }

    /**
     * Linear scan with case-insensitive comparison; returns false for an empty array.
     */
    private static boolean arrayContains(String[] array, String value) {
        for(String item : array) {
            if(item.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    /**
     * Redraws the first row whose locale equals a Locale built with the given code as its language
     * only, e.g. "fr" matches Locale("fr"); does nothing if no row matches.
     */
    public void updateItem(String languageCode) {
        for (int i=0; i<availableLanguages.size(); i++) {
            if (new Locale(languageCode).equals(availableLanguages.get(i).getLocale())){
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Holds one row's views; the skin colours and checkbox drawable are applied once when the
     * holder is created, not on each bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView title;
        private TextView summary;
        private ImageView retry;
        private CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            item = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            summary = (TextView) item.findViewById(R.id.summary);
            retry = (ImageView) item.findViewById(R.id.retry);
            checkBox = (CheckBox) item.findViewById(R.id.checkbox);

            SkinsManager sm = SkinsManager.getInstance();
            title.setTextColor(sm.getColor(R.color.settings_txt_color));
            summary.setTextColor(sm.getColor(R.color.settings_txt_color));

            checkBox.setButtonDrawable(SettingsUtils.createCheckBoxDrawable());
        }
    }
}
