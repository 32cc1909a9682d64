package com.melbenex.mobi.swipe;

import java.util.Arrays;

/**
 * The points of one swipe stroke on the keyboard: x, y and the time since the stroke went down.
 * Points closer than the sampling distance to the last recorded one are left out, except for major
 * events (down, up).
 */
public class GestureStroke {

    public static final class GestureStrokeParams {
        /** The least distance in pixels between two recorded points. */
        public final int mSamplingMinimumDistance;

        public static final GestureStrokeParams DEFAULT = new GestureStrokeParams(4);

        public GestureStrokeParams(int samplingMinimumDistance) {
            mSamplingMinimumDistance = samplingMinimumDistance;
        }
    }

    private static final int INITIAL_CAPACITY = 128;

    protected final int mPointerId;
    private final GestureStrokeParams mParams;

    private int[] mXs = new int[INITIAL_CAPACITY];
    private int[] mYs = new int[INITIAL_CAPACITY];
    private int[] mTimes = new int[INITIAL_CAPACITY];
    private int mSize;

    public GestureStroke(int pointerId, GestureStrokeParams params) {
        mPointerId = pointerId;
        mParams = params;
    }

    /**
     * Starts a new stroke at the down point.
     *
     * @param downTime the time of the down event
     * @param gestureFirstDownTime the time the whole gesture went down
     * @param lastTypingTime the time of the last key typed before the gesture
     */
    public void onDownEvent(int x, int y, long downTime, long gestureFirstDownTime, long lastTypingTime) {
        reset();
        addPointOnKeyboard(x, y, 0, true);
    }

    /**
     * @param time the time since the stroke went down
     * @return whether the point was recorded
     */
    public boolean addPointOnKeyboard(int x, int y, int time, boolean isMajorEvent) {
        if (mSize > 0 && !isMajorEvent) {
            final int dx = x - mXs[mSize - 1];
            final int dy = y - mYs[mSize - 1];
            final int min = mParams.mSamplingMinimumDistance;
            if (dx * dx + dy * dy < min * min) {
                return false;
            }
        }
        if (mSize == mXs.length) {
            mXs = Arrays.copyOf(mXs, mSize * 2);
            mYs = Arrays.copyOf(mYs, mSize * 2);
            mTimes = Arrays.copyOf(mTimes, mSize * 2);
        }
        mXs[mSize] = x;
        mYs[mSize] = y;
        mTimes[mSize] = time;
        mSize++;
        onPointAdded(x, y, time);
        return true;
    }

    /** Called for each recorded point. */
    protected void onPointAdded(int x, int y, int time) {
    }

    /** @return the number of recorded points */
    public int getLength() {
        return mSize;
    }

    public void reset() {
        mSize = 0;
    }
}
