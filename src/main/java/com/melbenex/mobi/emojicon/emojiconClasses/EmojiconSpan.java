/*
 * A span that draws a drawable resource as a square of the given pixel size, loading it on first
 * request and reusing it afterwards.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

class EmojiconSpan extends DynamicDrawableSpan {
	private final Context mContext;
	private Drawable mDrawable;
	private final int mResourceId;
	private final int mSize;
	
	public EmojiconSpan(Context context, int resourceId, int size) {
		mContext = context;
		mResourceId = resourceId;
		mSize = size;
	}
	@Override
	public Drawable getDrawable() {
		// If loading throws, the error is dropped and null is returned, so the next call tries
		// again.
		if (mDrawable == null) {
			try {
				mDrawable = mContext.getResources().getDrawable(mResourceId);
				mDrawable.setBounds(0, 0, mSize,mSize);
			} catch (Exception e) {
	        }
		}
		return mDrawable;
	}
}
