/*
 * Builds the fixed list of keyboard behaviour settings, all backed by the same shared preferences,
 * and seeds their defaults once. Each entry pairs a title resource, a storage key and a default;
 * range items also get a converter for display text. initDefaultValues runs each item's own
 * initDefaultValue, which for the vibration item may also import an earlier stored value. After
 * that, a flag key stops the seeding from running again.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.core.R;

public class PrefItems {
    private final PrefItem<?>[] items;
    private final SharedPreferences prefs;

    /**
     * The prefs field must be assigned before the array, because each item receives it.
     */
    public PrefItems(Context context) {
        prefs = KiboSharedPreferences.getPrefs();
        // Array order is the order returned by getItems.
        items = new PrefItem<?>[]{
                new PrefBooleanItem(context, prefs,
                        R.string.auto_correction_trigger, "check_box_key_behavior_auto_correction",
                        R.bool.default_auto_correction),
                new PrefBooleanItem(context, prefs,
                        R.string.auto_completion_partial_word, "check_box_key_behavior_auto_completion_partial_word",
                        R.bool.default_auto_completion),
                new PrefBooleanItem(context, prefs,
                        R.string.auto_capitalization, "check_box_key_behavior_auto_cap",
                        R.bool.default_auto_cap),
                new PrefBooleanItem(context, prefs,
                        R.string.auto_spacing, "check_box_key_behavior_auto_spacing",
                        R.bool.default_auto_space),
                new PrefBooleanItem(context, prefs,
                        R.string.auto_punctuation, "check_box_key_behavior_auto_punctuation",
                        R.bool.default_auto_punct),
                new PrefBooleanItem(context, prefs,
                        R.string.use_device_vibration_settings_summary, "check_box_use_device_vibration_settings",
                        R.bool.default_use_device_vibration_setting),
                new PrefVibrationItem(context, this.prefs),
                new PrefFloatRangeItem(context, prefs,
                        R.string.sound_on_keypress, "pref_key_behavior_sound_volume",
                        0f, 0f, 1f, 100)
                        .setToStringConverter(new IToStringConverter<Float>() {
                            @Override
                            public String convert(Float value) {
                                // Multiplying by 100 and truncating turns 0.5 into "50%".
                                return (int) (value * 100) + "%";
                            }
                        }),
                new PrefBooleanItem(context, prefs,
                        R.string.key_popup_preview_title, "pref_check_box_key_behavior_popup_preview",
                        R.bool.default_popup_preview),
                new PrefFloatRangeItem(context, prefs,
                        R.string.title_long_press_duration, "pref_key_behavior_long_press_duration",
                        300f, 100f, 1400f, 1)
                        .setToStringConverter(new IToStringConverter<Float>() {
                            @Override
                            public String convert(Float value) {
                                // Shows the whole-number part, so 300.0 becomes "300 ms".
                                return value.intValue() + " ms";
                            }
                        }),
                new PrefBooleanItem(context, prefs,
                        R.string.show_suggestions, "show_suggestions", true),
                new PrefBooleanItem(context, prefs,
                        R.string.emoji_suggestions_summary, "show_emoji_suggestions", true),
                new PrefBooleanItem(context, prefs,
                        R.string.block_offensive_words, "block_offensive_words",
                        R.bool.default_block_offensive_words),
                new PrefBooleanItem(context, prefs,
                        R.string.enable_swipe_input_title, "enableSwipeInputByUser",
                        R.bool.config_default_swipe_input_enable_by_user),
        };
    }

    /**
     * Key that records that seeding has already run.
     */
    private static final String PREF_INITED_DEFAULT_VALUES = "pref_inited_default_values";

    public void initDefaultValues() {
        // Once the flag is stored, later calls do nothing, even if new items have since been added
        // to the array.
        if (!prefs.getBoolean(PREF_INITED_DEFAULT_VALUES, false)) {
            for (PrefItem<?> item : items) {
                item.initDefaultValue();
            }
            // The flag is written only after every item has been seeded.
            prefs.edit().putBoolean(PREF_INITED_DEFAULT_VALUES, true).apply();
        }
    }

    public PrefItem<?>[] getItems() {
        return items;
    }
}
