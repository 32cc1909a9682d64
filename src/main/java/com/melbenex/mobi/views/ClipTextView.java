/*
 * A TextView drawn only inside a circle centred at (xTop, yTop) with diameter w. The centre
 * setters trigger a redraw, so moving the centre moves the visible circle.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClipTextView extends TextView {

    private float xTop;
    private float yTop;
    private float w;
    private float h;
    private Paint paint = new Paint();

    public ClipTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls setWillNotDraw(false) and sets the size.
     */
    public ClipTextView(Context context, float w, float h) {
        super(context);
        this.w = w;
        this.h = h;
        setWillNotDraw(false);
    }

    public ClipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClipTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * invalidate() makes the new centre take effect on the next frame. setH and setW do not
     * redraw, so their change shows only after another redraw.
     */
    public void setXTop(float xTop) {
        this.xTop = xTop;
        invalidate();
    }

    public void setYTop(float yTop) {
        this.yTop = yTop;
        invalidate();
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getYTop(float yTop) {
        return this.yTop;
    }

    public float getXTop(float xTop) {
        return this.xTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF(canvas.getClipBounds());
        // The radius is half of w. For example, w=100 with centre (50,50) shows text only within
        // 50px of that point. The clip is applied before the text is drawn, so everything outside
        // the circle stays blank.
        path.addCircle(xTop, yTop, w/2, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(0xFF, 0, 200, 200));
        super.onDraw(canvas);
    }

}
