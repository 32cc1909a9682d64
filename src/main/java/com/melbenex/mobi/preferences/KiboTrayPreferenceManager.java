package com.melbenex.mobi.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the tray preference files and the Kibo shared preferences: moves values across, loads
 * the xml defaults and tracks which keys the user has changed.
 */
public class KiboTrayPreferenceManager {

    private static final String LOG_TAG = KiboTrayPreferenceManager.class.getSimpleName();
    /**
     * Keys whose values may arrive as strings but are read back with getFloat; every copy into the
     * Kibo prefs converts them first.
     */
    private static String[] ARR_KEYS_SUSPENDED_VALUES = {"pref_key_behavior_long_press_duration",
            "pref_key_behavior_press_vibration_duration"};
    private static ArrayList<String> LIST_KEYS_SUSPENDED_VALUES = new ArrayList<>(Arrays.asList(ARR_KEYS_SUSPENDED_VALUES));
    /**
     * Only leading digits are kept and the whole string must match: "500ms" gives 500, "1.5" gives
     * 1, "-5" and "abc" give 0.
     */
    private static Pattern NUMBER_RE = Pattern.compile("(\\d+).*");

    /**
     * Key groups the caller checks a changed key against; one key may belong to several groups, as
     * pref_keyboard_mode_portrait does.
     */
    public enum PrefCategories {
        NEED_RELOAD("fullscreen_override",
                "force_keyboard_on",
                "pref_hint_mode",
                "pref_render_mode",
                "show_suggestions"),
        RESET_KEYBOARDS("pref_keyboard_mode_portrait",
                "pref_popup_content",
                "pref_top_row_scale",
                "pref_chording_ctrl_key",
                "pref_chording_alt_key",
                "pref_chording_meta_key"),
        RESET_MODE_OVERRIDE(
                "pref_compact_mode_enabled",
                "pref_keyboard_mode_portrait");

        private Set<String> mPrefKeys;

        PrefCategories(String...aPrefKeys) {
            mPrefKeys = new HashSet<String>(Arrays.asList(aPrefKeys));
        }

        public boolean containsKey(String aKey) {
            return mPrefKeys.contains(aKey);
        }
    }

    /**
     * Get the name for the shared preference file. Common to work with KiboTrayCommon preferences.
     *
     * @param aContext - the context, KiboTrayCommon specifically
     * @return the tray shared preference name
     */
    private static String getDefaultSharedPreferencesName(Context aContext) {
        // Same "<package>_preferences" name that PreferenceManager uses for the default shared
        // preferences file.
        return aContext.getPackageName() + "_preferences";
    }

    /**
     * Get the name of the default (from the xml) shared preference file. Common to work with KiboTrayCommon preferences
     * at the default values state.
     *
     * @param aContext - the context, KiboTrayCommon specifically
     * @return the tray default shared preference name which contains the default values as defined in the xml file
     */
    private static String getDefaultPreferencesValuesName(Context aContext) {
        // Unlike the main file name there is no underscore before "default_preferences", so the
        // two files never share a name.
        return aContext.getPackageName() + "default_preferences";
    }

    /**
     * Get the tray shared preferences.
     *
     * @return the tray shared preferences
     */
    public static SharedPreferences getSharedPreferences() {
        Context context = StaticContext.getContext();
        return context.getSharedPreferences(
                getDefaultSharedPreferencesName(context), Context.MODE_MULTI_PROCESS);
    }


    /**
     * Get the tray default shared preferences as defined in the xml file.
     *
     * @return the tray default shared preferences
     */
    public static SharedPreferences getDefaultValuesSharedPreferences() {
        Context context = StaticContext.getContext();
        return context.getSharedPreferences(
                getDefaultPreferencesValuesName(context), Context.MODE_PRIVATE);
    }

    /**
     * Returns the Kibo shared preferences
     *
     * @return The shared preferences
     */
    private static SharedPreferences getKiboSharedPreferences() {
        return KiboSharedPreferences.getPrefs();
    }

    /**
     * Get the state of the terms acceptance from the KiboSharedPreferences of next gen installer.
     *
     * @return boolean, if the user has accepted the terms or not
     */
    public static boolean isTermsOfUseAcceptedFromKiboSharedPreferences() {
        // The state is stored as a timestamp; a missing key reads as 0, so only a positive value
        // counts as accepted.
        if (getKiboSharedPreferences().getLong("kibo_terms_of_use_accepted_state", 0) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Get the state of the terms acceptance from the SharedPreferences of KiboTray.
     *
     * @return boolean, if the user has accepted the terms or not
     */
    public static boolean isTermsOfUseAcceptedFromSharedPreferences() {
        if (getSharedPreferences().getLong("kibo_terms_of_use_accepted_state", 0) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Get keep in touch state in install progress
     *
     * @return boolean, if the user has been in keep in touch page
     */
    public static boolean isKeepInTouchFinishedFromSharedPreferences() {
        if (getSharedPreferences().getLong(
                "kibo_install_settings_keep_in_touch_pressed", 0) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Initializing the new sharedPrefs
     */
    public static void init() {
        boolean isTermsAcceptedFromPrefs = isTermsOfUseAcceptedFromSharedPreferences();
        boolean isAgreeTermFromKiboPrefs = isTermsOfUseAcceptedFromKiboSharedPreferences();
        boolean isKeepInTouchFinished = isKeepInTouchFinishedFromSharedPreferences();
        Resources res = StaticContext.getContext().getResources();

        boolean isKeepInTouchEnabled = res.getBoolean(R.bool.config_brand_support_install_step_keep_in_touch);

        // One-way copy, done only while the tray file says accepted and the Kibo prefs do not, so
        // later runs change nothing.
        if (isTermsAcceptedFromPrefs && !isAgreeTermFromKiboPrefs) {
            //Set that user finished agreement step
            long stateMillis = getSharedPreferences().getLong(
                    "kibo_terms_of_use_accepted_state", 0);
            getKiboSharedPreferences().edit().putLong("kibo_terms_of_use_accepted_state",
                    stateMillis).apply();

            Context context = StaticContext.getContext();
            // With the keyboard not enabled only the acceptance is copied, and no install step is
            // marked as done.
            if (SystemUtils.isKeyboardEnabled(context)) {
                // The keep-in-touch step is recorded only when the brand enables it and the user
                // finished it; otherwise the whole install is marked done.
                if (isKeepInTouchEnabled && isKeepInTouchFinished) {
                    getKiboSharedPreferences().edit().putLong("kibo_install_settings_keep_in_touch_pressed",
                            stateMillis).apply();
                } else {
                    getKiboSharedPreferences().edit().putLong("kibo_install_settings_done",
                            stateMillis).apply();
                }
            }

        }
    }

    /**
     * Clear the tray shared preferences.
     *
     */

    public static void clearSharedPreference() {

        getSharedPreferences().edit().clear().apply();
        getDefaultValuesSharedPreferences().edit().clear().apply();
    }

    /**
     * Load the default values defined in the xml into the Kibo shared preferences.
     */
    public static void loadDefaultPreferenceFromXml() {
        Context context = StaticContext.getContext();

        // With readAgain true the xml is parsed on every call, but only keys not already in the
        // defaults file are filled.
        PreferenceManager.setDefaultValues(
                context, getDefaultPreferencesValuesName(context), Context.MODE_PRIVATE, R.xml.prefs, true);

        // Let's load it also to Kibo generic way as well:
        SharedPreferences.Editor editor = KiboSharedPreferences.getPrefs().edit();

        // Every default overwrites the matching Kibo value, including values the user changed.
        for (Map.Entry<String, ?> entry: KiboTrayPreferenceManager.getDefaultValuesSharedPreferences().getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            value = stringToFloatValueIfNeeded(key, value);

            // Null values and other types are skipped without a write.
            if (value instanceof String)
                editor.putString(key, (String)value);
            else if (value instanceof Integer)
                editor.putInt(key, (Integer)value);
            else if (value instanceof Long)
                editor.putLong(key, (Long)value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean)value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float)value);
            else if (value instanceof Set<?>)
                editor.putStringSet(key, (Set<String>)value);
        }

        editor.apply();
    }

    /**
     * Migrate the tray shared preferences to KiboSharedPreferences.
     */
    public static void migratePreferencesToTray() {
        SharedPreferences.Editor editor = KiboSharedPreferences.getPrefs().edit();

        // Tray values overwrite any Kibo value under the same key.
        for (Map.Entry<String, ?> entry: getSharedPreferences().getAll().entrySet()) {
            String key = entry.getKey();
            Object value = stringToFloatValueIfNeeded (key, entry.getValue());

            if (value instanceof String) {
                editor.putString(key, (String) value);
            }
            else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            }
            else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }
            else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
            else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            }
            else if (value instanceof Set<?>) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }

        editor.apply();
    }

    /**
     * Update the Kibo shared preferences with the values defined in the xml for keys not yet in the prefs changed map.
     */
    public static void updatePreferencesByPrefsXml()
    {
        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        // A missing map reads as "", which JSONObject rejects, so the map stays empty and every
        // default is written.
        String prefsMapStr = prefs.getString("prefs_changed_by_user_map_json_key", "");
        Map<String, Boolean> prefsChangedMap = new HashMap<String, Boolean>();

        try {
            JSONObject json = new JSONObject(prefsMapStr);
            prefsChangedMap = jsonToMap(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Context context = StaticContext.getContext();

        PreferenceManager.setDefaultValues(
                context, getDefaultPreferencesValuesName(context), Context.MODE_PRIVATE, R.xml.prefs, true);

        // Let's load it also to Kibo generic way as well:
        SharedPreferences.Editor editor = KiboSharedPreferences.getPrefs().edit();

        for (Map.Entry<String, ?> entry: KiboTrayPreferenceManager.getDefaultValuesSharedPreferences().getAll().entrySet()) {
            String key = entry.getKey();

            // Tracked keys are never rewritten, whether marked true or false, so a new xml default
            // won't replace an older one.
            if (!prefsChangedMap.containsKey(key))
            {
                Object value = entry.getValue();
                value = stringToFloatValueIfNeeded(key, value);

                if (value instanceof String)
                    editor.putString(key, (String)value);
                else if (value instanceof Integer)
                    editor.putInt(key, (Integer)value);
                else if (value instanceof Long)
                    editor.putLong(key, (Long)value);
                else if (value instanceof Boolean)
                    editor.putBoolean(key, (Boolean) value);
                else if (value instanceof Float)
                    editor.putFloat(key, (Float)value);
                else if (value instanceof Set<?>)
                    editor.putStringSet(key, (Set<String>) value);

                // False records that the value came from the xml, not from the user.
                prefsChangedMap.put(key, false);
            }
        }

        savePrefsMap(prefsChangedMap);
        // The editor already holds the values read above, so clearing both tray files here loses
        // nothing it will apply.
        clearSharedPreference();

        editor.apply();
    }

    /**
     * Save the prefsChangedMap keys and booleans to sharedPrefs
     * @param aPrefsChangedMap - prefs.xml keys and booleans to save
     */
    public static void savePrefsMap(Map<String, Boolean> aPrefsChangedMap)
    {
        JSONObject json = mapToJson(aPrefsChangedMap);

        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        prefs.edit().putString("prefs_changed_by_user_map_json_key", json.toString()).apply();
    }

    /**
     * Update the key in the prefsChanged map
     * @param aKey - pref.xml key needs to update
     */
    public static void updateSettingsPrefsKeyStrings(String aKey)
    {
        //Mark an existing key as changed by the user in the prefs changed map
        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        String prefsMapStr = prefs.getString("prefs_changed_by_user_map_json_key", "");
        JSONObject json;

        try {
            json = new JSONObject(prefsMapStr);
            Map<String, Boolean> prefsChangedMap = jsonToMap(json);

            // Only keys already tracked can become true; unknown keys are ignored, and a key
            // already true causes no save.
            if (prefsChangedMap.containsKey(aKey))
            {
                if (!prefsChangedMap.get(aKey))
                {
                    prefsChangedMap.put(aKey, true);
                    savePrefsMap(prefsChangedMap);
                }
            }
        } catch (JSONException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Convert JSONObject to Map<String, Boolean>
     * @param aJsonObject - JSONObject to convert
     * @return map with string and boolean
     */
    public static Map<String, Boolean> jsonToMap(JSONObject aJsonObject)
    {
        Map<String, Boolean> toReturn = new HashMap<String, Boolean>();
        Iterator<String> keys = aJsonObject.keys();

        while (keys.hasNext())
        {
            String key = keys.next();
            try {
                // A value that is not a boolean is reported and its key left out of the map.
                toReturn.put(key, aJsonObject.getBoolean(key));
            } catch (JSONException e) {
                CrashReporter.report(e);
            }
        }

        return toReturn;
    }

    /**
     * Convert Map to JSONObject
     * @param aMap - map to convert
     * @return JSONObject result of conversion
     */
    public static JSONObject mapToJson(Map aMap)
    {
        return new JSONObject(aMap);
    }

    public static Object stringToFloatValueIfNeeded(String aKey, Object aValue) {
        if (LIST_KEYS_SUSPENDED_VALUES.contains(aKey) && aValue instanceof String) {
            return getFloatFromString((String) aValue);
        }
        return aValue;
    }

    public static float getFloatFromString(String aString) {
        Matcher matcher = NUMBER_RE.matcher(aString);
        // For example "250" gives 250f; a string with no leading digits gives 0f instead of
        // throwing.
        return matcher.matches() ? Float.parseFloat(matcher.group(1)) : 0f;
    }

    private static int getDuration(final String aKey, float aDefaultDuration) {
        // The stored float is truncated: 99.9 gives 99. The default applies only when the key is
        // missing.
        return (int)KiboSharedPreferences.getPrefs().getFloat(aKey, aDefaultDuration);
    }

    public static int getVibrationDuration() {
        return getDuration("pref_key_behavior_press_vibration_duration", KiboTrayConstants.DEFAULT_VIBRATION_DURATION);
    }

    public static int getLongpressDuration() {
        return getDuration("pref_key_behavior_long_press_duration", KiboTrayConstants.DEFAULT_LONGPRESS_DURATION);
    }
}
