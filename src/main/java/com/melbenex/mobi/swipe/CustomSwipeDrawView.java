/*
 * A view laid over the keyboard view that draws the finger trail into an offscreen bitmap and
 * forwards touches to LatinKeyboardView. In onTouchEvent, DOWN starts a path and records the
 * origin. MOVE records raw points and, until the gesture becomes sliding input, checks distance
 * from the origin and posts the sliding state on the bus. Once sliding, the keyboard stops getting
 * moves and its previews are dismissed. The trail is drawn only while isDraw holds; otherwise the
 * bitmap is wiped and the event forwarded. UP commits and then clears the trail and raw points,
 * and onDraw only copies the bitmap to screen. The two-argument constructor must run after the
 * keyboard view has a nonzero size, because Bitmap.createBitmap rejects zero dimensions.
 */
package com.melbenex.mobi.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.bus.BusEventSlidingInput;
import com.melbenex.mobi.bus.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class CustomSwipeDrawView extends View {

    /**
     * Per-axis movement needed before the path grows: from (100,100), a move to (105,108) is
     * ignored but one to (112,100) extends it.
     */
    private static final float TOUCH_TOLERANCE = 10;
    /**
     * Straight-line distance from the down point that must be exceeded to start sliding input:
     * down at (0,0), a move to (18,24) is exactly 30 and does not count, while (21,24), about
     * 31.9, does.
     */
    private static final float SWIPE_THRESHOLD = 30;

    /**
     * Offscreen layer where strokes accumulate through mCanvas; onDraw copies it to the screen.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint; // The paint (e.g. style, color) used for drawing
    private Handler mHandler;

    /**
     * Set once the current gesture passes SWIPE_THRESHOLD; cleared on DOWN, on the drawing branch
     * of UP, and on CANCEL.
     */
    private boolean mIsSlidingInput = false;

    private float mDownY;
    LatinKeyboardView mLatinKeyboardView;
    private float mDownX;
    private boolean mIsStartFromSpaceKey;
    int mWidth;
    int mHeight;
    private int mActivePointerId;
    /**
     * Raw points of the current gesture, appended on DOWN, MOVE and UP and cleared on UP and
     * CANCEL.
     */
    List<PointSlidingInput> mPointSlidingInputList;
    /**
     * Last point added to the path; (0,0) means no point yet, see isDefaultPoint.
     */
    float mX, mY;
    /**
     * Leaves the bitmap, path, paints and point list unset, so touch handling and onDraw need the
     * two-argument constructor.
     */
    public CustomSwipeDrawView(Context c) {
        super(c);
    }

    public CustomSwipeDrawView(Context aContext,
                               LatinKeyboardView aLatinKeyboardView) {
        super(aContext);
        mLatinKeyboardView = aLatinKeyboardView;
        initSize(aLatinKeyboardView);

        // ARGB_8888 keeps an alpha channel, so cleared pixels stay transparent over the keyboard.
        mBitmap = Bitmap.createBitmap(mWidth, mHeight,
                Bitmap.Config.ARGB_8888);

        mCanvas = new Canvas(mBitmap);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mHandler = new Handler();
        initPaintForPath();
        mPointSlidingInputList = new ArrayList<PointSlidingInput>();
    }

    public void initPaintForPath() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 16-pixel stroke with round joins and caps.
        mPaint.setStrokeWidth(16);
    }

    public LatinKeyboardView getLatinKeyboardView() {
        return mLatinKeyboardView;
    }

    private void initSize(LatinKeyboardView aLatinKeyboardView) {

        // Get View size
        mWidth = aLatinKeyboardView.getWidth();
        mHeight = aLatinKeyboardView.getHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(mWidth, mHeight, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        System.currentTimeMillis();

        // Clear old data from canvas if any
        canvas.drawColor(Color.TRANSPARENT);

        // Draws the accumulated trail at the origin; the stroking itself happens in the touch
        // handlers.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

        System.currentTimeMillis();

    }

    /**
     * The trail is drawn only when no mini keyboard is shown and the gesture did not start on the
     * space key; the space-key flag is refreshed on each call.
     */
    boolean isDraw() {
        mIsStartFromSpaceKey = mLatinKeyboardView.getStartFromSpaceKey();
        return !mLatinKeyboardView.isMiniKeyboardVisible()
                && !mIsStartFromSpaceKey;
    }

    public void resetData() {

        // CLEAR mode sets every pixel to transparent whatever the color, so the blue has no
        // visible effect.
        mCanvas.drawColor(Color.BLUE, PorterDuff.Mode.CLEAR);
        invalidate();
        // A fresh path keeps the next stroke from continuing the old one.
        mPath = new Path();
    }
    private boolean isDefaultPoint() {
        // A touch at exactly (0,0) is treated the same as having no point.
        return mX == 0 && mY == 0;
    }
    void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }
    void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            if (!isDefaultPoint()) {
                // Uses the previous point as control and the midpoint as the end to smooth the
                // trail: last (100,100), new (120,110) gives a curve ending at (110,105).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        // don't wait until touch up
        mCanvas.drawPath(mPath, mPaint);

    }
    void touch_up() {

        // consider the last node x, y
        if (!isDefaultPoint()) {
            // Since quadTo stops at midpoints, this line closes the stroke to the last recorded
            // point.
            mPath.lineTo(mX, mY);
        }
        mCanvas.drawPath(mPath, mPaint);

        // The committed pixels stay in the bitmap until resetData clears them.
        mPath.reset();
        invalidate();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Coordinates come from the first pointer only; other pointers do not affect the trail.
        mActivePointerId = event.getPointerId(0);
        int pointerIndex = event.findPointerIndex(mActivePointerId);

        // Get the first pointer's current position
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        int pointerCount = event.getPointerCount();

        float tx = event.getX();
        float ty = event.getY();

        final int action = event.getAction();
        // Only DOWN, MOVE, UP and CANCEL are handled. Secondary-pointer actions (which carry a
        // pointer index) are consumed without reaching the keyboard.
        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                touch_start(x, y);
                invalidate();
                mDownX = x;
                mDownY = y;
                mIsSlidingInput = false;

                // DOWN always reaches the keyboard, whether or not a trail is drawn.
                mLatinKeyboardView.onTouchEvent(event);

                addSwipeRawData(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                addSwipeRawData(x, y);

                // The distance is checked only until sliding starts; until then each move posts
                // false, and the first move past the threshold posts true once.
                if (!mIsSlidingInput) {
                    float swipeDistance = (float) Math.hypot(x - mDownX, y - mDownY);
                    if (swipeDistance > SWIPE_THRESHOLD
                            && !mLatinKeyboardView.isMiniKeyboardVisible()) {
                        mIsSlidingInput = true;
                    }
                    BusProvider.getInstance().post(new BusEventSlidingInput(mIsSlidingInput));
                }
                // Outside drawing mode, each move wipes the trail and goes to the keyboard even
                // during sliding input.
                if (!isDraw()) {
                    mX = x;
                    mY = y;
                    resetData();
                    mLatinKeyboardView.onTouchEvent(event);
                    return true;
                }
                touch_move(x, y);
                invalidate();

                // The keyboard gets moves only before sliding begins; after that its key previews
                // are dismissed instead.
                if (!mIsSlidingInput) {
                    mLatinKeyboardView.onTouchEvent(event);
                } else {
                    mLatinKeyboardView.dismissAllPreviews();
                }

                break;
            }
            case MotionEvent.ACTION_UP: {

                addSwipeRawData(x, y);

                // Raw points are dropped at lift on both branches.
                printPointSlidingInputList();
                clearSwipeRawData();

                if (!isDraw()) {
                    mX = x;
                    mY = y;
                    resetData();
                    mLatinKeyboardView.onTouchEvent(event);
                    return true;
                }
                // touch_up commits the final stroke, but resetData wipes the bitmap right after,
                // so the trail vanishes at lift.
                touch_up();
                invalidate();
                resetData();

                // The non-drawing branch returns before this line; the flag is reset on the next
                // DOWN instead.
                mIsSlidingInput = false;

                mLatinKeyboardView.onTouchEvent(event);

                break;
            }
            // A cancelled gesture drops its points and trail and is still forwarded to the
            // keyboard.
            case MotionEvent.ACTION_CANCEL: {
                clearSwipeRawData();
                resetData();
                mIsSlidingInput = false;
                mLatinKeyboardView.onTouchEvent(event);
                break;
            }
        }

        return true;
    }

    /**
     * Fades the view from opaque to invisible over 1000 ms after a 500 ms delay, then clears the
     * bitmap and redraws.
     */
    private void addAnimation(MotionEvent event) {

        // Set the animation's parameters
        Animation fadeOut = new AlphaAnimation(1, 0); // Change alpha from
        // fully visible to
        // invisible
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(500);
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetData();
                invalidate();
            }
        });

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeOut);

        startAnimation(fadeOut);
    }

    /**
     * Touch listener with the same draw and forward rules as onTouchEvent but without sliding
     * detection or raw points; events that do not return early are forwarded at the end.
     */
    public class onDrawTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    touch_start(x, y);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    // not in drawing mode: pass the event on to the keyboard
                    if (!isDraw()) {

                        mX = event.getX();
                        mY = event.getY();
                        resetData();
                        mLatinKeyboardView.onTouchEvent(event);
                        return true;

                    }
                    touch_move(x, y);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // not in drawing mode: pass the event on to the keyboard
                    if (!isDraw()) {

                        mX = event.getX();
                        mY = event.getY();
                        resetData();
                        mLatinKeyboardView.onTouchEvent(event);
                        return true;

                    }
                    touch_up();
                    invalidate();

                    resetData();

                    break;
                }
            }

            mLatinKeyboardView.onTouchEvent(event);

            return true;

        }
    }

    /**
     * One raw touch coordinate of the current gesture.
     */
    public class PointSlidingInput {

        float x, y;

        public PointSlidingInput(float aX, float aY) {
            x = aX;
            y = aY;
        }
    }

    /**
     * *********************** Raw data ******************************
     */
    private void addSwipeRawData(float x, float y) {
        mPointSlidingInputList.add(new PointSlidingInput(x, y));
    }

    public void clearSwipeRawData() {
        mPointSlidingInputList.clear();
    }

    public void printPointSlidingInputList() {
        for (PointSlidingInput aPointSlidingInput : mPointSlidingInputList) {
        }
    }
}
