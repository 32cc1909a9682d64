/*
 * Shows a welcome overlay over the keyboard: a full-size background that closes the overlay on
 * tap, and a panel sized and placed like the keyboard view. The panel holds a greeting plus skip
 * and continue buttons. initView builds these views from the current LatinIME keyboard and input
 * view sizes and stores the keyboard's top offset. The open and close animator sets come from two
 * JSON descriptions that fade a target tagged "background_layout" in or out over 1000 ms. Skip,
 * background taps and continue all ask the container keyboard manager to remove this view with
 * animation, and continue also starts the onboarding activity in a new task.
 */
package com.melbenex.mobi.views.drawables;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.animations.AnimationsUtils;
import com.melbenex.mobi.onboarding.implementation.ActOnBoarding;
import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.WelcomeAnimatedViewParams;
import com.welrelor.core.R;

import java.util.HashMap;

public class WelcomeAnimatedView extends AnimatedView<WelcomeAnimatedViewParams> {

    /**
     * Open animation spec: moves Y to the keyboard top in zero ms and fades alpha from 0 to 1 over
     * 1000 ms, with both played together. "#getKeyboardTop" has the same name as this class's
     * public getter.
     */
    public static String json_example_in = "{"+
            "\"animator_sets\":{"+
            "\"play\":\"together\","+
            "\"animators\":[{"+
            "\"target_tag\":\"background_layout\","+
            "\"propertyName\":\"Y\","+
            "\"valueType\":\"floatType\","+
            "\"valueFrom\":\"#getKeyboardTop\","+
            "\"valueTo\":\"#getKeyboardTop\","+
            "\"duration\":\"0\","+
            "\"startOffset\":\"0\","+
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\""+
            "},"+
            "{"+
            "\"target_tag\":\"background_layout\","+
            "\"propertyName\":\"alpha\","+
            "\"valueType\":\"floatType\","+
            "\"valueFrom\":\"0\","+
            "\"valueTo\":\"1\","+
            "\"duration\":\"1000\","+
            "\"startOffset\":\"0\","+
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\""+
            "}]"+
            "}"+
            "}";

    /**
     * Close animation spec, identical to the open one except that alpha runs from 1 to 0.
     */
    public static String json_example_out = "{"+
            "\"animator_sets\":{"+
            "\"play\":\"together\","+
            "\"animators\":[{"+
            "\"target_tag\":\"background_layout\","+
            "\"propertyName\":\"Y\","+
            "\"valueType\":\"floatType\","+
            "\"valueFrom\":\"#getKeyboardTop\","+
            "\"valueTo\":\"#getKeyboardTop\","+
            "\"duration\":\"0\","+
            "\"startOffset\":\"0\","+
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\""+
            "},"+
            "{"+
            "\"target_tag\":\"background_layout\","+
            "\"propertyName\":\"alpha\","+
            "\"valueType\":\"floatType\","+
            "\"valueFrom\":\"1\","+
            "\"valueTo\":\"0\","+
            "\"duration\":\"1000\","+
            "\"startOffset\":\"0\","+
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\""+
            "}]"+
            "}"+
            "}";


    /**
     * Distance in pixels from the top of the input view to the top of the keyboard view; 0 until
     * initView sets it.
     */
    protected float keyboardTop;
    /**
     * The click listeners read this when clicked, not when created, so it is set even if initView
     * runs from the superclass constructor before this initializer.
     */
    protected AnimatedView currentView = this;

    public WelcomeAnimatedView(Context context,
                           WelcomeAnimatedViewParams aParams) {
        super(context,
                aParams);
    }
    public float getKeyboardTop(){
        return keyboardTop;
    }
    @Override
    protected void initView(final WelcomeAnimatedViewParams aParams) {
        // Full-size layer behind the cover; taps that land outside the cover close the overlay.
        FrameLayout mBackgroundLayout = new FrameLayout(mContext);
        addView(mBackgroundLayout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        mBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(currentView, null);

            }
        });

            // Sizes are read at the moment initView runs, so a keyboard view not yet laid out
            // gives a 0 by 0 cover.
            int coverWidth = LatinIME.getInstance().getKeyboardView().getWidth();
            int coverHeight = LatinIME.getInstance().getKeyboardView().getHeight();
            FrameLayout coverKeyboard = new FrameLayout(mContext);
            FrameLayout.LayoutParams coverKeyboardLayoutParams = new FrameLayout.LayoutParams(coverWidth, coverHeight);
            // The keyboard sits at the bottom of the input view, so its top is input height minus
            // keyboard height. An input view 900 high with a 700 high keyboard gives 200, used for
            // both keyboardTop and the cover's top margin.
            keyboardTop = LatinIME.getInstance().getInputView().getHeight() - coverHeight;
            coverKeyboardLayoutParams.setMargins(0,LatinIME.getInstance().getInputView().getHeight()- coverHeight,0,0);

            coverKeyboard.setTag("keyboardCover");
            coverKeyboard.setBackgroundColor(mContext.getResources().getColor(R.color.welcome_keyboard_onboarding_background_color));

            // Swallow taps so they do not reach the background layout
            coverKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        TextView text = new TextView(mContext);
        // The greeting is part one, a space, the app name, "! " and part two.
        text.setText(mContext.getResources().getString(R.string.welcome_keyboard_onboarding_text_part1) + " "
                + mContext.getResources().getString(R.string.kibo_app_name) + "! "
                + mContext.getResources().getString(R.string.welcome_keyboard_onboarding_text_part2));
        // Size is given in pixels because getDimension already returns pixels.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.welcome_keyboard_onboarding_text_font_size));
        text.setTextColor(getResources().getColor(R.color.welcome_keyboard_onboarding_text_color));
        int padding = (int) getResources().getDimension(R.dimen.welcome_keyboard_onboarding_text_side_padding);
        text.setPadding(padding, (int) getResources().getDimension(R.dimen.welcome_keyboard_onboarding_text_top_padding), padding, 0);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        coverKeyboard.addView(text, textParams);

        LinearLayout buttonsLayout = new LinearLayout(mContext);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The buttons row fills the cover and is pushed down by the skip-button top margin so it
        // sits below the text.
        FrameLayout.LayoutParams buttonsLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        buttonsLayoutLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.welcome_keyboard_onboarding_skip_button_top), 0, 0);
        Button skipButton = new Button(mContext);
        skipButton.setText(mContext.getResources().getString(R.string.welcome_keyboard_onboarding_skip_button_text));
        skipButton.setTextColor(getResources().getColor(R.color.welcome_keyboard_onboarding_button_text_color));
        skipButton.setBackgroundResource(R.drawable.btn_onboarding_upgrade);
        // mutate gives this button its own drawable state, so tinting it does not recolour the
        // continue button, which loads the same background resource.
        skipButton.getBackground().mutate().setColorFilter(getResources().getColor(R.color.welcome_keyboard_onboarding_skip_button_background_color), PorterDuff.Mode.SRC_IN);
        skipButton.setPadding(0, 0, 0, 0);
        int height = (int) getResources().getDimension(R.dimen.welcome_keyboard_skip_button_height);
        int width = (int) getResources().getDimension(R.dimen.welcome_keyboard_skip_button_width);
        buttonsLayout.addView(skipButton, new LinearLayout.LayoutParams(width, height));


        Button continueButton = new Button(mContext);
        continueButton.setText(mContext.getResources().getString(R.string.welcome_keyboard_onboarding_continue_button_text));
        continueButton.setTextColor(getResources().getColor(R.color.welcome_keyboard_onboarding_button_text_color));
        continueButton.setPadding(0, 0, 0, 0);
        continueButton.setBackgroundResource(R.drawable.btn_onboarding_upgrade);
        continueButton.getBackground().mutate().setColorFilter(getResources().getColor(R.color.welcome_keyboard_onboarding_continue_button_background_color), PorterDuff.Mode.SRC_IN);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the overlay first, then opens onboarding.
                mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(currentView, null);
                startOnBoardingActivity();
            }
        });
        width = (int) getResources().getDimension(R.dimen.welcome_keyboard_continue_button_width);
        height = (int) getResources().getDimension(R.dimen.welcome_keyboard_continue_button_height);

        LinearLayout.LayoutParams continueButtonLayoutParams = new LinearLayout.LayoutParams(width, height);
        int marginWith = (int) getResources().getDimension(R.dimen.welcome_keyboard_continue_button_side_padding);
        continueButtonLayoutParams.setMargins(marginWith, 0, marginWith, 0);

        buttonsLayout.addView(continueButton, continueButtonLayoutParams);

        buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        coverKeyboard.addView(buttonsLayout, buttonsLayoutLayoutParams);
        mBackgroundLayout.addView(coverKeyboard, coverKeyboardLayoutParams);


        // Skip only dismisses the overlay; it starts nothing.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(currentView, null);

            }
        });

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a context that
     * is not an Activity.
     */
    void startOnBoardingActivity() {
        Intent onBoardingIntent = new Intent(mContext, ActOnBoarding.class);
        onBoardingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(onBoardingIntent);
    }
    /**
     * Both size hooks ignore the suggested minimum and return 0.
     */
    @Override
    protected int getMainViewWidth(int defaultSuggestedMinimumWidth) {
        return 0;
    }
    @Override
    protected int getMainViewHeight(int defaultSuggestedMinimumHeight) {
        return 0;
    }

    /**
     * The close-button hint and back handling do nothing for this view.
     */
    @Override
    public void cancelCloseButtonHintAnimation() {

    }

    @Override
    public void onBackCloseView() {

    }

    @Override
    public void startCloseButtonHintAnimation() {

    }

    /**
     * Open and close sets come from the same helper; only the JSON differs, fading in here and out
     * in getCloseAnimatorSet. A new empty map is passed each time.
     */
    @Override
    protected AnimatorSet getOpenAnimatorSet() {
        return AnimationsUtils.getRecOpenAnimatorSet(this,
                new HashMap<>(),
                json_example_in
        );
    }

    @Override
    public AnimatorSet getCloseAnimatorSet() {
        return AnimationsUtils.getRecOpenAnimatorSet(this,
                new HashMap<>(),
                json_example_out
        );
    }
}
