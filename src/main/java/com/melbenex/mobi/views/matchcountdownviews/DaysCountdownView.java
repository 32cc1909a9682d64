/*
 * Shows a whole-day count, rounded and capped at 99, on two flip-digit spinners beside tinted
 * letter images. The constructor inflates the layout into this view, gives each letter image a
 * skin drawable and the countdown colour, and looks up the two spinners by id. setString then
 * updates the display, relying on the spinner array that initialize filled.
 */
package com.melbenex.mobi.views.matchcountdownviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.concurrent.TimeUnit;

public class DaysCountdownView extends LinearLayout {
    private final Context mContext;

    /**
     * Two digits, so setString limits the day count to 0–99.
     */
    private static final int NUM_DIGITS = 2;
    private DigitCountdownSpinner[] mSpinners;

    public DaysCountdownView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public DaysCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    private void initialize() {
        mSpinners = new DigitCountdownSpinner[NUM_DIGITS];
        LayoutInflater tInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        tInflater.inflate(R.layout.layout_days_countdown_view, this, true);

        // Each letter comes as separate top and bottom images, and every one gets its drawable
        // from SkinsManager and the shared countdown colour as a filter.
        ImageView imgView = (ImageView) findViewById(R.id.widget_days_image_d_top);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_d_letter_top));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_d_bottom);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_d_letter_bottom));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_a_top);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_a_letter_top));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_a_bottom);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_a_letter_bottom));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_y_top);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_y_letter_top));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_y_bottom);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_y_letter_bottom));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_s_top);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_s_letter_top));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        imgView = (ImageView) findViewById(R.id.widget_days_image_s_bottom);
        imgView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_s_letter_bottom));
        imgView.setColorFilter(SkinsManager.getInstance().getColor(R.color.match_countdown_color));

        // Index 0 holds the units digit and index 1 the tens digit; setString relies on this
        // order.
        mSpinners[0] = (DigitCountdownSpinner)findViewById(R.id.widget_flip_spinner_day2);
        mSpinners[1] = (DigitCountdownSpinner)findViewById(R.id.widget_flip_spinner_day1);
    }

    public void setString(long millis, boolean withAnimation) {
        // Rounds to the nearest day instead of truncating: 36 hours is 1.5 days, which Math.round
        // turns into 2, while 2.4 days becomes 2.
        int days = Math.round(millis / (float)(TimeUnit.DAYS.toMillis(1)));

        // The clamp keeps days / 10 a single digit, so 150 days shows as 99.
        if (days > 99) {
            days = 99;
        }

        // Both digits wrap through 9. For 37 days, 7 goes to the units spinner and 3 to the tens
        // spinner.
        mSpinners[0].setDigit(days % 10, withAnimation, true);
        mSpinners[1].setDigit(days / 10, withAnimation, true);
    }
}
