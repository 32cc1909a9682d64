/*
 * Types an EditText hint out character by character over 500 ms. setFullHint stores the text and
 * builds an animator that drives hintLength from 0 to its length; each step shows that many
 * leading characters as the hint, and stopAnimation jumps straight to the full hint. setFullHint
 * must run first, since only it creates the animator.
 */
package com.melbenex.mobi.onboarding.implementation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnimatedHintEditText extends EditText {

    private static final int DURATION = 500;

    private String fullHint;
    private ObjectAnimator animator;
    private int hintLength;

    public AnimatedHintEditText(Context context) {
        super(context);
    }

    public AnimatedHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimatedHintEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFullHint(String aHint) {
        fullHint = aHint;
        // ObjectAnimator finds setHintLength and getHintLength by the property name, so renaming
        // them breaks the animation.
        animator = ObjectAnimator.ofInt(this, "hintLength", 0, fullHint.length());
        animator.setDuration(DURATION);
    }

    public void setHintLength(int aHintLength) {
        // Ignores values past the hint length, so substring never runs beyond the text.
        if (fullHint != null && aHintLength <= fullHint.length()) {
            hintLength = aHintLength;
            setHint(fullHint.substring(0, aHintLength));
        }
    }

    public int getHintLength() {
        return hintLength;
    }

    public void startHintAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
        hintLength = fullHint.length();
        setHint(fullHint);
    }

}
