/*
 * Holds left, top, width and height plus a Rect computed from them at construction; changing the
 * fields later doesn't update it.
 */
package com.melbenex.mobi;

import android.graphics.Rect;

public class KeyboardBrandRectFrame {

	public int mXLeftPoint;
	public int mYTopPoint;
	public int mWidth;
	public int mHeight;
	public Rect mRect;
	
	public KeyboardBrandRectFrame(int aXLeft, int aYTop, int aWidth, int aHeight) {
		mXLeftPoint = aXLeft;
		mYTopPoint = aYTop;
		mWidth = aWidth;
		mHeight = aHeight;
		mRect = new Rect(mXLeftPoint, mYTopPoint, mXLeftPoint + mWidth, mYTopPoint + mHeight);
	}

}
