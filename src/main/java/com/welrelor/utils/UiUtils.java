package com.welrelor.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.ColorRes;

import com.welrelor.skins.SkinsManager;

import java.util.Arrays;

/**
 * Builders of backgrounds whose colours are colour resources resolved through the active skin
 * (SkinsManager) when build() runs. Layouts also bind an instance as their "ui" variable.
 */
public class UiUtils {

    private static final GradientValues GRADIENT_VALUES = new GradientValues();

    public static StateListBuilder stateList() {
        return new StateListBuilder();
    }

    public static GradientBuilder gradient() {
        return new GradientBuilder();
    }

    public static GradientValues gradientValues() {
        return GRADIENT_VALUES;
    }

    /**
     * A colour per state; a state with no colour set is left out.
     */
    public static class StateListBuilder {
        @ColorRes
        private int pressed;
        @ColorRes
        private int normal;

        public StateListBuilder pressed(@ColorRes int colorRes) {
            this.pressed = colorRes;
            return this;
        }

        public StateListBuilder normal(@ColorRes int colorRes) {
            this.normal = colorRes;
            return this;
        }

        public StateListDrawable build() {
            SkinsManager sm = SkinsManager.getInstance();
            StateListDrawable result = new StateListDrawable();
            if (pressed != 0) {
                result.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(sm.getColor(pressed)));
            }
            if (normal != 0) {
                result.addState(StateSet.WILD_CARD, new ColorDrawable(sm.getColor(normal)));
            }
            return result;
        }
    }

    /**
     * Linear and top to bottom unless set, with two colours unless colorsCount says otherwise. A
     * colour index left unset is transparent, e.g. colorsCount(6) with only 0 and 5 set fades to
     * transparent in the middle.
     */
    public static class GradientBuilder {
        private int type = GradientDrawable.LINEAR_GRADIENT;
        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        @ColorRes
        private int[] colors = new int[2];

        public GradientBuilder type(int type) {
            this.type = type;
            return this;
        }

        public GradientBuilder orientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public GradientBuilder colorsCount(int count) {
            colors = Arrays.copyOf(colors, count);
            return this;
        }

        public GradientBuilder color(int index, @ColorRes int colorRes) {
            colors[index] = colorRes;
            return this;
        }

        public GradientDrawable build() {
            SkinsManager sm = SkinsManager.getInstance();
            int[] resolved = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                resolved[i] = colors[i] != 0 ? sm.getColor(colors[i]) : 0;
            }
            GradientDrawable result = new GradientDrawable(orientation, resolved);
            result.setGradientType(type);
            return result;
        }
    }

    /**
     * Constants for binding expressions, which reach them through gradientValues().
     */
    public static class GradientValues {
        public final GradientDrawable.Orientation orientationLR = GradientDrawable.Orientation.LEFT_RIGHT;
    }
}
