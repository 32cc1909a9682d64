package com.melbenex.mobi.swipe;

import java.util.Arrays;

/**
 * A swipe stroke that also keeps the points of its drawn trail, sampled more sparsely than the
 * stroke itself. The trail's points stay until the next stroke goes down, so a trail can still be
 * drawn (fading) after the stroke was reset.
 */
public class GestureStrokeWithPreviewPoints extends GestureStroke {

    public static final class GestureStrokePreviewParams {
        /** The least distance in pixels between two points of the trail. */
        public final int mMinSamplingDistance;

        public static final GestureStrokePreviewParams DEFAULT = new GestureStrokePreviewParams(8);

        public GestureStrokePreviewParams(int minSamplingDistance) {
            mMinSamplingDistance = minSamplingDistance;
        }
    }

    private static final int INITIAL_CAPACITY = 128;

    private final GestureStrokePreviewParams mPreviewParams;
    private int[] mPreviewXs = new int[INITIAL_CAPACITY];
    private int[] mPreviewYs = new int[INITIAL_CAPACITY];
    private int[] mPreviewTimes = new int[INITIAL_CAPACITY];
    private int mPreviewSize;
    /** Counts the strokes, so that a trail knows when a new one began. */
    private int mStrokeId;

    public GestureStrokeWithPreviewPoints(int pointerId, GestureStrokeParams params,
            GestureStrokePreviewParams previewParams) {
        super(pointerId, params);
        mPreviewParams = previewParams;
    }

    @Override
    public void onDownEvent(int x, int y, long downTime, long gestureFirstDownTime, long lastTypingTime) {
        mStrokeId++;
        mPreviewSize = 0;
        super.onDownEvent(x, y, downTime, gestureFirstDownTime, lastTypingTime);
    }

    @Override
    protected void onPointAdded(int x, int y, int time) {
        if (mPreviewSize > 0) {
            final int dx = x - mPreviewXs[mPreviewSize - 1];
            final int dy = y - mPreviewYs[mPreviewSize - 1];
            final int min = mPreviewParams.mMinSamplingDistance;
            if (dx * dx + dy * dy < min * min) {
                return;
            }
        }
        if (mPreviewSize == mPreviewXs.length) {
            mPreviewXs = Arrays.copyOf(mPreviewXs, mPreviewSize * 2);
            mPreviewYs = Arrays.copyOf(mPreviewYs, mPreviewSize * 2);
            mPreviewTimes = Arrays.copyOf(mPreviewTimes, mPreviewSize * 2);
        }
        mPreviewXs[mPreviewSize] = x;
        mPreviewYs[mPreviewSize] = y;
        mPreviewTimes[mPreviewSize] = time;
        mPreviewSize++;
    }

    int getStrokeId() {
        return mStrokeId;
    }

    int getPreviewSize() {
        return mPreviewSize;
    }

    int getPreviewX(int index) {
        return mPreviewXs[index];
    }

    int getPreviewY(int index) {
        return mPreviewYs[index];
    }

    int getPreviewTime(int index) {
        return mPreviewTimes[index];
    }
}
