/*
 * Clips this FrameLayout's drawing to a rounded rectangle anchored at the view's top-left corner.
 * Its size and corner radii come only from constructor arguments. The clip is set in onDraw before
 * the superclass draws, so it ignores the view's measured size, and anything beyond mFrameWidth by
 * mFrameHeight is cut off.
 */
package com.melbenex.mobi.views.matchcountdownviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClipFrameLayout extends FrameLayout {
    /**
     * Clip size in pixels, final and independent of layout.
     */
    private final int mFrameWidth;
    private final int mFrameHeight;
    private final float mXRadius;
    private final float mYRadius;

    public ClipFrameLayout(Context context, int aFrameWidth, int aFrameHeight, float aXRadius, float aYRadius) {
        super(context);

        mFrameWidth  = aFrameWidth;
        mFrameHeight = aFrameHeight;
        mXRadius     = aXRadius;
        mYRadius     = aYRadius;
        // ViewGroups skip onDraw by default, so without this the clip would never be set; every
        // constructor repeats this call.
        setWillNotDraw(false);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int aFrameWidth, int aFrameHeight, float aXRadius, float aYRadius) {
        super(context, attrs);

        mFrameWidth  = aFrameWidth;
        mFrameHeight = aFrameHeight;
        mXRadius     = aXRadius;
        mYRadius     = aYRadius;
        setWillNotDraw(false);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int aFrameWidth, int aFrameHeight, float aXRadius, float aYRadius) {
        super(context, attrs, defStyleAttr);

        mFrameWidth  = aFrameWidth;
        mFrameHeight = aFrameHeight;
        mXRadius     = aXRadius;
        mYRadius     = aYRadius;
        setWillNotDraw(false);
    }

    /**
     * A new Path is built on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Build a rounded rectangle path
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, mFrameWidth, mFrameHeight), mXRadius, mYRadius, Path.Direction.CCW);

        // Clip the parent view's canvas to that path. Anything drawn outside the
        // path will be clipped.
        canvas.clipPath(path);

        // Let the parent view do its rendering work to the clipped canvas
        super.onDraw(canvas);
    }
}
