package com.melbenex.mobi;

import java.util.List;

/**
 * Finds the key under a touch point of a keyboard. Touch points are in the view's coordinates;
 * the correction given with the keyboard moves them into the keyboard's.
 */
public abstract class KeyDetector {

    static final int NOT_A_KEY = -1;

    protected Keyboard mKeyboard;
    protected Keyboard.Key[] mKeys;
    protected int mCorrectionX;
    protected float mCorrectionY;
    protected boolean mProximityCorrectOn;
    protected int mProximityThresholdSquare;

    /**
     * @return the keys of the keyboard, in the order of the indices this detector returns
     */
    public Keyboard.Key[] setKeyboard(Keyboard keyboard, int correctionX, float correctionY) {
        mKeyboard = keyboard;
        mCorrectionX = correctionX;
        mCorrectionY = correctionY;
        final List<Keyboard.Key> keys = keyboard.getKeys();
        mKeys = keys.toArray(new Keyboard.Key[keys.size()]);
        return mKeys;
    }

    protected int getTouchX(int x) {
        return x + mCorrectionX;
    }

    protected int getTouchY(int y) {
        return (int) (y + mCorrectionY);
    }

    /** With proximity correction, a touch near keys also reports their codes, and a touch
     * outside every key picks the nearest one within the threshold. */
    public void setProximityCorrectionEnabled(boolean enabled) {
        mProximityCorrectOn = enabled;
    }

    /** The distance in pixels within which a key counts as near a touch. */
    public void setProximityThreshold(int threshold) {
        mProximityThresholdSquare = threshold * threshold;
    }

    /** The squared distance from a point to a key's rectangle, 0 inside it. */
    protected static int squaredDistance(Keyboard.Key key, int x, int y) {
        final int dx = x < key.x ? key.x - x : (x >= key.x + key.width ? x - (key.x + key.width - 1) : 0);
        final int dy = y < key.y ? key.y - y : (y >= key.y + key.height ? y - (key.y + key.height - 1) : 0);
        return dx * dx + dy * dy;
    }

    /**
     * @param x the touch x in the view
     * @param y the touch y in the view
     * @param allKeys filled with the codes of the keys found, nearest first, the rest -1; may be null
     * @return the index of the key touched, or -1 for none
     */
    public abstract int getKeyIndexAndNearbyCodes(int x, int y, int[] allKeys);
}
