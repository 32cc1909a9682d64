/*
 * A LinearLayout whose background color comes from the current skin. Every constructor calls
 * applyTheme after the superclass constructor, so the skin color replaces any background set
 * through XML attributes.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class YahooSearchKeyboardLayout extends LinearLayout {
    public YahooSearchKeyboardLayout(Context context) {
        super(context);
        applyTheme();
    }

    public YahooSearchKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public YahooSearchKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    public YahooSearchKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTheme();
    }

    /**
     * Reads the color from SkinsManager on every call, so calling this again later applies
     * whatever color the skin holds at that moment.
     */
    public void applyTheme(){
        setBackgroundColor(SkinsManager.getInstance().getColor(R.color.yahoo_search_keyboard_background_color));
    }
}
