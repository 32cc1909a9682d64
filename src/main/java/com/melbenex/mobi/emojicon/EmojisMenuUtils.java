/*
 * Builds state-list drawables in which the pressed and selected states show one image and every
 * other state shows a second one. One method loads icon resources and tints them with the skin's
 * selected and normal colours; the other uses drawables it is given as they are.
 */
package com.melbenex.mobi.emojicon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class EmojisMenuUtils {


    public static StateListDrawable generateTabIconDrawableSelector(final int iconNormal, int iconPressed, Context context) {
        StateListDrawable iconDrawable = new StateListDrawable();

        // A StateListDrawable uses the first entry whose states match, so the empty default set
        // must come last; added first, it would match every state. A resource that resolves to
        // null simply leaves its states out.
        Drawable drawableIconPressed = context.getDrawable(iconPressed);
        if (drawableIconPressed != null) {
            drawableIconPressed.setColorFilter(SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_selected_color), PorterDuff.Mode.SRC_ATOP);

            iconDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableIconPressed);
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, drawableIconPressed);
        }
        Drawable drawableNormal = context.getDrawable(iconNormal);
        if (drawableNormal != null) {
            drawableNormal.setColorFilter(SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_normal_color), PorterDuff.Mode.SRC_ATOP);
            iconDrawable.addState(new int[]{}, drawableNormal);

        }
        return iconDrawable;
    }


    /**
     * The drawables are used untinted and in the same order as above, with the default added last
     * so the pressed and selected entries can still match.
     */
    public static StateListDrawable generateDrawableSelectorFromSVG(Drawable iconNormal, Drawable iconPressed) {
        StateListDrawable iconDrawable = new StateListDrawable();


        iconDrawable.addState(new int[]{android.R.attr.state_pressed}, iconPressed);
        iconDrawable.addState(new int[]{android.R.attr.state_selected}, iconPressed);

        iconDrawable.addState(new int[]{}, iconNormal);

        return iconDrawable;
    }
}
