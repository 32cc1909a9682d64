/*
 * Shows the hours, minutes and seconds of a duration on six flip-digit spinners separated by two
 * tinted colons. initialize inflates the layout, looks up the spinners from the seconds units
 * upward and colours the colons from the skin. setString then splits milliseconds into digits and
 * passes each digit to its spinner.
 */
package com.melbenex.mobi.views.matchcountdownviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.concurrent.TimeUnit;

public class MatchCountdownView extends LinearLayout {
    private static final int NUM_DIGITS = 6;
    private DigitCountdownSpinner[] mSpinners;

    public MatchCountdownView(Context context) {
        super(context);
        initialize();
    }

    public MatchCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        mSpinners = new DigitCountdownSpinner[NUM_DIGITS];
        LayoutInflater tInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tInflater.inflate(R.layout.layout_match_countdown_view, this, true);
        // Index order runs from the seconds units digit to the hours tens digit, and setString
        // writes in this order.
        mSpinners[0] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_second2);
        mSpinners[1] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_second1);
        mSpinners[2] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_minute2);
        mSpinners[3] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_minute1);
        mSpinners[4] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_hour2);
        mSpinners[5] = (DigitCountdownSpinner)
                findViewById(R.id.widget_flip_spinner_hour1);

        // The colon colour is read from the current skin once, at construction.
        int tColor = SkinsManager.getInstance().getColor(R.color.match_countdown_timer_colon_text_color);
        TextView tColonTextView1 = (TextView) findViewById(R.id.colon1);
        TextView tColonTextView2 = (TextView) findViewById(R.id.colon2);
        tColonTextView1.setTextColor(tColor);
        tColonTextView2.setTextColor(tColor);
    }

    public void setString(long millis, boolean withAnimation) {
        // Each unit is the remainder left after removing the next larger unit: 93,784,000 ms gives
        // 4 seconds, 3 minutes and 2 hours, and the whole day is dropped.
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)));
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(millis)
                - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)));

        // Tens of seconds and minutes pass false, so a flip from 0 wraps to 5, because those
        // digits cannot exceed 5; the other digits wrap to 9.
        mSpinners[0].setDigit(seconds % 10, withAnimation, true);
        mSpinners[1].setDigit(seconds / 10, withAnimation, false);
        mSpinners[2].setDigit(minutes % 10, withAnimation, true);
        mSpinners[3].setDigit(minutes / 10, withAnimation, false);
        mSpinners[4].setDigit(hours % 10, withAnimation, true);
        mSpinners[5].setDigit(hours / 10, withAnimation, true);
    }
}
