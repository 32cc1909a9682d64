/*
 * Wraps one flip digit. It inflates the flip layout into itself and hands it to a
 * DigitCountdownView, which does all image and animation work, and setDigit only forwards to that
 * object.
 */
package com.melbenex.mobi.views.matchcountdownviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrelor.core.R;

public class DigitCountdownSpinner extends RelativeLayout {
    private View mDigitCountdownSpinner = null;
    private DigitCountdownView mDigitCountdownView = null;

    public DigitCountdownSpinner(Context context) {
        super(context);
        init(null, 0);
    }

    public DigitCountdownSpinner(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DigitCountdownSpinner(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(final AttributeSet attrs, final int defStyle) {
        inflateLayout(R.layout.view_flip_spinner);
        // Passes this view's id as it stands at construction, plus a null listener, so completion
        // is never reported back.
        mDigitCountdownView = new DigitCountdownView(getContext(), this.getId(), mDigitCountdownSpinner, null);
    }

    private void inflateLayout(int layoutResourceId) {
        LayoutInflater tInflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root, inflate attaches the layout to this view and returns this view
        // itself, so the four flip images are found under it.
        mDigitCountdownSpinner = tInflator.inflate(layoutResourceId, this);
    }

    public void setDigit(int animateTo, boolean withAnimation, boolean aShouldCountToTen) {
        mDigitCountdownView.setDigit(animateTo, withAnimation, aShouldCountToTen);
    }
}
