/*
 * A frame layout that intercepts and consumes every touch event, so its children never receive
 * touches, and on finger lift lets its parent intercept touches again.
 */
package com.melbenex.mobi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BrandKeyboardFrameLayoutTouch extends FrameLayout {

	public BrandKeyboardFrameLayoutTouch(Context context) {
		super(context);
	}

	public BrandKeyboardFrameLayoutTouch(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public BrandKeyboardFrameLayoutTouch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BrandKeyboardFrameLayoutTouch(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Always returns true to take the whole gesture; ACTION_UP clears the parent's
	 * disallow-intercept request.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
	
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Delegating returns true, which intercepts each event before any child sees it.
        return onTouchEvent(ev);
    }

}
