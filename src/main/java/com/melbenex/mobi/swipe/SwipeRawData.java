/*
 * Holds one raw touch sample as float x and y.
 */
package com.melbenex.mobi.swipe;

public class SwipeRawData {
    
    public float mX;
    public float mY;

    public SwipeRawData(float x, float y) {
        mX = x;
        mY = y;
    }
}
