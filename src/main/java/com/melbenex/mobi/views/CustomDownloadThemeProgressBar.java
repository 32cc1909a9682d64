/*
 * A progress bar drawn inside a rounded outline and squeezed vertically by a padding. A square
 * decoration image rides along at the progress point and turns 40 degrees on every draw.
 * onSizeChanged builds the decoration bitmap, the outline path and the vertical scale. onDraw uses
 * all three, so it needs a positive size to have been reported first. Progress 0 resets the
 * rotation.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.welrelor.core.R;

public class CustomDownloadThemeProgressBar extends ProgressBar {

    /**
     * The decoration's left edge is placed at the progress point minus 30% of its width, so most
     * of the image sits ahead of the fill.
     */
    private static final float RATIO_BITMAP_INSIDE = 0.3f;
    /**
     * The starting angle after a reset; DEGREE_DELTA below is added on every onDraw.
     */
    private static final int DEGREE_START = 20;
    private static final int DEGREE_DELTA = 40;

    private Context mContext;

    private Paint mPaint;

    private Bitmap mBitmap;
    private Bitmap mRectBitmap;
    private Canvas mCanvas;

    private Resources mResources;

    private Path mPathOutline;

    private int count = 0;
    private int mHeightCanvas = 0;
    private int mWidthCanvas = 0;

    private float mYTranslate;
    private float mScaleY;

    private int mWidthDecorationBitmap;
    private int mHeightDecorationBitmap;

    private int mWidthRectBitmap;
    private int mHeightRectBitmap;

    private int degreeRotate;

    public CustomDownloadThemeProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomDownloadThemeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDownloadThemeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomDownloadThemeProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
    }

    private void init(Context context) {
        mContext = context;
        mResources = context.getResources();

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * progress_bar_download_image must be a BitmapDrawable. It is scaled to aWidth by aWidth and
     * drawn into a new bitmap; onSizeChanged passes (h, h), which gives a square as tall as the
     * view.
     */
    private void initDecorationBitmap(int aWidth, int aHeight) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.progress_bar_download_image);

        mWidthDecorationBitmap = aWidth;
        mHeightDecorationBitmap = aHeight;

        mBitmap = Bitmap.createBitmap(mWidthDecorationBitmap, mHeightDecorationBitmap, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        Bitmap tempBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            tempBitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        Bitmap bitmapDecoration = Bitmap.createScaledBitmap(tempBitmap,
                mWidthDecorationBitmap, mWidthDecorationBitmap, true);

        if (bitmapDecoration != null) {
            mCanvas.drawBitmap(bitmapDecoration, 0, 0, mPaint);
        }
    }

    /**
     * The outline's height is the height dimension resource and its corner radius is half of
     * aHeight. Scale example: h=40 with a padding of 4 gives ratioPadding 8, mScaleY 0.8 and
     * mYTranslate 40*0.2/2 = 4, so the bar fills y 4 to 36. mHeightCanvas must be set before this
     * runs.
     */
    private void initPathOutline(int aWidth, int aHeight) {
        mPathOutline = new Path();
        int radius = (int) (mResources.getDimension(R.dimen.theme_custom_progress_bar_downloading_height));
        RectF rect = new RectF(0, 0, aWidth, radius);
        mPathOutline.addRoundRect(rect, aHeight / 2, aHeight / 2, Path.Direction.CW);

        // The shared paint is switched to a stroke here. The outline and the decoration bitmap are
        // both drawn with it.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mResources.getDimension(R.dimen.theme_custom_progress_bar_downloading_stroke_width_dimen));
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.theme_custom_progress_bar_downloading_stoke_color));

        float ratioPadding = mResources.getDimension(R.dimen.theme_custom_progress_bar_downloading_padding) * 2;
        mScaleY = 1.0f - ratioPadding / mHeightCanvas;
        mYTranslate = mHeightCanvas * (1.0f - mScaleY) / 2.0f;
    }

    private void initRectBitmap(int aWidth) {
        int paddingSquareUp = 0;
        int paddingSquareBottom = 0;

        int heightSquare = (int)(mResources.getDimension(R.dimen.theme_custom_progress_bar_downloading_height) -
                mResources.getDimension(R.dimen.theme_custom_progress_bar_downloading_padding) * 2);

        mWidthRectBitmap = 0 + aWidth;
        mHeightRectBitmap = paddingSquareUp + heightSquare + paddingSquareBottom;
        mRectBitmap = Bitmap.createBitmap(mWidthRectBitmap, mHeightRectBitmap, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mRectBitmap);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_prg_bar);
        drawable.setBounds(0, 0, aWidth, heightSquare);
        drawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size is ignored, and every real size change builds new bitmaps and a new path.
        if (w > 0 && h > 0) {
            mHeightCanvas = h;
            mWidthCanvas = w;

            initDecorationBitmap(h, h);

            initPathOutline(w, h);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The inset transform is applied only to the standard progress drawing and the outline,
        // and then restored, so the decoration image is not squeezed.
        canvas.save();
        canvas.translate(0, mYTranslate);
        canvas.scale(1.0f, mScaleY);
        super.onDraw(canvas);
        canvas.drawPath(mPathOutline, mPaint);
        canvas.restore();

        float percentProgress = 0.0f;
        int max = this.getMax();
        int progress = this.getProgress();
        if (max > 0) {
            percentProgress = (float)this.getProgress() / (float)max;
        } else {
            percentProgress = 0.0f;
        }

        // Example: with a width of 300, max 100 and progress 50, the progress point is 150. A 40px
        // decoration then starts at 150-12=138. The start is clamped to between 0 and 260 so the
        // image stays inside the view.
        int coordinateXProgress = (int)(mWidthCanvas * percentProgress);

        // When progress returns to 0, the rotation goes back to 20 degrees, so each new run starts
        // at the same angle.
        if (progress == 0) {
            count = 0;
            degreeRotate = DEGREE_START;
        }

        int heightDecor = mBitmap.getHeight();
        int widthDecor = mBitmap.getWidth();

        int coordinateY = (mHeightCanvas - heightDecor) / 2;
        int paddingXStart = (int)(coordinateXProgress - widthDecor * RATIO_BITMAP_INSIDE);
        if (paddingXStart < 0) {
            paddingXStart = 0;
        }

        if (paddingXStart > mWidthCanvas - widthDecor) {
            paddingXStart = mWidthCanvas - widthDecor;
        }

        if (mBitmap != null) {
            // The angle grows with each onDraw call, not with time, so the speed of the spin
            // depends on how often the bar is redrawn.
            degreeRotate += DEGREE_DELTA;
            canvas.save();
            // The pivot is the centre of the decoration, so the image turns in place at its
            // current position.
            canvas.rotate(degreeRotate, paddingXStart + mWidthDecorationBitmap / 2, mHeightCanvas / 2);
            canvas.drawBitmap(mBitmap, paddingXStart, coordinateY, mPaint);
            canvas.restore();
        }

        count++;
    }

}
