/*
 * A square view that draws a circular progress arc. onMeasure shrinks the view to the smaller of
 * its measured width and height. It fits the arc's oval inside, inset by half the stroke width
 * plus PADDING. onDraw converts progress into a sweep angle out of maximum_progress and draws the
 * arc from startPosInDegrees. setProgress caps the shown progress at the maximum, redraws, and
 * passes the value to an optional listener, which is also told when the maximum is reached. The
 * stroke paint is built in init, then updated or rebuilt by the setters.
 */
package com.melbenex.mobi.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress extends View {
    private float left, top, right, bottom, angle;
    private int height, width;
    private RectF rectF;
    private OnCustomProgressViewListener listenr;
    /**
     * Extra inset in pixels on each side of the arc's oval, on top of the half-stroke inset.
     */
    private int PADDING = 3;

    protected int startPosInDegrees;
    protected float progress = 0f;
    protected float maximum_progress = 100f;
    protected float strokeWidth = 18f;
    protected Paint foregroundPaint;
    protected int min;
    protected int color = Color.parseColor("#EC234D");
    protected boolean isRoundEdge;

    public CustomProgress(Context context) {
        super(context);
        init();
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        rectF = new RectF();

        initForegroundColor();
    }

    private void setProgressInView(float aProgress) {
        // Only the upper bound is capped, so 150 is shown as 100, while values below zero pass
        // through as given.
        progress = (aProgress <= maximum_progress) ? aProgress : maximum_progress;
        invalidate();
        // The listener receives the uncapped value, not the capped one.
        trackProgressInView(aProgress);
    }

    protected float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Need to use the progress and compute the angle
        angle = getProgress() * 360f / maximum_progress;

        // Draw the arc
        canvas.drawArc(rectF, startPosInDegrees, angle, false, foregroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Square view: the arc bounds are inset by half the stroke width plus padding
        min = setDimensions(widthMeasureSpec, heightMeasureSpec);
        // Example: a 200 px square with an 18 px stroke and 3 px padding gives an oval from 12 to
        // 188 on both axes.
        left = 0 + strokeWidth / 2;
        top = 0 + strokeWidth / 2;
        right = min - strokeWidth / 2;
        bottom = min - strokeWidth / 2;
        rectF.set(left + PADDING,
                top + PADDING,
                right - PADDING,
                bottom - PADDING);
    }

    private int setDimensions(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for exact and at-most specs, and the suggested
        // minimum otherwise.
        height = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        width = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int smallest = Math.min(width, height);
        setMeasuredDimension(smallest, smallest);
        return smallest;
    }

    private void initForegroundColor() {
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        // The round cap is applied only if the flag is already set when the paint is built.
        if (isRoundEdge) {
            foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    private void trackProgressInView(float aProgress) {
        if (listenr != null) {
            listenr.onProgressUpdate(aProgress);
            // onFinish fires on every update at or above the maximum, not just the first.
            if (aProgress >= maximum_progress) {
                listenr.onFinish();
            }
        }
    }

    public void setStartPositionInDegrees(int startPositionInDegrees) {
        this.startPosInDegrees = startPositionInDegrees;
    }

    public void setOnProgressViewListener(OnCustomProgressViewListener onProgressViewListener) {
        listenr = onProgressViewListener;
    }

    public void setWidthProgressBarLine(float aWidth) {
        // requestLayout is needed because onMeasure recomputes the oval inset from strokeWidth.
        strokeWidth = aWidth;
        foregroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
        requestLayout();
    }

    public void setRoundEdgeProgress(boolean aIsRoundEdge) {
        isRoundEdge = aIsRoundEdge;
        // initForegroundColor rebuilds the paint from the current colour and stroke-width fields,
        // so those settings carry over.
        initForegroundColor();
        invalidate();
    }

    public void setProgressColor(int aColorResource) {
        color = aColorResource;
        foregroundPaint.setColor(color);
        invalidate();
        requestLayout();
       }

    public void setWidth(int aWidth) {
        // Writes straight into the existing layout params, so the view must already have them.
        getLayoutParams().width = aWidth;
        requestLayout();
    }

    public void resetProgressBar(){
        // Goes through the normal progress path, so a listener also receives 0.
        setProgress(0);
    }

    public void setProgress(float aProgress) { 
        setProgressInView(aProgress);
    }
}
