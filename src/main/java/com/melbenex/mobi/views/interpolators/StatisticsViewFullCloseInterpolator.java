/*
 * Cubic curve, flat at 0 and steepest near 0.7, that reaches about 1 at x = 1.
 */
package com.melbenex.mobi.views.interpolators;

import android.animation.TimeInterpolator;

public class StatisticsViewFullCloseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return -2.727f * ((x - 0.7f) * (x - 0.7f) * (x - 0.7f) / 3.0f - 0.49f * x + 0.11433f);
    }
}
