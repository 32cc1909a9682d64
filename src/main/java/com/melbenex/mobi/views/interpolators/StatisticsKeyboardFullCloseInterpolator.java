/*
 * Time curve that is linear up to 0.5, then a cubic that joins at 0.5 and reaches 1 at x = 1.
 */
package com.melbenex.mobi.views.interpolators;

import android.animation.TimeInterpolator;

public class StatisticsKeyboardFullCloseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        if (x < 0.5) {
            return x;
        } else {
            return 0.6f * (-16 * (x - 0.75f) * (x - 0.75f) * (x - 0.75f)/3.0f + x*2 - 0.25f);
        }
    }
}
