package com.melbenex.mobi;

import android.animation.ObjectAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

/**
 * Shows the name of the current input language and fades it out after a delay.
 */

public class LanguageIndicator
{
    private TextView mLanguageIndicator;
    private LinearLayout mLanguageIndicatorView;

    // Animation for language indicator
    private ObjectAnimator mAnimAlphaToLangIndicatorScreen;
    /**
     * Delay in ms before the fade starts. The fade takes 400 ms, so the indicator is fully hidden
     * about 1.4 s after it is shown.
     */
    private final static int LANGUAGE_VISIBILITY_TIME = 1000; // 1 sec

    /**
     * Public Constructor
     */
    public LanguageIndicator(LinearLayout aLanguageIndicator)
    {
        // Get reference to layout object
        mLanguageIndicatorView = aLanguageIndicator;

        // Get reference to the language name text view
        mLanguageIndicator = (TextView) aLanguageIndicator.findViewById(R.id.tv_language_indicator_lang_name);
        // Colours come from the current skin; applyTheme repeats this after a skin change.
        mLanguageIndicator.setTextColor(SkinsManager.getInstance().getColor(R.color.language_indicator_text_color));
        mLanguageIndicator.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.language_indicator_background_color));

        // Create animation to hide language indicator
        mAnimAlphaToLangIndicatorScreen = ObjectAnimator.ofFloat(mLanguageIndicatorView, "Alpha", 1f, 0f);
    }

    /**
     * Method to change language indicator and make it visible.
     */
    public void changeLanguage(String aNewLanguage)
    {
        // Set text of language indicator
        mLanguageIndicator.setText(aNewLanguage);

        // Change alpha to visibility
        mLanguageIndicatorView.setAlpha(1f);

        // Play fade-out animation after the visibility time
        if (mAnimAlphaToLangIndicatorScreen != null && !mAnimAlphaToLangIndicatorScreen.isRunning())
        {
            // Only set when the animation is idle. A change during a fade updates the text and
            // alpha but does not restart or extend the running animation.
            mAnimAlphaToLangIndicatorScreen.setDuration(400);
            mAnimAlphaToLangIndicatorScreen.setStartDelay(LANGUAGE_VISIBILITY_TIME);
            mAnimAlphaToLangIndicatorScreen.start();

        }
    }

    /**
     * Re-reads the skin colours so a new skin applies without recreating the view.
     */
    public void applyTheme()
    {
        mLanguageIndicator.setTextColor(SkinsManager.getInstance().getColor(R.color.language_indicator_text_color));
        mLanguageIndicator.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.language_indicator_background_color));
    }
}
