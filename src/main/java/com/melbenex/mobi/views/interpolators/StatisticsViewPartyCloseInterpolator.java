/*
 * Quadratic ease-in that starts slow and speeds up; 0.5 maps to 0.25.
 */
package com.melbenex.mobi.views.interpolators;

import android.animation.TimeInterpolator;

public class StatisticsViewPartyCloseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        return x*x;
    }
}
