/*
 * A plain View that adds only setRightMargin, a property-style setter that changes the view's
 * right margin and triggers a new layout.
 */
package com.melbenex.mobi.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomViewAnimMargin extends View{

	public CustomViewAnimMargin(Context context) {
		super(context);
	}
	
	public CustomViewAnimMargin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewAnimMargin(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomViewAnimMargin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setRightMargin(int aMargin){
        // Needs margin-type layout params from the parent; any other params type throws here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.rightMargin = aMargin;
        requestLayout();
        // Reapplies the edited params so the parent lays the view out again with the new margin.
        setLayoutParams(layoutParams);
  }

}
