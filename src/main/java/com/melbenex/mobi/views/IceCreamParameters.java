/*
 * Scales ice-cream shape sizes to the current display. The sizes are stored as float resources,
 * authored against a reference width of 1080 px in portrait or 1920 px in landscape. Every getter
 * rereads resources and orientation through the static context, so results follow rotation.
 */
package com.melbenex.mobi.views;

import android.util.TypedValue;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;

public class IceCreamParameters {

    public static int getDisplayWidth() {
        return StaticContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private static float getFloatResource(int aResourceId) {
        TypedValue value = new TypedValue();
        // true resolves resource references before the value is read as a float.
        StaticContext.getContext().getResources().getValue(aResourceId, value, true);

        return value.getFloat();
    }


    private static int getBaseDisplayWidth() {
        if (SystemUtils.isLandscape()) {
            return 1920;
        } else {
            return 1080;
        }
    }

    public static float getMainRadius() {
        // Example: diameter 200 with base 1080 on a 720 px display gives 200/1080/2*720, about
        // 66.7 px.
        return (getFloatResource(R.dimen.ice_cream_diameter) / getBaseDisplayWidth()) / 2 * getDisplayWidth();
    }

    public static float getStipeWidth() {
        return getFloatResource(R.dimen.ice_cream_stipe_width) / getBaseDisplayWidth() * getDisplayWidth();
    }

    public static float getStipeHeight() {
        return getFloatResource(R.dimen.ice_cream_stipe_height) / getBaseDisplayWidth() * getDisplayWidth();
    }

    public static float getBottomMargin() {
        return getFloatResource(R.dimen.ice_cream_bottom_margin) / getBaseDisplayWidth() * getDisplayWidth();
    }

    public static float getFullWidth() {
        return 2 * getMainRadius();
    }

    public static float getFullHeight() {
        // Example with radius 66.7, stipe height 40 and stipe width 20: 66.7 + 40 + 10 = 116.7.
        return getMainRadius() + getStipeHeight() + getStipeWidth() / 2;
    }

    public static float getTextSize() {
        return getFloatResource(R.dimen.ice_cream_text_size) / getBaseDisplayWidth() * getDisplayWidth();
    }

    public static float getKeyPadding() {
        return getFloatResource(R.dimen.ice_cream_key_padding) / getBaseDisplayWidth() * getDisplayWidth();
    }

}
