package com.melbenex.mobi.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrelor.core.R;

/**
 * This class show on screen "loading" indicator, it contains progress bar (which can be custom
 * colored) and text view with start loading text (custom text style and progress duration can be
 * set from code)
 */
public class LoadingIndicator extends RelativeLayout {

    /**
     * Duration in milliseconds of one sweep of the bar.
     */
    private static final int DEFAULT_PROGRESS_DURATION = 500;

    private TextView loadingText;
    private View progress;
    private View progressBackground;
    private ObjectAnimator progressAnimator;

    private int progressDuration;

    public LoadingIndicator(Context context) {
        super(context);
        init();
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.loading_indicator, this);
        } else {
            // Inflation is required, since every setter uses the views looked up below.
            throw new IllegalStateException();
        }

        loadingText = (TextView) findViewById(R.id.loading_text);
        progress = findViewById(R.id.progress);
        progressBackground = findViewById(R.id.progress_background);
        progressDuration = DEFAULT_PROGRESS_DURATION;

        initProgressAnimator();
    }

    /**
     * Colours only the loading text, not this layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        loadingText.setBackgroundColor(color);
    }

    /**
     * This method set text color for loading text indicator
     *
     * @param color text color
     */
    public void setTextColor(int color) {
        loadingText.setTextColor(color);
    }

    /**
     * This method set text size for loading text indicator
     *
     * @param unit text size unit
     * @param size text size
     */
    public void setTextSize(int unit, float size) {
        loadingText.setTextSize(unit, size);
    }

    /**
     * This method set text for loading text indicator
     *
     * @param  text text wrapped into string object
     */
    public void setText(String text) {
        loadingText.setText(text);
    }

    /**
     * This method set colors for progress indicator
     *
     * @param color progress color
     * @param colorSecond progress background color
     */
    public void setProgressColors(int color, int colorSecond) {
        progress.setBackgroundColor(color);
        progressBackground.setBackgroundColor(colorSecond);
    }

    /**
     * This method set duration time of one step of progress indicator
     *
     * @param progressDuration progress duration
     */
    public void setProgressDuration(int progressDuration) {
        // The animator is rebuilt so the new duration applies, but the new one is not started;
        // call start() to run it.
        this.progressDuration = progressDuration;
        progressAnimator.cancel();
        initProgressAnimator();
    }

    public void start() {
        setVisibility(View.VISIBLE);
        progressAnimator.start();
    }

    public void stop() {
        // GONE also removes the indicator from layout, not just from view.
        setVisibility(View.GONE);
        progressAnimator.cancel();
    }

    /**
     * Name matches the "progressWidth" property animated in initProgressAnimator().
     */
    private void setProgressWidth(int current) {
        ViewGroup.LayoutParams params = progress.getLayoutParams();
        params.width = current;
        progress.setLayoutParams(params);
    }

    private void initProgressAnimator() {
        // Bar width grows from 0 to the screen width in pixels, for example 0 to 1080 px over 500
        // ms, then restarts.
        progressAnimator = ObjectAnimator.ofInt(this,
                new Property<LoadingIndicator, Integer>(Integer.class, "progressWidth") {
                    @Override
                    public Integer get(LoadingIndicator object) {
                        return object.progress.getLayoutParams().width;
                    }

                    @Override
                    public void set(LoadingIndicator object, Integer value) {
                        object.setProgressWidth(value);
                    }
                }, 0,
                getResources().getDisplayMetrics().widthPixels).setDuration(progressDuration);
        // Repeats until stop() cancels it.
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
}
