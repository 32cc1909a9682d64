/*
 * Stores the vibration setting as a float chosen from four options: device setting, off, soft and
 * hard. When defaults are seeded and the key already exists, importOldValue maps the stored state
 * onto one of these options. It uses a separate boolean key and the float key that this item also
 * writes.
 */
package com.melbenex.mobi.activities.settings.prefitems;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.core.R;

public class PrefVibrationItem extends PrefRadioItem<Float> {
    /**
     * A negative value marks the device option. Import maps any negative stored value to this
     * option.
     */
    public static final float DEVICE = -1;
    public static final float SOFT = 4;
    public static final float HARD = 26;

    PrefVibrationItem(Context context, SharedPreferences prefs) {
        // Defaults to DEVICE. The options are listed in the same order as their name resources.
        super(context, prefs, R.string.vibration_duration,
                "pref_key_behavior_press_vibration_duration", DEVICE,
                new Float[]{DEVICE, 0f, SOFT, HARD},
                new int[]{R.string.vibration_default, R.string.vibration_off, R.string.vibration_soft, R.string.vibration_hard}
        );
    }

    @Override
    protected Float getPrefValue() {
        return prefs.getFloat(prefKey, defaultValue);
    }

    @Override
    protected void savePrefValue() {
        prefs.edit().putFloat(prefKey, value).apply();
    }

    @Override
    protected void importOldValue() {
        // If the boolean key is missing, this defaults to true, which selects DEVICE.
        boolean old_device = KiboSharedPreferences.getPrefs().getBoolean("check_box_use_device_vibration_settings", true);
        if (old_device) {
            setValue(DEVICE);
        } else {
            float old_value = KiboSharedPreferences.getPrefs().getFloat(prefKey, defaultValue);
            // Buckets the stored float: below 0 gives DEVICE, below 2 gives 0, below 16 gives
            // SOFT, and anything else gives HARD. For example, 10 gives SOFT and 30 gives HARD.
            setValue(old_value < 0 ?
                    DEVICE :
                    old_value < 2 ?
                            0 :
                            old_value < 16 ?
                                    SOFT :
                                    HARD);
        }
    }
}
