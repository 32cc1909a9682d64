/*
 * Horizontal linear layout manager that shrinks each child the farther its centre is from the
 * middle of the view, so the centred item stays full size. Scaling is reapplied after every
 * horizontal scroll step.
 */
package com.melbenex.mobi.superbutton.panels;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends LinearLayoutManager {
    private static final float SHRINK_DISTANCE = 0.9f;
    private static final float SHRINK_AMOUNT = 0.15f;

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            scale();
            return scrolled;
        } else {
            // In vertical orientation no horizontal scrolling happens at all.
            return 0;
        }
    }

    public void scale() {
        float mid = getWidth() / 2.0f;
        float d0 = 0.0f;
        float d1 = SHRINK_DISTANCE * mid;
        float s0 = 1.0f;
        float s1 = 1.0f - SHRINK_AMOUNT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            float d = Math.min(d1, Math.abs(mid - childMid));
            // Linear interpolation from 1.0 at the centre down to 0.85 at 90% of half the width
            // and beyond; e.g. width 1000 gives d1 = 450, so a child 225 px off centre gets 1 -
            // 0.15 * 0.5 = 0.925.
            float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
