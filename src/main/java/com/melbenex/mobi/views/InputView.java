package com.melbenex.mobi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Root of the keyboard's input view (layout input_general). It holds the suggestion strip and the
 * keyboard, and the panel manager adds the super-button panels to it, so panels get
 * FrameLayout.LayoutParams.
 */
public class InputView extends FrameLayout {

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the suggestion strip inside this view, or null when the layout has none
     */
    public SuggestionStripView getSuggestionStripView() {
        return findSuggestionStripView(this);
    }

    private static SuggestionStripView findSuggestionStripView(ViewGroup aGroup) {
        for (int i = 0; i < aGroup.getChildCount(); i++) {
            View child = aGroup.getChildAt(i);
            if (child instanceof SuggestionStripView) {
                return (SuggestionStripView) child;
            }
            if (child instanceof ViewGroup) {
                SuggestionStripView found = findSuggestionStripView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
