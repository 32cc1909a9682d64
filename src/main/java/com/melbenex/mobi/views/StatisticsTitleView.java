/*
 * Shows a frozen snapshot of another view. setDrawView renders the given view once into an
 * offscreen ARGB_8888 bitmap, and onDraw paints that bitmap at the top-left corner on every
 * redraw. Later changes to the source view appear only after setDrawView is called again.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StatisticsTitleView extends FrameLayout {

    private Bitmap mBitmap;
    private View mDrawView;
    private Paint mPaint;

    public StatisticsTitleView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public StatisticsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public StatisticsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
    }

    public StatisticsTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mPaint = new Paint();
    }

    public void setDrawView(View aDrawView){

        mDrawView = aDrawView;

        if(mDrawView != null) {
            // The source view must already be laid out with a non-zero width and height, because
            // Bitmap.createBitmap throws IllegalArgumentException for a zero dimension. Passing
            // null keeps the previous bitmap and its drawing.
            mBitmap = Bitmap.createBitmap(
                    mDrawView.getWidth(),
                    mDrawView.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mBitmap);

            mDrawView.draw(canvas);
            // A FrameLayout skips onDraw by default. Clearing will-not-draw lets onDraw run, and
            // invalidate schedules the first paint of the new bitmap.
            setWillNotDraw(false);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }
}
