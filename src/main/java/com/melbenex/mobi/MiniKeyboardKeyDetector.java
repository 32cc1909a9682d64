package com.melbenex.mobi;

import java.util.Arrays;

/**
 * The key detector of a mini keyboard: the nearest key, so the finger that opened the mini
 * keyboard may slide onto its keys from outside. Beyond the slide allowance no key is found; above
 * the mini keyboard the allowance is doubled.
 */
public class MiniKeyboardKeyDetector extends KeyDetector {

    private final int mSlideAllowanceSquare;
    private final int mSlideAllowanceSquareTop;

    public MiniKeyboardKeyDetector(float slideAllowance) {
        mSlideAllowanceSquare = (int) (slideAllowance * slideAllowance);
        mSlideAllowanceSquareTop = mSlideAllowanceSquare * 2;
    }

    @Override
    public int getKeyIndexAndNearbyCodes(int x, int y, int[] allKeys) {
        final Keyboard.Key[] keys = mKeys;
        if (keys == null) {
            return NOT_A_KEY;
        }
        final int touchX = getTouchX(x);
        final int touchY = getTouchY(y);
        final int allowance = touchY < 0 ? mSlideAllowanceSquareTop : mSlideAllowanceSquare;
        int nearestIndex = NOT_A_KEY;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < keys.length; i++) {
            final int distance = squaredDistance(keys[i], touchX, touchY);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestIndex = i;
            }
        }
        if (nearestDistance > 0 && nearestDistance >= allowance) {
            nearestIndex = NOT_A_KEY;
        }
        if (allKeys != null && allKeys.length > 0) {
            Arrays.fill(allKeys, -1);
            if (nearestIndex != NOT_A_KEY) {
                allKeys[0] = keys[nearestIndex].codes[0];
            }
        }
        return nearestIndex;
    }
}
