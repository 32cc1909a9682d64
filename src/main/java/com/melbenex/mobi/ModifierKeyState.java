/*
 * Tracks a modifier key: pressing it and then pressing another key while it is still held marks it
 * as chording, and releasing it resets the state.
 */
package com.melbenex.mobi;

class ModifierKeyState {
    private static final int RELEASING = 0;
    private static final int PRESSING = 1;
    private static final int CHORDING = 2;

    private int mState = RELEASING;

    public void onPress() {
        mState = PRESSING;
    }

    public void onRelease() {
        mState = RELEASING;
    }

    /**
     * Only counts while the modifier is held, so keys pressed after its release never make it
     * chording.
     */
    public void onOtherKeyPressed() {
        if (mState == PRESSING) {
            mState = CHORDING;
        }
    }

    public boolean isChording() {
        return mState == CHORDING;
    }

    @Override
    public String toString() {
        return "ModifierKeyState:" + mState;
    }
}
