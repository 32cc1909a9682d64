/*
 * Cubic ease-in-out curve mapping 0 to 0 and 1 to 1, flat at both ends.
 */
package com.melbenex.mobi.views.interpolators;

import android.animation.TimeInterpolator;

public class StatisticsKeyboardPartyCloseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return 1.5f * (-4 * (x - 0.5f) * (x - 0.5f) * (x - 0.5f)/3.0f + x - 0.16666667f);
    }
}
