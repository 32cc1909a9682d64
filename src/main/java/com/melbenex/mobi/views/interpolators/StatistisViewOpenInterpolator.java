package com.melbenex.mobi.views.interpolators;

import android.animation.TimeInterpolator;

/**
 * Same curve as MatchCloseInterpolator: an arctangent S-curve from 0 at progress 0 to about 1 at
 * progress 1.
 */
public class StatistisViewOpenInterpolator implements TimeInterpolator {
    /**
     * Equals atan(4), which cancels atan(-4) at progress 0 so the curve starts at 0.
     */
    float atanOffset = 1.3258177f;

    @Override
    public float getInterpolation(float progress) {
        // Scaled so that the curve ends at 1 for progress == 1
        return (float) ((Math.atan((progress - .5f) * 8) + progress * .058346f + atanOffset) * 0.3690064251422882);
    }


}
