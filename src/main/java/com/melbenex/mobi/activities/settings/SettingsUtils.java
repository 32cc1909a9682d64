/*
 * Builds the two-state drawables for radio buttons and checkboxes on the settings screens. Both
 * images and their tint colors come from the current skin through SkinsManager, and each call
 * returns a new StateListDrawable.
 */
package com.melbenex.mobi.activities.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class SettingsUtils {

    public static Drawable createRadioDrawable() {
        SkinsManager sm = SkinsManager.getInstance();
        StateListDrawable states = new StateListDrawable();

        Drawable no = sm.getDrawable(R.drawable.radio_empti);
        // SRC_ATOP paints the skin color only over the image's opaque pixels, so the icon keeps
        // its shape.
        no.setColorFilter(sm.getColor(R.color.settings_radio_normal_color), PorterDuff.Mode.SRC_ATOP);

        Drawable yes = sm.getDrawable(R.drawable.radio_filled);
        yes.setColorFilter(sm.getColor(R.color.settings_radio_checked_color), PorterDuff.Mode.SRC_ATOP);

        // StateListDrawable uses the first entry whose state set matches, and the empty set
        // matches every state, so the checked entry must be added first.
        states.addState(new int[] { android.R.attr.state_checked }, yes);
        states.addState(new int[] { }, no);

        return states;
    }

    public static Drawable createCheckBoxDrawable() {
        SkinsManager sm = SkinsManager.getInstance();
        StateListDrawable states = new StateListDrawable();

        Drawable no = sm.getDrawable(R.drawable.check_empti);
        no.setColorFilter(sm.getColor(R.color.settings_checkbox_normal_color), PorterDuff.Mode.SRC_ATOP);

        Drawable yes = sm.getDrawable(R.drawable.check_filled);
        yes.setColorFilter(sm.getColor(R.color.settings_checkbox_checked_color), PorterDuff.Mode.SRC_ATOP);

        states.addState(new int[] { android.R.attr.state_checked }, yes);
        states.addState(new int[] { }, no);

        return states;
    }

}
