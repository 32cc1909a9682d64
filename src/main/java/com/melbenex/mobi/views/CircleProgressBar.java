/*
 * Draws a round progress indicator inside the view's padded area: a filled disc, a stroked arc
 * over it and centred text, all scaled from the smaller padded side. Each setter stores a value or
 * a colour in one of the three paints and calls invalidate, so onDraw runs again with the new
 * state. onDraw also resets the stroke width and text size on every pass from the current size, so
 * the drawing follows any resize.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round percentage view: a filled circle, an arc from twelve o'clock over progress percent of the
 * turn, and a text in the middle.
 */
public class CircleProgressBar extends View {

    /**
     * The arc's stroke width as a share of the circle's diameter, so a 200 px circle gets a 20 px
     * arc.
     */
    private static final float STROKE_FRACTION = 0.1f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private long progress;
    private String text = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.GRAY);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param aProgress percent, 0 to 100
     */
    public void setProgress(long aProgress) {
        // Clamped so the sweep never passes one turn: 150 becomes 100 (360 degrees) and -5 becomes
        // 0.
        progress = Math.max(0, Math.min(100, aProgress));
        invalidate();
    }

    public void setText(String aText) {
        text = aText == null ? "" : aText;
        invalidate();
    }

    /**
     * Colors the circle, not the view's rectangle.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square that fits inside the padding; a view smaller than its padding
        // gets 0 or less and draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        float stroke = size * STROKE_FRACTION;

        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        progressPaint.setStrokeWidth(stroke);
        // The arc's centre line sits one stroke inside the edge, so the band stays inside the disc
        // with a margin: with size 200, radius 100 and stroke 20, arcRadius is 80 and the band
        // spans 70 to 90.
        float arcRadius = radius - stroke;
        arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        // -90 degrees is twelve o'clock and the sweep runs clockwise, so 25 percent draws 90
        // degrees.
        canvas.drawArc(arcBounds, -90, progress * 360f / 100f, false, progressPaint);

        // The text is a quarter of the diameter high.
        textPaint.setTextSize(size / 4f);
        // Ascent is negative and descent positive, so half their sum is how far the middle of the
        // glyphs sits from the baseline; with an ascent of -40 and a descent of 10 the baseline
        // goes to cy + 15.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
