package com.melbenex.mobi.swipe;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.welrelor.core.R;

import java.util.Arrays;

/**
 * Draws the trail a swipe leaves on the keyboard. Each point of the trail is drawn at full strength
 * for a while after the finger passed it, then fades out and thins, so the trail follows the finger
 * and disappears after the swipe.
 */
public class GestureTrailsPreview extends AbstractDrawingPreview {

    private static final int FADEOUT_START_DELAY = 200;
    private static final int FADEOUT_DURATION = 500;
    private static final int INITIAL_CAPACITY = 128;
    /** Widths of the trail, in dp, where it is new and where it has nearly faded. */
    private static final float START_WIDTH_DP = 8f;
    private static final float END_WIDTH_DP = 2f;

    private final Paint mPaint = new Paint();
    private float mStartWidth;
    private float mEndWidth;

    private int[] mXs = new int[INITIAL_CAPACITY];
    private int[] mYs = new int[INITIAL_CAPACITY];
    private long[] mTimes = new long[INITIAL_CAPACITY];
    private int mSize;
    private int mStrokeId = -1;
    /** How many of the stroke's trail points were copied. */
    private int mCopied;

    public GestureTrailsPreview() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setDrawingView(SwipeExperimentalView drawingView) {
        super.setDrawingView(drawingView);
        applyTheme();
    }

    /** Takes the trail's colour and size from the drawing view's resources. */
    public void applyTheme() {
        final SwipeExperimentalView view = getDrawingView();
        if (view == null) {
            return;
        }
        mPaint.setColor(view.getResources().getColor(R.color.key_text_color));
        final float density = view.getResources().getDisplayMetrics().density;
        mStartWidth = START_WIDTH_DP * density;
        mEndWidth = END_WIDTH_DP * density;
    }

    /**
     * Takes the stroke's new trail points and redraws.
     *
     * @param downTime the time the stroke went down; the stroke's point times count from it
     */
    public void setPreviewPosition(GestureStrokeWithPreviewPoints stroke, long downTime) {
        if (!isPreviewEnabled()) {
            return;
        }
        if (stroke.getStrokeId() != mStrokeId) {
            mStrokeId = stroke.getStrokeId();
            mSize = 0;
            mCopied = 0;
        }
        final int size = stroke.getPreviewSize();
        for (int i = mCopied; i < size; i++) {
            append(stroke.getPreviewX(i), stroke.getPreviewY(i), downTime + stroke.getPreviewTime(i));
        }
        mCopied = size;
        invalidateDrawingView();
    }

    private void append(int x, int y, long time) {
        if (mSize == mXs.length) {
            mXs = Arrays.copyOf(mXs, mSize * 2);
            mYs = Arrays.copyOf(mYs, mSize * 2);
            mTimes = Arrays.copyOf(mTimes, mSize * 2);
        }
        mXs[mSize] = x;
        mYs[mSize] = y;
        mTimes[mSize] = time;
        mSize++;
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (!isPreviewEnabled() || mSize < 2) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        boolean visible = false;
        for (int i = 1; i < mSize; i++) {
            final long age = now - mTimes[i];
            if (age >= FADEOUT_START_DELAY + FADEOUT_DURATION) {
                continue;
            }
            final float fade = age <= FADEOUT_START_DELAY ? 0f
                    : (float) (age - FADEOUT_START_DELAY) / FADEOUT_DURATION;
            mPaint.setAlpha((int) (Constants.Color.ALPHA_OPAQUE * (1f - fade)));
            mPaint.setStrokeWidth(mStartWidth + (mEndWidth - mStartWidth) * fade);
            canvas.drawLine(mXs[i - 1], mYs[i - 1], mXs[i], mYs[i], mPaint);
            visible = true;
        }
        if (visible && getDrawingView() != null) {
            // Draw again while the trail fades.
            getDrawingView().postInvalidateOnAnimation();
        }
    }

    @Override
    public void onDeallocateMemory() {
        mXs = new int[INITIAL_CAPACITY];
        mYs = new int[INITIAL_CAPACITY];
        mTimes = new long[INITIAL_CAPACITY];
        mSize = 0;
        mCopied = 0;
    }
}
