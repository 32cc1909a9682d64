package com.melbenex.mobi;

import java.util.Arrays;

/**
 * The key detector of the main keyboard: the key whose rectangle holds the touch, else (with
 * proximity correction) the nearest key within the proximity threshold. The nearby codes are the
 * codes of the keys within the threshold, nearest first.
 */
public class ProximityKeyDetector extends KeyDetector {

    @Override
    public int getKeyIndexAndNearbyCodes(int x, int y, int[] allKeys) {
        final Keyboard.Key[] keys = mKeys;
        if (keys == null) {
            return NOT_A_KEY;
        }
        final int touchX = getTouchX(x);
        final int touchY = getTouchY(y);
        final int[] distances = new int[keys.length];
        int primaryIndex = NOT_A_KEY;
        int nearestIndex = NOT_A_KEY;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < keys.length; i++) {
            final int distance = squaredDistance(keys[i], touchX, touchY);
            distances[i] = distance;
            if (distance == 0 && primaryIndex == NOT_A_KEY) {
                primaryIndex = i;
            }
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestIndex = i;
            }
        }
        if (primaryIndex == NOT_A_KEY && mProximityCorrectOn && nearestDistance < mProximityThresholdSquare) {
            primaryIndex = nearestIndex;
        }
        if (allKeys != null) {
            fillNearbyCodes(keys, distances, primaryIndex, allKeys);
        }
        return primaryIndex;
    }

    private void fillNearbyCodes(Keyboard.Key[] keys, int[] distances, int primaryIndex, int[] allKeys) {
        Arrays.fill(allKeys, -1);
        if (primaryIndex == NOT_A_KEY) {
            return;
        }
        allKeys[0] = keys[primaryIndex].codes[0];
        if (!mProximityCorrectOn) {
            return;
        }
        // Insertion by distance keeps the nearest codes first; the primary key stays first.
        final int[] found = new int[allKeys.length];
        Arrays.fill(found, Integer.MAX_VALUE);
        found[0] = -1;
        for (int i = 0; i < keys.length; i++) {
            if (i == primaryIndex || distances[i] >= mProximityThresholdSquare || keys[i].modifier) {
                continue;
            }
            for (int j = 1; j < allKeys.length; j++) {
                if (distances[i] < found[j]) {
                    System.arraycopy(found, j, found, j + 1, found.length - j - 1);
                    System.arraycopy(allKeys, j, allKeys, j + 1, allKeys.length - j - 1);
                    found[j] = distances[i];
                    allKeys[j] = keys[i].codes[0];
                    break;
                }
            }
        }
    }
}
